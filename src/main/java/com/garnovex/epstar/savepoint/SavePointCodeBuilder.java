/*
 * Holds three editable base codes and derives a point code from one of them by passing it, with a
 * step count chosen from the index and type arguments, to CoordinateFormat.incrementName. getCode
 * and setCode share one index rule: 0 selects firstCode, 1 selects secondCode and any other index
 * selects defaultCode. buildCode reads through getCode, so a code stored with setCode is what the
 * next buildCode call starts from.
 */
package com.garnovex.epstar.savepoint;

import com.garnovex.basiccommon.CoordinateFormat;

public class SavePointCodeBuilder {
    public String firstCode = "J1";
    public String secondCode = "Z1";
    public String defaultCode = "1";

    public String getCode(int codeIndex) {
        if (codeIndex == 0) {
            return firstCode;
        }
        if (1 == codeIndex) {
            return secondCode;
        }
        return defaultCode;
    }

    /**
     * Only indices 3 to 6 have their own step rules, and all four read defaultCode; any other
     * index uses step 1. For index 4 the step depends on typeCode alone: 1000 gives 4,
     * 201/203/206/211/212/213 give 7, 1191/1175 give 5, the 173-191 group plus 408 and 710 give 4,
     * 904-906 give 5, anything else 2. For example, codeIndex 4 with typeCode 905 uses step 5.
     */
    public String buildCode(int codeIndex, int typeCode, int codeType) {
        String returnString = "";
        String baseCode = getCode(codeIndex);
        if (codeIndex == 3) {
            returnString = CoordinateFormat.incrementName(baseCode, 2);
        } else {

            if (codeIndex == 4) {
                if (typeCode != 1000) {
                    if (typeCode != 201 && typeCode != 203 && typeCode != 211 && typeCode != 212 && typeCode != 213 && typeCode != 206) {
                        if (typeCode != 1191 && typeCode != 1175) {
                            if (typeCode == 173 || typeCode == 175 || typeCode == 185 || typeCode == 184 || typeCode == 183 || typeCode == 186 || typeCode == 191
                                    || typeCode == 408 || typeCode == 710) {
                                returnString = CoordinateFormat.incrementName(baseCode, 4);
                            } else if (typeCode == 906 || typeCode == 905 || typeCode == 904) {
                                returnString = CoordinateFormat.incrementName(baseCode, 5);
                            } else {
                                returnString = CoordinateFormat.incrementName(baseCode, 2);
                            }
                        } else {
                            returnString = CoordinateFormat.incrementName(baseCode, 5);
                        }
                    } else {
                        returnString = CoordinateFormat.incrementName(baseCode, 7);
                    }
                } else {
                    returnString = CoordinateFormat.incrementName(baseCode, 4);
                }
            } else if (codeIndex == 5) {
                // Index 5 depends on codeType. A codeType of 0 gives step 1. A codeType of 1
                // repeats the index 4 table but sends unlisted typeCodes to 4, not 2, so typeCode
                // 999 gives 4 here and 2 under index 4. Any other codeType returns the empty
                // string.
                if (codeType == 0) {
                    returnString = CoordinateFormat.incrementName(baseCode, 1);
                } else if (codeType == 1) {
                    if (typeCode == 1000) {
                        returnString = CoordinateFormat.incrementName(baseCode, 4);
                    } else if (typeCode == 201 || typeCode == 203 || typeCode == 211 || typeCode == 212 || typeCode == 213 || typeCode == 206) {
                        returnString = CoordinateFormat.incrementName(baseCode, 7);
                    } else if (typeCode == 1191 || typeCode == 1175) {
                        returnString = CoordinateFormat.incrementName(baseCode, 5);
                    } else {
                        returnString = CoordinateFormat.incrementName(baseCode, 4);
                    }
                }
            } else if (codeIndex == 6) {
                // Index 6 uses step 1 for codeType 0 or 1 and step 7 for codeType 2; other
                // codeType values return the empty string.
                if (codeType == 0 || codeType == 1) {
                    returnString = CoordinateFormat.incrementName(baseCode, 1);
                } else if (codeType == 2) {
                    returnString = CoordinateFormat.incrementName(baseCode, 7);
                }
            } else {
                returnString = CoordinateFormat.incrementName(baseCode, 1);
            }
        }
        return returnString;
    }

    public void setCode(int codeIndex, String code) {
        if (codeIndex == 0) {
            firstCode = code;
        } else if (1 == codeIndex) {
            secondCode = code;
        } else {
            defaultCode = code;
        }
    }
}
