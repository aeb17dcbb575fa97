/*
 * Opens the curve stake map from the Measure popup and presses its second bottom button. It then
 * checks that the screen started is the curve node list and that, with no curve file loaded, the
 * list shows its no-data tip text.
 */
package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The curve node list opened from the curve stake map, with no curve file loaded. */
@RunWith(RobolectricTestRunner.class)
public class StakeoutCurveListTest {
  @Test
  public void openWithoutCurveFileShowsNoDataTip() {
    EGStarMainActivity main = ProgramStart.mainScreen();
    Activity map = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemCurveStake);
    map.findViewById(R.id.bottomBtn2).performClick();
    Activity list = ProgramStart.follow(map);
    // The class check makes sure the second bottom button led to the curve node list and not to
    // some other screen.
    assertEquals(ProjectPageStakeoutCurveListActivity.class, list.getClass());
    View tips = list.findViewById(R.id.layoutTransformParameterDataTips);
    assertEquals(View.VISIBLE, tips.getVisibility());
    assertEquals(list.getString(R.string.CurveFileOperationDenyForNoData),
        ((TextView) tips.findViewById(R.id.textViewNoDataTips)).getText().toString());
  }
}
