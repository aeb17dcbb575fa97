package com.garnovex.customwidget;

/**
 * Receives the two texts of a TwoFieldEditDialogFragment when OK is pressed, with the dialog's
 * identifier.
 */
public interface NameInputListener {
    void onNameInput(int identifier, String text1, String text2);
}
