/*
 * Gives LinearLayout a keyboard-showing flag and an optional KeyboardStateListener. Each instance
 * puts a LinearKeyboardListener on its view tree's global layout events. The static helpers are
 * the entry points for reading the flag, writing it and passing it on to the listener. The value
 * is delivered as it stands at the time of notifyKeyboardChanged, so the flag must be updated
 * first.
 */
package com.sydatra.base.widgets.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.widget.keyboard.KeyboardStateListener;
import app.widget.keyboard.LinearKeyboardListener;

/**
 * LinearLayout that watches its window for the soft keyboard and tells its listener when the
 * keyboard shows or hides.
 */
public class KeyboardLinearLayout extends LinearLayout {

    /**
     * False until set; this class only stores it and never derives it.
     */
    public boolean keyboardShowing;

    /**
     * May stay null; notifications are then dropped.
     */
    public KeyboardStateListener keyboardStateListener;

    public KeyboardLinearLayout(Context context) {
        this(context, null);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other constructors chain here, so each layout registers exactly one
        // LinearKeyboardListener, which is never unregistered here.
        getViewTreeObserver().addOnGlobalLayoutListener(new LinearKeyboardListener(this));
    }

    public static boolean isKeyboardShowing(KeyboardLinearLayout layout) {
        return layout.keyboardShowing;
    }

    public static void setKeyboardShowing(KeyboardLinearLayout layout, boolean showing) {
        layout.keyboardShowing = showing;
    }

    public static void notifyKeyboardChanged(KeyboardLinearLayout layout) {
        if (layout.keyboardStateListener != null) {
            layout.keyboardStateListener.onKeyboardStateChanged(layout.keyboardShowing);
        }
    }
}
