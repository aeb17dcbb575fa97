package com.garnovex.egstar;

import static com.garnovex.gnss.ReceiverConnection.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovex.egstar.area.BorderAddActivity;
import com.garnovex.egstar.area.BorderListActivity;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.gnss.setting.SettingPageGnssInfoActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The GNSS info window and the border list name their fields with words,
 * not with their resource names split into words; their pictures go to target/ (gnss-info.png,
 * border-list.png and border-list-heads.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWordsSurveyTest {
    @Rule
    public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

    /** Main screen menu → GNSS info, with the receiver connected: title, tabs and the detail rows. */
    @Test
    public void gnssInfoNamesItsFields() throws Exception {
        EGStarMainActivity main = standIn.fixedMain();
        shadowOf(main).clickMenuItem(R.id.itemGpsInfo);
        SettingPageGnssInfoActivity2 info = ProgramStart.follow(main);
        waitFor(() -> {
            TextView detail = info.findViewById(R.id.textViewGnssInfoDetail);
            return detail != null && detail.getText().toString().contains("30.500000000")
                    && detail.getText().toString().contains("HRMS");
        }, 30000);

        List<String> labels = new ArrayList<>();
        labels.add(info.getActionBar().getTitle().toString());
        for (int i = 0; i < info.getActionBar().getTabCount(); i++) {
            labels.add(info.getActionBar().getTabAt(i).getText().toString());
        }
        for (String row : ((TextView) info.findViewById(R.id.textViewGnssInfoDetail)).getText().toString().split("\n")) {
            labels.add(row.split(": ")[0]);
        }
        assertTrue(labels.toString(), labels.size() >= 12);
        assertNamedByWords(labels);
        StartProgramTest.savePicture(info.getWindow().getDecorView(), new File("target/gnss-info.png"));
    }

    /** Measure → Area survey → Borders, with one border added: the title and the column heads. */
    @Test
    public void borderListNamesItsColumns() throws Exception {
        EGStarMainActivity main = ProgramStart.mainScreen();
        Activity map = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemAreaSurvey);
        map.findViewById(R.id.bottomBtn2).performClick();
        BorderListActivity list = ProgramStart.follow(map);
        list.findViewById(R.id.btAdd).performClick();
        BorderAddActivity add = ProgramStart.follow(list);
        shadowOf(add).clickMenuItem(android.R.id.home);
        map.findViewById(R.id.bottomBtn2).performClick();
        list = ProgramStart.follow(map);

        List<String> labels = new ArrayList<>();
        labels.add(list.getActionBar().getTitle().toString());
        ViewGroup heads = list.findViewById(R.id.layoutTextItems);
        for (int i = 0; i < heads.getChildCount(); i++) {
            labels.add(((TextView) heads.getChildAt(i)).getText().toString().split("\\(")[0]);
        }
        assertTrue(labels.toString(), labels.size() == 8);
        assertNamedByWords(labels);
        StartProgramTest.savePicture(list.getWindow().getDecorView(), new File("target/border-list.png"));
        // the heads scroll sideways on the screen: all of them, at their full width
        StartProgramTest.savePicture(heads, new File("target/border-list-heads.png"));
    }

    /** Each label is text, and none is a string resource's name split into words (as strings_auto.xml makes them). */
    private static void assertNamedByWords(List<String> labels) {
        Set<String> nameWords = new HashSet<>();
        for (Field field : R.string.class.getFields()) {
            String words = field.getName().replaceAll("([a-z])([A-Z])", "$1 $2").replace('_', ' ').trim().replaceAll("\\s+", " ");
            nameWords.add(words.substring(0, 1).toUpperCase() + words.substring(1).toLowerCase());
        }
        for (String label : labels) {
            assertFalse(labels.toString(), label.trim().isEmpty() || nameWords.contains(label.trim()));
        }
    }
}
