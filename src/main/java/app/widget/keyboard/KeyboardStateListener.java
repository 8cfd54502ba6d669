package app.widget.keyboard;

/**
 * Declares no methods, so implementers provide nothing.
 */
public interface KeyboardStateListener {
}
