/*
 * Holds the start number, kept as text, and the step count for SW survey points, stored by
 * StarProjectConfig under EPLineSWSurveyConfig with no checks on either value.
 */
package com.garnovex.config2;

public class SwSurveyConfig {
    private String startNumber = "1";  //起始编号
    private int stepCount = 0;         //步长
    private int pointCount = 0;		// 水准点数
    
    public String getStartNumber() {
        return startNumber;
    }
    
    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
    
    public void setStartNumber(String startNumber) {
        this.startNumber = startNumber;
    }

    public int getStepCount() {
        return stepCount;
    }
    
}
