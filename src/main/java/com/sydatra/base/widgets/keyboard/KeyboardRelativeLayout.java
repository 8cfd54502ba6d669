/*
 * Wraps RelativeLayout with a keyboard-showing flag and an optional KeyboardStateListener. At
 * construction it registers a RelativeKeyboardListener for the view tree's global layout events.
 * The static helpers read the flag, overwrite it, or hand its current value to the listener. The
 * flag must be updated before notifyKeyboardChanged is called, or the listener gets the old value.
 */
package com.sydatra.base.widgets.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.widget.keyboard.KeyboardStateListener;
import app.widget.keyboard.RelativeKeyboardListener;

/**
 * RelativeLayout that watches its window for the soft keyboard and tells its listener when the
 * keyboard shows or hides.
 */
public class KeyboardRelativeLayout extends RelativeLayout {

    /**
     * Initially false; changes only through direct assignment or setKeyboardShowing.
     */
    public boolean keyboardShowing;

    /**
     * Null is allowed; notifyKeyboardChanged then skips the call.
     */
    public KeyboardStateListener keyboardStateListener;

    public KeyboardRelativeLayout(Context context) {
        this(context, null);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path ends here, so exactly one RelativeKeyboardListener is attached
        // per instance, and nothing here removes it.
        getViewTreeObserver().addOnGlobalLayoutListener(new RelativeKeyboardListener(this));
    }

    public static boolean isKeyboardShowing(KeyboardRelativeLayout layout) {
        return layout.keyboardShowing;
    }

    public static void setKeyboardShowing(KeyboardRelativeLayout layout, boolean showing) {
        layout.keyboardShowing = showing;
    }

    public static void notifyKeyboardChanged(KeyboardRelativeLayout layout) {
        if (layout.keyboardStateListener != null) {
            layout.keyboardStateListener.onKeyboardStateChanged(layout.keyboardShowing);
        }
    }
}
