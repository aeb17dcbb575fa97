package com.garnovex.action;

import com.garnovex.keys.KeyCallback;

/**
 * Hard-key callback of a stake map: next and previous target, and confirm (the primary key).
 */
public abstract class ActionCallback implements KeyCallback {
    public abstract void onNext();

    public abstract void onPrevious();

    public abstract void onConfirm();

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPrimaryAction() {
        onConfirm();
    }
}
