/*
 * Single-method callback carrying an integer code and an untyped payload.
 */
package app.ui.adapter;

public interface ObjectCallback {
    void onEvent(int code, Object object);
}
