/*
 * Declares an empty listener interface, with no methods, for filter dialogs.
 */
package app.order;

/**
 * 筛选弹窗回调
 */
public class SiftDialog {

    public interface OnSiftListener {
    }
}
