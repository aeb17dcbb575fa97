/*
 * Host callback that receives the template id and the confirmed text.
 */
package com.garnovex.customwidget;

public interface SingleEditListener {
    public void onConfirm(int templateID,String inputText);
}
