package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The curve node list opened from the stake map, with no curve file loaded. */
@RunWith(RobolectricTestRunner.class)
public class StakeoutCurveListTest {
  @Test
  public void openWithoutCurveFileShowsNoDataTip() {
    ProjectPageStakeoutCurveListActivity activity =
        Robolectric.buildActivity(ProjectPageStakeoutCurveListActivity.class).setup().get();
    View tips = activity.findViewById(R.id.layoutTransformParameterDataTips);
    assertEquals(View.VISIBLE, tips.getVisibility());
    assertEquals(activity.getString(R.string.CurveFileOperationDenyForNoData),
        ((TextView) tips.findViewById(R.id.textViewNoDataTips)).getText().toString());
  }
}
