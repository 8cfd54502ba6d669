/*
 * Global-layout listener that decides whether the soft keyboard covers a KeyboardFrameLayout by
 * comparing the window's visible height with the display height. It updates and notifies the
 * layout only when that state flips. The layout's context must be an Activity, because its window
 * supplies the visible frame.
 */
package app.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.sydatra.base.widgets.keyboard.KeyboardFrameLayout;

public class FrameKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public int lastHeight;
    public final KeyboardFrameLayout layout;

    public FrameKeyboardListener(KeyboardFrameLayout layout) {
        this.layout = layout;
        this.lastHeight = 0;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        ((Activity) layout.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The display height is read only on the first layout pass and then kept as the reference.
        if (lastHeight <= 0) {
            WindowManager wm = (WindowManager) layout.getContext().getSystemService(Context.WINDOW_SERVICE);
            @SuppressWarnings("deprecation")
            int height = wm.getDefaultDisplay().getHeight();
            lastHeight = height;
        }

        int offset = (rect.bottom - rect.top);
        // the keyboard counts as shown when the visible area differs from the screen height by more than a third
        boolean keyboard = Math.abs(lastHeight - offset) > (lastHeight / 3);
        // Comparing against the stored flag means repeated layout passes in the same state send no
        // notification.
        if (KeyboardFrameLayout.isKeyboardShowing(layout) != keyboard) {
            KeyboardFrameLayout.setKeyboardShowing(layout, keyboard);
            // Both branches make the same call, so exactly one notification fires per change, in
            // either direction.
            if (!keyboard)
                KeyboardFrameLayout.notifyKeyboardChanged(layout);
            if (keyboard)
                KeyboardFrameLayout.notifyKeyboardChanged(layout);
        }
    }
}
