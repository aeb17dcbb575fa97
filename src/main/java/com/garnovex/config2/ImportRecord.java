/*
 * Plain record of five public text fields (code, name, value, unit and remark) with no behavior;
 * each starts null until assigned.
 */
package com.garnovex.config2;

public class ImportRecord {
    public String code;
    public String name;
    public String value;
    public String unit;

    public String remark;
}
