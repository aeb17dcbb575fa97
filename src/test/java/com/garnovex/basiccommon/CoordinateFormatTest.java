/*
 * Checks CoordinateFormat's angle parsing and formatting in three forms: decimal degrees, d.mmss
 * (degrees, then minutes and seconds as digits after the point) and degree-minute-second text with
 * °′″ marks. The explicit-form overloads are tested for two-way conversion, signs and rounding
 * carry. The overloads without a form follow the angle unit stored in AppConfig, so that test sets
 * the unit before formatting and parsing.
 */
package com.garnovex.basiccommon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoordinateFormatTest {

    /**
     * Tolerance for parsed and converted doubles, far below the 0.0001″ digits the texts carry.
     */
    private static final double EPS = 1e-9;

    /** 120°15′12.3456″ */
    private static final double ANGLE = 120 + 15 / 60.0 + 12.3456 / 3600.0;

    @Test
    public void dmmssAndDegreesConvertBothWays() {
        // "30.3000" is 30°30′00″, so 30 + 30/60 = 30.5.
        assertEquals(30.5, CoordinateFormat.parseAngle("30.3000", CoordinateFormat.ANGLE_DMMSS), EPS);
        assertEquals(ANGLE, CoordinateFormat.parseAngle("120.15123456", CoordinateFormat.ANGLE_DMMSS), EPS);
        assertEquals("120.15123456", CoordinateFormat.formatAngle(ANGLE, CoordinateFormat.ANGLE_DMMSS, 8));
        // Eight digits here cover two of minutes, two of seconds and four second decimals.
        assertEquals("120°15′12.3456″", CoordinateFormat.formatAngle(ANGLE, CoordinateFormat.ANGLE_DMS, 8));
        // Text with degree marks is read by its marks even in decimal-degree mode.
        assertEquals(ANGLE, CoordinateFormat.parseAngle("120°15′12.3456″", CoordinateFormat.ANGLE_DEGREE), EPS);
        // 120 + 0.25 + 12.3456/3600 = 120.25342933…, cut to four decimals.
        assertEquals("120.2534", CoordinateFormat.formatAngle(ANGLE, CoordinateFormat.ANGLE_DEGREE, 4));
        // a d.mmss text with fewer than four digits after the point
        assertEquals(12.5, CoordinateFormat.parseAngle("12.3", CoordinateFormat.ANGLE_DMMSS), EPS);
    }

    @Test
    public void negativeAnglesKeepTheirSignInEveryForm() {
        // The sign is taken off before splitting, so the minutes and seconds stay positive and one
        // minus leads.
        assertEquals("-30°30′00.0000″", CoordinateFormat.formatAngle(-30.5, CoordinateFormat.ANGLE_DMS, 8));
        assertEquals("-30.30000000", CoordinateFormat.formatAngle(-30.5, CoordinateFormat.ANGLE_DMMSS, 8));
        assertEquals(-30.5, CoordinateFormat.parseAngle("-30°30′00″", CoordinateFormat.ANGLE_DMMSS), EPS);
        assertEquals(-30.5, CoordinateFormat.parseAngle("-30.3000", CoordinateFormat.ANGLE_DMMSS), EPS);
        // less than a degree below zero
        assertEquals("-0°30′00.0000″", CoordinateFormat.formatAngle(-0.5, CoordinateFormat.ANGLE_DMS, 8));
        // The sign survives although the whole degrees are 0, where −0 as a number would not show
        // it.
        assertEquals(-0.5, CoordinateFormat.parseAngle("-0.3000", CoordinateFormat.ANGLE_DMMSS), EPS);
    }

    @Test
    public void roundedSecondsCarryIntoMinutesAndDegrees() {
        // 29°59′59.99999″ shown with four second decimals
        double almost30 = 30 - 0.00001 / 3600.0;
        // 59.99999″ rounds to 60.0000″ at four decimals and carries: 60″ becomes a minute, 60′ a
        // degree, giving 30°00′00.0000″.
        assertEquals("30°00′00.0000″", CoordinateFormat.formatAngle(almost30, CoordinateFormat.ANGLE_DMS, 8));
        assertEquals("30.00000000", CoordinateFormat.formatAngle(almost30, CoordinateFormat.ANGLE_DMMSS, 8));
        // 9.99999° is 9°59′59.964″; with precision 4 no second decimals remain, so 60″ carries up
        // to 10°00′00″.
        assertEquals("10°00′00″", CoordinateFormat.formatAngle(9.99999, CoordinateFormat.ANGLE_DMS, 4));
        // a value that rounds to zero loses its minus sign
        assertEquals("0°00′00.0000″", CoordinateFormat.formatAngle(-1e-12, CoordinateFormat.ANGLE_DMS, 8));
    }

    @Test
    public void fieldsUseTheAngleUnitOfTheSystemSettings() {
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setUnitAngle(1);
        // Unit 1 gives degree-minute-second text; precision 10 leaves six second decimals, and
        // true adds a plus sign.
        String shown = CoordinateFormat.formatAngle(ANGLE, 10, true);
        assertEquals("+120°15′12.345600″", shown);
        // The signed text reads back to the same angle.
        assertEquals(ANGLE, CoordinateFormat.parseAngle(shown), EPS);
        // typed d.mmss in a degree-minute-second field
        assertEquals(ANGLE, CoordinateFormat.parseAngle("120.15123456"), EPS);

        config.setUnitAngle(0);
        // Unit 0 gives decimal degrees with ten decimals.
        assertEquals("120.2534293333", CoordinateFormat.formatAngle(ANGLE, 10, false));
        // In this unit the typed text is plain degrees, not d.mmss.
        assertEquals(120.15123456, CoordinateFormat.parseAngle("120.15123456"), EPS);
    }
}
