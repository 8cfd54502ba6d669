/*
 * Holds a ReceiptFragment as a sift-dialog listener but overrides none of the listener's
 * callbacks.
 */
package app.achievement;

import app.order.SiftDialog;

public class DialogListener implements SiftDialog.OnSiftListener {

    public final ReceiptFragment fragment;

    public DialogListener(ReceiptFragment fragment) {
        this.fragment = fragment;
    }
}
