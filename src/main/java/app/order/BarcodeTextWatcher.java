/*
 * Copies an editable barcode field into a receiver container. On every text change the whole
 * current text, not just the changed part, replaces the container's barcode.
 * ReceiverContainerAdapter creates one per bind and removes the earlier one, so edits reach only
 * the row's current item.
 */
package app.order;

import android.text.Editable;
import android.text.TextWatcher;

import cn.sydatra.bd.data.ReceiverDetailData;

public class BarcodeTextWatcher implements TextWatcher {
    public final ReceiverDetailData.ContainerListBean container;

    public BarcodeTextWatcher(ReceiverContainerAdapter receiverContainerAdapter, ReceiverDetailData.ContainerListBean container) {
        this.container = container;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        container.setBarcode(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
