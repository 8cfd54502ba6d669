/*
 * Keeps a ReceiveSampleDetailActivity's order in step with its container-barcode field: on every
 * text change the field's text becomes the order's main barcode, and the order is flagged as
 * edited whenever that text is non-empty.
 */
package app.bd.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

public class BarcodeTextWatcher implements TextWatcher {
    public final ReceiveSampleDetailActivity activity;

    public BarcodeTextWatcher(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the edit field itself instead of the callback's s, so the stored value is the
        // field's full current text.
        ReceiveSampleDetailActivity.getOrder(activity).setMainBarcode("" + ReceiveSampleDetailActivity.getContainerBarcodeEdit(activity).getText().toString());
        if (ReceiveSampleDetailActivity.getContainerBarcodeEdit(activity).getText().toString().length() > 0) {
            ReceiveSampleDetailActivity.getOrder(activity).setEditMainBarCode(true);
        } else {
            ReceiveSampleDetailActivity.getOrder(activity).setEditMainBarCode(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
