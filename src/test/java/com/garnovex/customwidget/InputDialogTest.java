/*
 * Checks the cloud-address input dialog reached from the main screen's About popup. Main-looper
 * idling lets the posted fragment work finish before the assertions run. The dialog is found by
 * its fragment tag. The state of its OK button is checked after each text change, and one OK tap
 * must store a completed address.
 */
package com.garnovex.customwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.garnovex.basic.user.UserLoginActivity;
import com.garnovex.basiccommon.AppConfig;
import com.garnovex.egstar.ProgramStart;
import com.garnovex.egstar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    /**
     * About → cloud platform → user page → "user" row opens the login screen; its cloud address
     * link opens the input dialog; the OK button follows whether the field is empty, and OK hands
     * the address to the screen, which stores it.
     */
    @Test
    public void cloudAddressDialogEnablesOkOnlyWithTextAndStoresTheAddress() {
        Activity userPage = ProgramStart.fromPopup(ProgramStart.mainScreen(),
                R.id.layoutMainUIToolBarAbout, R.id.tvPopupMenuItemCouldPlatform);
        userPage.findViewById(R.id.textviewUser).performClick();
        UserLoginActivity activity = ProgramStart.follow(userPage);
        activity.findViewById(R.id.TextViewSouthCloudAddress).performClick();
        // Showing a dialog fragment commits a fragment transaction that runs on the main looper,
        // so without this idle the tag lookup below finds nothing.
        shadowOf(Looper.getMainLooper()).idle();

        InputDialog dialogFragment = (InputDialog) activity.getFragmentManager().findFragmentByTag("InputAddDialog");
        assertNotNull(dialogFragment);
        Dialog dialog = dialogFragment.getDialog();
        assertTrue(dialog.isShowing());
        EditText field = (EditText) dialog.findViewById(R.id.editTextSelectTemplate);
        // The positive button is read through CustomAlertDialog, the type the fragment's dialog is
        // cast to.
        Button ok = ((CustomAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);

        field.setText("127.0.0.1");
        assertTrue(ok.isEnabled());
        // Clearing the text and then filling it again shows that the button follows every change,
        // not just the first one.
        field.setText("");
        assertFalse(ok.isEnabled());
        field.setText("127.0.0.1");
        assertTrue(ok.isEnabled());

        ok.performClick();
        // Runs the posted dismissal and the hand-off of the address to the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:81/", AppConfig.getInstance(activity).getSouthCloudAddress());
        assertFalse(dialog.isShowing());
    }
}
