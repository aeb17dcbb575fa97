/*
 * Solves plane triangles, with angles in degrees, from three sides, three vertex coordinates, two
 * sides with their included angle, or a side with two angles. Each public solver returns null when
 * its input gives no proper triangle; otherwise it fills an array using the law of cosines or
 * sines and ends it with the Heron area.
 */
package com.garnovex.basiccommon;

public class TriangleSolver {

    /**
     * 180/π and π/180.
     */
    private static final double RAD_TO_DEG = 57.29577951308232;
    private static final double DEG_TO_RAD = 0.017453292519943295;

    /**
     * Heron's formula on the semi-perimeter p; e.g. sides 3, 4, 5 give p = 6 and sqrt(1·3·6·2) =
     * 6.
     */
    private double heronArea(double a, double b, double c){
        double p = 0.5 * (a + b + c);
        return Math.sqrt((p - c) * ((p - a) * p * (p - b)));
    }

    //余弦定理：返回边c所对的角（度）
    private double angleOppositeSide(double a, double b, double c){
        // E.g. a = 3, b = 4, c = 5 gives acos(0/24) = 90 degrees.
        return Math.acos((a * a + b * b - c * c) / (2 * a * b)) * RAD_TO_DEG;
    }

    /**
     * Returns {angle opposite c, angle opposite b, angle opposite a, area}, or null if any side is
     * zero or negative or two sides sum to no more than the third; e.g. 3, 4, 5 gives about {90,
     * 53.13, 36.87, 6}.
     */
    public double[] solveBySides(double a, double b, double c){
        double[] results = null;
        if(!(a <= 0) && !(b <= 0) && !(c <= 0) && !(a + b <= c) && !(a + c <= b) && !(c + b <= a)) {
            results = new double[4];
            results[0] = angleOppositeSide(a, b, c);
            results[1] = angleOppositeSide(a, c, b);
            results[2] = angleOppositeSide(b, c, a);
            results[3] = heronArea(a, b, c);
        }
        return results;
    }

    /**
     * Reads points from x[0..2] and y[0..2] and returns {a, b, c, angle at point 0, angle at point
     * 1, angle at point 2, area}, where a, b and c face points 0, 1 and 2. Coincident points give
     * null; e.g. (0,0), (3,0), (0,4) give sides 5, 4, 3 with angles 90, 53.13, 36.87 and area 6.
     */
    public double[] solveByCoordinates(double[] x, double[] y){
        double[] results = null;
        if(x[0]!=x[1] || y[0]!=y[1]) {
            if(x[0]!=x[2] || y[0]!=y[2]) {
                if(x[2]!=x[1] || y[2]!=y[1]) {
                    double a = 0, b = 0, c = 0;
                    results = new double[7];
                    a = Math.sqrt(Math.pow(x[1] - x[2], 2) + Math.pow(y[1] - y[2], 2));
                    b = Math.sqrt(Math.pow(x[0] - x[2], 2) + Math.pow(y[0] - y[2], 2));
                    c = Math.sqrt(Math.pow(x[0] - x[1], 2) + Math.pow(y[0] - y[1], 2));
                    // Collinear points fail here, since the two shorter sides then sum to the
                    // longest.
                    if(!(a <= 0) && !(b <= 0) && !(c <= 0) && !(a + b <= c) && !(a + c <= b) && !(b + c <= a)) {
                        results[0] = a;
                        results[1] = b;
                        results[2] = c;
                        results[3] = angleOppositeSide(b, c, a);
                        results[4] = angleOppositeSide(a, c, b);
                        results[5] = angleOppositeSide(a, b, c);

                        // In exact arithmetic the side test already implies these bounds; this
                        // check also rejects computed angles that round to 0 or to a pair summing
                        // to 180.
                        if(!(results[3] <= 0) && !(results[4] <= 0) && !(results[5] <= 0) &&
                                !(results[3]+results[4] >= 180.0) &&
                                !(results[3]+results[5] >= 180.0) &&
                                !(results[4]+results[5] >= 180.0)) {
                            results[6] = heronArea(a, b, c);
                        }
                        else{
                            results = null;
                        }
                    }
                    else{
                        results = null;
                    }
                }
            }
        }

        return results;
    }

    //两边及其夹角（度）求第三边、其余两角与面积
    public double[] solveBySideAngleSide(double sideA, double angle, double sideB){
        double[] results = null;
        // Returns {third side, angle opposite sideB, angle opposite sideA, area}; e.g. sides 3 and
        // 4 with 90 degrees give {5, 53.13, 36.87, 6}.
        if(!(sideA <= 0) && !(angle <= 0) && !(sideB <= 0) && !(angle >= 180.0)) {
            double sideC = Math.sqrt(sideA * sideA + sideB * sideB - 2.0 * (sideA * sideB) * Math.cos(DEG_TO_RAD * angle));
            results = new double[4];
            results[0] = sideC;
            results[1] = RAD_TO_DEG * Math.acos((sideA * sideA + sideC * sideC - sideB * sideB) / (2.0 * sideA * sideC));
            results[2] = RAD_TO_DEG * Math.acos((sideB * sideB + sideC * sideC - sideA * sideA) / (2.0 * sideB * sideC));
            results[3] = heronArea(sideA, sideB, sideC);
        }
        return results;
    }

    //一边、其对角及另一角（度）求其余两边、第三角与面积
    public double[] solveBySideAngleAngle(double side, double oppositeAngle, double otherAngle){
        // side faces oppositeAngle; returns {side facing the third angle, side facing otherAngle,
        // third angle, area}. E.g. 3 with 36.87 and 53.13 gives third angle 90 and sides 3/0.6 = 5
        // and 0.8·5 = 4.
        double[] results = null;
        if(!(side <= 0) && !(oppositeAngle + otherAngle >= 180.0) && !(oppositeAngle <= 0) && !(otherAngle <= 0)
                && !(oppositeAngle >= 180.0) && !(otherAngle >= 180.0)) {
            double thirdAngle = 180.0 - oppositeAngle - otherAngle;
            double sideOppositeThird = Math.sin(thirdAngle * DEG_TO_RAD) * side / Math.sin(oppositeAngle * DEG_TO_RAD);
            double sideOppositeOther = Math.sin(otherAngle * DEG_TO_RAD) * sideOppositeThird / Math.sin(DEG_TO_RAD * thirdAngle);
            results = new double[4];
            results[0] = sideOppositeThird;
            results[1] = sideOppositeOther;
            results[2] = thirdAngle;
            results[3] = heronArea(side, sideOppositeThird, sideOppositeOther);
        }
        return results;
    }

    //两角（度）及其夹边求其余两边、第三角与面积
    public double[] solveByAngleSideAngle(double angleA, double side, double angleB){
        // side lies between the two angles, so it faces the third; e.g. 36.87, 5, 53.13 gives
        // sides 0.6·5 = 3 and 0.8·5 = 4 with third angle 90.
        double[] results = null;
        if(!(angleA <= 0) && !(angleA + angleB >= 180.0) && !(side <= 0) && !(angleB <= 0)
                && !(angleA >= 180.0) && !(angleB >= 180.0)) {
            double thirdAngle = 180.0 - angleA - angleB;
            double sideOppositeA = Math.sin(angleA * DEG_TO_RAD) * side / Math.sin(thirdAngle * DEG_TO_RAD);
            double sideOppositeB = Math.sin(angleB * DEG_TO_RAD) * side / Math.sin(DEG_TO_RAD * thirdAngle);
            results = new double[4];
            results[0] = sideOppositeA;
            results[1] = sideOppositeB;
            results[2] = thirdAngle;
            results[3] = heronArea(sideOppositeA, side, sideOppositeB);
        }
        return results;
    }

}
