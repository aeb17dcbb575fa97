/*
 * Geodetic helpers. One method converts WGS84 latitude, longitude and height into Earth-centred
 * Cartesian coordinates, and the 3D distance is computed from two such conversions. The formatter
 * renders a coordinate as decimal degrees or as degrees, minutes and seconds, and it does not
 * depend on the other methods.
 */
package com.garnovex.gnss.config;

import java.util.Locale;

public class GeoUtils {

    /**
     * Printf patterns for three and four decimal places, exposed for callers; this class does not
     * read them.
     */
    public static String threeDecimalFormat = "%.3f";
    public static String fourDecimalFormat = "%.4f";

    /**
     * 计算两点间三维距离（单位：米）
     */
    public static double distance3d(double lat1, double lon1, double h1,
                                    double lat2, double lon2, double h2) {
        // One-element arrays act as out-parameters, since toEcef writes x, y and z into index 0.
        double[] x1 = new double[1], y1 = new double[1], z1 = new double[1];
        double[] x2 = new double[1], y2 = new double[1], z2 = new double[1];
        toEcef(lat1, lon1, h1, x1, y1, z1);
        toEcef(lat2, lon2, h2, x2, y2, z2);
        // Straight-line distance between the two ECEF points, a chord through space, not a path
        // along the surface. Example: both on the equator at height 0, longitudes 0 and 0.001
        // degrees, gives about 111.3 m.
        return Math.sqrt(Math.pow(x1[0] - x2[0], 2)
                + Math.pow(y1[0] - y2[0], 2)
                + Math.pow(z1[0] - z2[0], 2));
    }

    /** 经纬度坐标转换为ECEF空间直角坐标系 */
    public static void toEcef(double lat, double lon, double h,
                              double[] x, double[] y, double[] z) {
        // WGS84 椭球参数
        final double a = 6378137.0;
        // WGS84 flattening, 1/298.257223563.
        final double f = 0.0033528106647474805;

        // Inputs are decimal degrees; south and west come in as negative values and sin and cos
        // handle them directly.
        double radLat = Math.PI * lat / 180.0;
        double radLon = Math.PI * lon / 180.0;

        // First eccentricity squared, f(2 − f), about 0.00669438.
        double e2 = 2 * f - f * f;
        double sinLat = Math.sin(radLat);
        double cosLat = Math.cos(radLat);
        // Prime-vertical radius of curvature: it equals a at the equator and grows toward the
        // poles.
        double N = a / Math.sqrt(1 - e2 * sinLat * sinLat);

        // Example: latitude 0, longitude 0, height 0 gives x = 6378137 and y = z = 0.
        x[0] = (N + h) * cosLat * Math.cos(radLon);
        y[0] = Math.sin(radLon) * (cosLat * (N + h));
        // The (1 − e2) factor makes z at a pole with height 0 equal the semi-minor axis, about
        // 6356752 m.
        z[0] = ((1 - e2) * N + h) * sinLat;
    }

    /**
     * 格式化坐标
     * @param position 待格式化的数据
     * @param format 0为度(N.NNNNNNNN)，1为度分秒(NN°NN′NN.NN″)，2为度分秒(NN:NN:NN.NN)，3为度分秒无标识(NN.NNNNNNN)，其它按度输出8位小数
     * @param decimal N的小数点位数，小于4时取8；度分秒格式中秒保留decimal-4位
     */
    public static String formatCoordinate(double position, int format, int decimal) {
        // Positive values get no plus sign by default.
        return formatCoordinate(position, format, decimal, false);
    }

    /**
     * bAddNorthFlag only affects formats 1 and 2, and only for values that are zero or positive.
     */
    public static String formatCoordinate(double position, int format, int decimal, boolean bAddNorthFlag) {
        String str;
        boolean negative = false;
        double temp = position;

        // The split is done on the absolute value and the minus is added back at the end, so both
        // hemispheres round the same way.
        if (temp < 0) {
            temp = 0.0 - temp;
            negative = true;
        }

        // For example, decimal 2 becomes 8, giving four second decimals in the
        // degree-minute-second formats and eight decimals in format 0.
        if (decimal < 4)
            decimal = 8;

        switch (format) {
            case 1:
            case 2:
            case 3://度分秒
            {
                // Example: 30.5125 gives degree 30; 0.5125 × 60 = 30.75 gives minute 30; 0.75 × 60
                // gives second 45.
                int degree = (int) temp;
                temp = 60.0 * (temp - (double) degree);
                int minute = (int) temp;
                temp = 60.0 * (temp - (double) minute);
                double second = temp;

                // Carry when seconds would print as 60 at the chosen precision. For example, 59.999999
                // becomes 0 and minute goes up by one.
                if (String.format(Locale.ENGLISH, "%." + (decimal - 4) + "f", second).startsWith("60")) {
                    second = 0;
                    ++minute;
                }
                // The seconds carry can push minute to 60, which then rolls into degree. Example:
                // 10°59′59.99999″ with decimal 8 prints as 60.0000 seconds, so the seconds become
                // 0, the minute 60, then the minute 0 and the degree 11.
                if (Math.abs((double) (minute) - 60.0) < 0.00001) {
                    minute = 0;
                    ++degree;
                }
                String formatSecond = "%.";
                formatSecond += (decimal - 4);
                formatSecond += "f";

                String decimalSecond = String.format(Locale.ENGLISH, formatSecond, second);
                // Pads a single-digit whole part, so 5.25 becomes 05.25; with decimal 4 there is
                // no point, so 5 stays 5.
                if (decimalSecond.indexOf('.') == 1) {
                    decimalSecond = "0" + decimalSecond;
                }

                // Format 3 packs the value into one number, DDD.MMSSss, by removing the point from
                // the seconds. Example: 30°30′45.25″ with decimal 6 gives 30.304525.
                if (3 == format) {
                    String decimalsecond = decimalSecond;
                    decimalsecond = decimalsecond.replace(".", "");
                    str = String.format("%d.%02d%s", degree, minute, decimalsecond);
                } else {
                    String strSign1 = "";
                    String strSign2 = "";
                    String strSign3 = "";
                    // Format 2 uses colons and no closing mark; format 1 uses the degree, prime
                    // and double-prime signs.
                    if (2 == format) {
                        strSign1 = ":";
                        strSign2 = ":";
                        strSign3 = "";
                    } else {
                        strSign1 = "°";
                        strSign2 = "′";
                        strSign3 = "″";
                    }

                    // Adds a plus sign and pads degrees to three digits, so 5°… becomes +005°…;
                    // negative values take the other branch and get their minus later.
                    if (!negative && bAddNorthFlag) {
                        str = String.format("%03d%s%02d%s%s%s", degree, strSign1, minute, strSign2, decimalSecond, strSign3);
                        str = "+" + str;
                    } else {
                        str = String.format("%d%s%02d%s%s%s", degree, strSign1, minute, strSign2, decimalSecond, strSign3);
                    }
                }
            }
            break;
            // Example: decimal 8 turns 30.5125 into 30.51250000.
            case 0://度
                String formatStr = "%.";
                formatStr += decimal;
                formatStr += "f";
                str = String.format(Locale.ENGLISH, formatStr, temp);
                break;
            // Any other format code gives eight decimals and ignores decimal.
            default:
                str = String.format(Locale.ENGLISH, "%.8f", temp);
                break;
        }
        // The minus goes in front of the finished text. Example: −30.5 in format 1 with decimal 8
        // reads −30°30′00.0000″.
        if (negative) {
            str = "-" + str;
        }
        return str;
    }
}
