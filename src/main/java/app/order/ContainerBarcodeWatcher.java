/*
 * Copies the container barcode field back into the adapter's data as the user types, and marks
 * whether a barcode has been typed in.
 */
package app.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.sydatra.bd.data.OrderDetailData;

public class ContainerBarcodeWatcher implements TextWatcher {
    public final ContainerAdapter adapter;
    public final EditText editText;
    public final OrderDetailData.ContainerListBean container;
    public final int position;

    public ContainerBarcodeWatcher(ContainerAdapter adapter, EditText editText, OrderDetailData.ContainerListBean container, int position) {
        this.adapter = adapter;
        this.editText = editText;
        this.container = container;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only update when the field still belongs to this container
        Integer integer = (Integer) editText.getTag();
        // A recycled field can show another container while still holding this watcher; bindView
        // sets the tag to the shown item's id, so a mismatch stops this watcher writing into the
        // wrong item.
        if (integer == container.getId()) {
            ((OrderDetailData.ContainerListBean) adapter.items.get(position)).setBarcode("" + editText.getText().toString());

            // The full text is stored on every change, and editBarCode follows it: typing "A1"
            // stores "A1" with true, and deleting down to "" stores "" with false.
            if (editText.getText().toString().length() > 0) {
                ((OrderDetailData.ContainerListBean) adapter.items.get(position)).setEditBarCode(true);
            } else {
                ((OrderDetailData.ContainerListBean) adapter.items.get(position)).setEditBarCode(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
