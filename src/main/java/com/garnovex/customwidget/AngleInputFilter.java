/*
 * Checks the minutes and seconds typed after the decimal point of an angle in a
 * CustomEditTextForNumeral. Once the text holds a point, each edit is first applied to a copy, and
 * the digits after the point are read as two minute digits followed by two second digits. If any
 * part is out of range, filter returns an empty string and sets the field's error; otherwise it
 * returns null.
 */
package com.garnovex.customwidget;

import com.garnovex.egstar.R;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects input whose minute/second digits after the decimal point are out of range.
 */
class AngleInputFilter implements InputFilter{
    final CustomEditTextForNumeral numeralEditText;

    AngleInputFilter(CustomEditTextForNumeral pNumEditText){
        numeralEditText = pNumEditText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // null keeps the edit as typed; an empty string drops the inserted characters.
        CharSequence inputFilter = null;
        // Text without a point is never checked, and that includes the edit that types the first
        // point.
        if (dest.toString().contains(".")) {
            String destStr = dest.toString();
            String sourceStr = source.toString();
            String insertStr = (this.numeralEditText).insertAt(destStr.substring(0, dstart) + destStr.substring(dend), sourceStr, dstart);
            try {
                String[] decimals = insertStr.split("\\.");
                // Text ending in the point splits to a single element, so this throws and the
                // catch accepts the edit.
                String angleMincuSec = decimals[1];
                // One digit: a first minute digit above 5 is rejected, so .6 fails.
                if (angleMincuSec.length() == 1) {

                    int mincu = Integer.parseInt(angleMincuSec);
                    if(mincu > 5){
                        inputFilter = "";
                        (this.numeralEditText).setError(this.numeralEditText.getResources().getString(R.string.error_angle_format));
                    }

                } else if (angleMincuSec.length() == 2) {
                    int mincuSec = Integer.parseInt(angleMincuSec);
                    if(mincuSec > 59) {
                        inputFilter = "";
                        (this.numeralEditText).setError(this.numeralEditText.getResources().getString(R.string.error_angle_format));
                    }

                } else if (angleMincuSec.length() > 2 && angleMincuSec.length() < 4) {
                    // Three digits: minutes plus the first seconds digit, so .305 passes and .306
                    // is rejected.
                    int mincu = Integer.parseInt(angleMincuSec.substring(0, 2));
                    int cu = Integer.parseInt(angleMincuSec.substring(2));
                    if (mincu > 59 || cu > 5) {
                        inputFilter = "";
                        (this.numeralEditText).setError(this.numeralEditText.getResources().getString(R.string.error_angle_format));
                    }
                } else {
                    // Only the first four digits are checked, as minutes then seconds; .3060 fails
                    // on seconds 60.
                    int mincusec = Integer.parseInt(angleMincuSec.substring(0, 4));
                    int sec = Integer.parseInt(angleMincuSec.substring(2, 4));
                    if (mincusec > 5959 || sec > 59) {
                        inputFilter = "";
                        (this.numeralEditText).setError(this.numeralEditText.getResources().getString(R.string.error_angle_format));
                    }
                }
            } catch (Exception e) {
                // input that cannot be parsed is accepted unchanged
            }
        }
        return inputFilter;
    }
}
