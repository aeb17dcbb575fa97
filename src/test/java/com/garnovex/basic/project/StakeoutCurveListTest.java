package com.garnovex.basic.project;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomAlertDialog;
import com.garnovex.customwidget.MultipleChoiceDialog;
import com.garnovex.egstar.EGStarMainActivity;
import com.garnovex.egstar.EGStarStakeMapActivity;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;
import com.garnovex.gnss.ReceiverConnection;
import com.garnovex.listview.ZrcListView;
import com.garnovex.mapview.LocationManager2;
import com.garnovex.stakeout.StakeoutManager2;
import com.garnovex.stakeout.StakeoutSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The curve node list opened from the curve stake map, with no curve file loaded. */
@RunWith(RobolectricTestRunner.class)
public class StakeoutCurveListTest {
  @Rule
  public ReceiverConnection.StandIn standIn = new ReceiverConnection.StandIn();

  @Test
  public void openWithoutCurveFileShowsNoDataTip() {
    EGStarMainActivity main = ProgramStart.mainScreen();
    Activity map = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemCurveStake);
    map.findViewById(R.id.bottomBtn2).performClick();
    Activity list = ProgramStart.follow(map);
    assertEquals(ProjectPageStakeoutCurveListActivity.class, list.getClass());
    View tips = list.findViewById(R.id.layoutTransformParameterDataTips);
    assertEquals(View.VISIBLE, tips.getVisibility());
    assertEquals(list.getString(R.string.CurveFileOperationDenyForNoData),
        ((TextView) tips.findViewById(R.id.textViewNoDataTips)).getText().toString());
  }

  /**
   * A quarter circle of radius 20 through three points (five nodes, made in the stakeout file
   * manager), opened on the curve list of the curve stake map; Select → node 1 ticked → Delete,
   * then the row that follows it (node 2, now row 0) staked from the list: the map stakes node 2,
   * by its name and its distance, not the deleted node 1 (issue 79 item 2).
   */
  @Test
  public void rowAfterADeletedNodeStakesItsOwnNode() {
    EGStarMainActivity main = standIn.fixedMain();
    double n = LocationManager2.getInstance().getNorth();
    double e = LocationManager2.getInstance().getEast();
    try {
      // user page → templates → stakeout files → New: curve C9, through three points round a centre 30 m east
      Activity user = ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarAbout, R.id.tvPopupMenuItemCouldPlatform);
      user.findViewById(R.id.layoutManageTemplate).performClick();
      Activity templates = ProgramStart.follow(user);
      templates.findViewById(R.id.LayoutStakeoutManager).performClick();
      Activity files = ProgramStart.follow(templates);
      files.findViewById(R.id.barNewFile).performClick();
      ShadowLooper.idleMainLooper();
      DialogFragment newFile = (DialogFragment) files.getFragmentManager().findFragmentByTag("StakeoutNewSelect");
      ((RadioButton) newFile.getDialog().findViewById(R.id.radioStakeoutCurve)).performClick();
      ((EditText) newFile.getDialog().findViewById(R.id.editTextStakeoutNewFileName)).setText("C9");
      ((AlertDialog) newFile.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      Activity curve = ProgramStart.follow(files, shadowOf(files).getNextStartedActivityForResult().intent);
      curve.findViewById(R.id.btCaculate).performClick();
      Intent request = shadowOf(curve).getNextStartedActivityForResult().intent;
      Activity calc = ProgramStart.follow(curve, request);
      ((Spinner) calc.findViewById(R.id.spinnerCurveMethod)).setSelection(2);
      ShadowLooper.idleMainLooper();
      int[] fields = {R.id.edtCurveN1, R.id.edtCurveE1, R.id.edtCurveN2, R.id.edtCurveE2, R.id.edtCurveN3, R.id.edtCurveE3};
      double[] values = {n, e + 10.0, n + 20.0 * Math.sqrt(0.5), e + 30.0 - 20.0 * Math.sqrt(0.5), n + 20.0, e + 30.0};
      for (int i = 0; i < fields.length; i++) {
        ((EditText) calc.findViewById(fields[i])).setText(String.valueOf(values[i]));
      }
      calc.findViewById(R.id.btCaculate).performClick();
      shadowOf(curve).receiveResult(request, Activity.RESULT_OK, shadowOf(calc).getResultIntent());

      // Measure → Curve stakeout → List → Open → C9
      EGStarStakeMapActivity map = (EGStarStakeMapActivity) ProgramStart.fromPopup(main, R.id.layoutMainUIToolBarMeasure, R.id.tvPopupMenuItemCurveStake);
      map.findViewById(R.id.bottomBtn2).performClick();
      ProjectPageStakeoutCurveListActivity list = ProgramStart.follow(map);
      list.findViewById(R.id.btAdd).performClick();
      ShadowLooper.idleMainLooper();
      ListView curves = ((CustomAlertDialog) ((MultipleChoiceDialog) list.getFragmentManager().findFragmentByTag("singleDialog")).getDialog()).getListView();
      int row = 0;
      while (!String.valueOf(curves.getAdapter().getItem(row)).startsWith("C9.")) {
        row++;
      }
      shadowOf(curves).performItemClick(row);
      ShadowLooper.idleMainLooper();
      assertEquals(5, list.getRecordCount());

      // Select → node 1 ticked → Delete, confirmed
      list.findViewById(R.id.textViewEdit).performClick();
      ZrcListView rows = list.findViewById(R.id.listViewCommonFeatureItems);
      rows.dispatchItemClick(null, 0, 0);
      list.findViewById(R.id.barRemove).performClick();
      ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      ShadowLooper.idleMainLooper();
      assertEquals(4, list.getRecordCount());
      assertEquals("2", list.buildItemLabels(list.pageItemIndexes.get(0)).get(0));

      // row 0 → Navigation: the list hands the node to the running map
      rows.getOnItemClickListener().onItemClick(rows, null, 0, 0);
      ReceiverConnection.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog
          && ShadowDialog.getLatestDialog().isShowing() && ((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView() != null, 10000);
      shadowOf(((CustomAlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
      ShadowLooper.idleMainLooper();
      Intent back = shadowOf(list).getNextStartedActivity();
      assertEquals(map.getClass().getName(), back.getComponent().getClassName());
      ReflectionHelpers.callInstanceMethod(map, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));

      // node 2 lies 22.5 degrees round the arc from its west end (node 1, 10 m east of the position)
      ((Spinner) map.findViewById(R.id.spinnerBottom1)).setSelection(0);
      ((Spinner) map.findViewById(R.id.spinnerBottom4)).setSelection(9);
      ShadowLooper.idleMainLooper();
      TextView name = map.findViewById(R.id.textViewBottom1);
      TextView distance = map.findViewById(R.id.textViewBottom4);
      name.setText("");
      distance.setText("");
      ReceiverConnection.waitFor(() -> name.getText().length() > 0 && distance.getText().length() > 0, 15000);
      double a = Math.toRadians(22.5);
      assertEquals("2", name.getText().toString());
      assertEquals(CoordinateFormat.format(Math.hypot(20.0 * Math.sin(a), 30.0 - 20.0 * Math.cos(a))), distance.getText().toString());
    } finally {
      // the curve singletons outlive a test in this JVM: the other test here opens the list with no curve loaded
      StakeoutSession.getInstance().clearFile();
      StakeoutManager2.getInstance().clearAll();
    }
  }
}
