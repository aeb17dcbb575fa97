/*
 * Handles the positive button of HighValueDialog. It reads the dialog's text and checked radio
 * button and passes them, together with the dialog's uniqueId, to the callback stored in onAttach.
 */
package com.garnovex.basic.setting;

import android.content.DialogInterface;
import android.widget.RadioButton;

class HighValueConfirmListener implements DialogInterface.OnClickListener {
    final HighValueDialog owner;

    HighValueConfirmListener(HighValueDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String heightStr = owner.valueInput.getText().toString().trim();
        // Blank or whitespace-only input ends here without calling the callback.
        if(heightStr.isEmpty()){
            return;
        }
        // Stays 0 when no radio button is checked.
        int selected = 0;

        for (int i = 0; i < owner.groupRadio.getChildCount(); ++i) {
            if (((RadioButton) owner.groupRadio.getChildAt(i)).isChecked()) {
                selected = i;
                break;
            }
        }

        if(owner.callback != null){
            owner.callback.onHighValueChosen(owner.uniqueId, selected, heightStr);
        }
    }
}
