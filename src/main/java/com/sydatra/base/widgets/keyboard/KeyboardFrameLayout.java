/*
 * Extends FrameLayout with a keyboard-showing flag and an optional KeyboardStateListener. Each
 * instance registers a FrameKeyboardListener on the view tree's global layout events. The static
 * helpers let code outside the class read and set the flag, then pass the stored value to the
 * listener. Set the flag before calling notifyKeyboardChanged, because the listener receives
 * whatever value is stored at that moment.
 */
package com.sydatra.base.widgets.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.widget.keyboard.KeyboardStateListener;
import app.widget.keyboard.FrameKeyboardListener;

/**
 * FrameLayout that watches its window for the soft keyboard and tells its listener when the
 * keyboard shows or hides.
 */
public class KeyboardFrameLayout extends FrameLayout {

    /**
     * Starts false and is written directly or through setKeyboardShowing; nothing in this class
     * changes it.
     */
    public boolean keyboardShowing;

    /**
     * Optional; while it is null, notifyKeyboardChanged does nothing.
     */
    public KeyboardStateListener keyboardStateListener;

    public KeyboardFrameLayout(Context context) {
        this(context, null);
    }

    public KeyboardFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the three-argument constructor registers the listener, and the other two delegate
        // to it, so every instance gets exactly one; it is never removed here.
        getViewTreeObserver().addOnGlobalLayoutListener(new FrameKeyboardListener(this));
    }

    public static boolean isKeyboardShowing(KeyboardFrameLayout layout) {
        return layout.keyboardShowing;
    }

    public static void setKeyboardShowing(KeyboardFrameLayout layout, boolean showing) {
        layout.keyboardShowing = showing;
    }

    public static void notifyKeyboardChanged(KeyboardFrameLayout layout) {
        if (layout.keyboardStateListener != null) {
            layout.keyboardStateListener.onKeyboardStateChanged(layout.keyboardShowing);
        }
    }
}
