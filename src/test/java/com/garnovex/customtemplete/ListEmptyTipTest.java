package com.garnovex.customtemplete;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garnovex.basic.project.ProjectPageStakeoutLineListActivity;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The list base keeps the empty-list tip a list screen sets before the base's onCreate: the stake
 * line list (Measure → line stake → list) shows its own tip, not the generic one.
 */
@RunWith(RobolectricTestRunner.class)
public class ListEmptyTipTest {
    @Test
    public void emptyLineListShowsItsOwnTip() {
        EGStarMainActivity main = ProgramStart.mainScreen();
        Activity map = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemLineStake);
        map.findViewById(R.id.bottomBtn2).performClick();
        Activity list = ProgramStart.follow(map);
        assertEquals(ProjectPageStakeoutLineListActivity.class, list.getClass());
        View tips = list.findViewById(R.id.layoutTransformParameterDataTips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(list.getString(R.string.LineFileOperationDenyForNoData),
                ((TextView) tips.findViewById(R.id.textViewNoDataTips)).getText().toString());
    }
}
