/*
 * Stand-in for the cocos2d-x text input box of the CAD engine (mxdrawobj).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class Cocos2dxEditBox extends EditText {
    public Cocos2dxEditBox(Context context) {
        super(context);
    }

    public Cocos2dxEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
