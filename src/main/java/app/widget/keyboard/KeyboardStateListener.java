package app.widget.keyboard;

/**
 * Told by the keyboard layouts when the soft keyboard shows or hides.
 */
public interface KeyboardStateListener {
    void onKeyboardStateChanged(boolean showing);
}
