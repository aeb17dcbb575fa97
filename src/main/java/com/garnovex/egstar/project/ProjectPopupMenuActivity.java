/*
 * Menu activity for project and device actions; every item routes through onClick. New project,
 * open project, import and export start their screens and then finish this menu. The import/export
 * item toggles a PopupWindow submenu whose two items reuse the same onClick, while close host,
 * mute and exit ask for confirmation in a dialog whose listeners do the work. The two device items
 * are disabled unless the device commander reports SUCCESS over a Bluetooth link, and finish
 * dismisses the submenu before the activity ends.
 */
package com.garnovex.egstar.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garnovex.basic.project.ProjectPageManageListActivity;
import com.garnovex.basic.project.SurveyFileExportActivity;
import com.garnovex.basiccommon.CoordinateFormat;
import com.garnovex.customwidget.CustomAlertDialogBuilder;
import com.garnovex.egstar.R;
import com.garnovex.gnss.topdevice.ConnectListener.CommanderStatus;
import com.garnovex.gnss.topdevice.TopDataIOFactory.DataLinkerType;
import com.garnovex.gnss.topdevice.TopDevice;

public class ProjectPopupMenuActivity extends Activity implements View.OnClickListener {
    /**
     * Null until the import/export item is first tapped; the toggle in onClick keeps at most one
     * submenu showing.
     */
    PopupWindow popupWindow;

    private void showCloseSoundDialog() {
        // The sure button runs MuteReceiverListener and the cancel button runs CloseListener, each
        // given this activity.
        new CustomAlertDialogBuilder(this).setTitleText(getString(R.string.global_tip)).setMessageText(getString(R.string.SureCloseDeviceSound)).setPositiveButtonRes(R.string.global_sure, new MuteReceiverListener(this)).setNegativeButtonRes(R.string.global_cancel, new CloseListener(this)).show();
    }

    private void showCloseHostDialog() {
        // Same dialog shape as the mute dialog, but sure runs PowerOffReceiverListener and cancel
        // runs FinishListener.
        new CustomAlertDialogBuilder(this).setTitleText(getString(R.string.global_tip)).setMessageText(getString(R.string.SureCloseDevice)).setPositiveButtonRes(R.string.global_sure, new PowerOffReceiverListener(this)).setNegativeButtonRes(R.string.global_cancel, new FinishListener(this)).show();
    }

    public void finish() {
        // The submenu is dismissed before super.finish so its window is not left attached to an
        // activity that is ending.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
        super.finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPopupMenuItemCloseHost:
                showCloseHostDialog();
                return;
            case R.id.tvPopupMenuItemCloseHostSound:
                showCloseSoundDialog();
                return;
            case R.id.tvPopupMenuItemExist:
                CustomAlertDialogBuilder exitDialog = new CustomAlertDialogBuilder(this);
                exitDialog.setTitleText(getResources().getString(R.string.ProgramItemDialogTip));
                exitDialog.setMessageText(getResources().getString(R.string.titleExit));
                // Only the sure button acts, through ExitResultListener; cancel has no listener
                // and just closes the dialog.
                exitDialog.setPositiveText(getResources().getString(R.string.ProgramItemDialogTipSure), new ExitResultListener(this));
                exitDialog.setNegativeText(getResources().getString(R.string.ProgramItemDialogTipCancel), null);
                exitDialog.show();
                return;
            case R.id.tvPopupMenuItemExport:
                Intent exportFileIntent = new Intent(this, SurveyFileExportActivity.class);
                // exportType 0 and request code 115 go to SurveyFileExportActivity, and this menu
                // is finished right after the start call.
                exportFileIntent.putExtra("exportType", 0);
                startActivityForResult(exportFileIntent, 115);
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                finish();
                return;
            case R.id.tvPopupMenuItemImport:
                startActivity(new Intent(this, FileImportActivity.class));
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                finish();
                return;
            case R.id.tvPopupMenuItemImportExport:
                // A tap while the submenu is showing dismisses it rather than opening a second
                // one.
                if (this.popupWindow == null || !this.popupWindow.isShowing()) {
                    View fileImportExportPopupMenu = View.inflate(this, R.layout.layout_file_import_export_popup_menu, null);
                    // The submenu's items use this same listener, which is why the Import and
                    // Export cases live in this switch.
                    fileImportExportPopupMenu.findViewById(R.id.tvPopupMenuItemImport).setOnClickListener(this);
                    fileImportExportPopupMenu.findViewById(R.id.tvPopupMenuItemExport).setOnClickListener(this);
                    // The submenu sits 100dp right of the anchor and 40dp up
                    // from its bottom edge.
                    this.popupWindow = new PopupWindow(fileImportExportPopupMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    this.popupWindow.showAsDropDown(view, CoordinateFormat.dpToPx(this, 100.0f), CoordinateFormat.dpToPx(this, -40.0f));
                    return;
                }
                this.popupWindow.dismiss();
                return;
            case R.id.tvPopupMenuItemNewMeasureFile:
            default:
                return;
            case R.id.tvPopupMenuItemNewProject:
                startActivity(new Intent(this, NewProjectActivity.class));
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                finish();
                return;
            case R.id.tvPopupMenuItemOpenProject:
                startActivity(new Intent(this, ProjectPageManageListActivity.class));
                overridePendingTransition(R.anim.push_left_100_0, R.anim.push_left_0_n100);
                finish();
                return;
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_popup_menu);
        // A touch outside the menu's window finishes the activity, and the overridden finish also
        // dismisses any open submenu.
        setFinishOnTouchOutside(true);
        findViewById(R.id.tvPopupMenuItemNewProject).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemOpenProject).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemNewMeasureFile).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemImportExport).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemCloseHostSound).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemCloseHost).setOnClickListener(this);
        findViewById(R.id.tvPopupMenuItemExist).setOnClickListener(this);
        // Either condition failing, a commander status other than SUCCESS or a link type other
        // than Bluetooth, disables both device items.
        if (TopDevice.getInstance(this).getCommanderStatus() != CommanderStatus.SUCCESS || TopDevice.getInstance(this).getLinkerType() != DataLinkerType.BLUETOOTH) {
            findViewById(R.id.tvPopupMenuItemCloseHostSound).setEnabled(false);
            findViewById(R.id.tvPopupMenuItemCloseHost).setEnabled(false);
        }
    }
}
