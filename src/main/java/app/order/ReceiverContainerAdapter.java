/*
 * Shows receiver containers with their name and all their barcodes in one text field, which is
 * enabled only when editable is true. Each bind removes the previous BarcodeTextWatcher, writes
 * the text, and then adds a new watcher for the current item. The watcher is stored in the field's
 * tag under R.id.tv_bar_code so the next bind can find and remove it.
 */
package app.order;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ReceiverDetailData;
import cn.pelrino.spectrum.R;

import java.util.List;

public class ReceiverContainerAdapter extends BaseRecyclerAdapter {
    /**
     * Read during convert, so a change shows only after rows are bound again.
     */
    public boolean editable = false;

    public ReceiverContainerAdapter(Context context, List<ReceiverDetailData.ContainerListBean> datas) {
        super(context, R.layout.order_container_item, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        // 获取当前的数据项
        ReceiverDetailData.ContainerListBean item = (ReceiverDetailData.ContainerListBean)data;
        holder.setText(R.id.tv_container_name, item.getContainerName() + "");

        StringBuilder str = new StringBuilder();
        // Barcodes are joined with a carriage return and line feed, with none after the last: A
        // and B give A, the break, then B. A null or empty list leaves the field empty.
        if (item.getBarcodes() != null && item.getBarcodes().size() > 0) {
            int size = item.getBarcodes().size();
            for (int i = 0; i < size; i++) {
                str.append(item.getBarcodes().get(i) + (i == size -1 ? "" : "\r\n"));
            }
        }
        EditText barcodeText = (EditText) holder.getView(R.id.tv_bar_code);
        if (barcodeText != null) {
            // A recycled row drops the watcher of the item it showed before, which this text would
            // otherwise reach.
            barcodeText.removeTextChangedListener((BarcodeTextWatcher) barcodeText.getTag(R.id.tv_bar_code));
            barcodeText.setText(str.toString());
        }
        EditText enabledText = (EditText) holder.getView(R.id.tv_bar_code);
        if (enabledText != null) {
            enabledText.setEnabled(this.editable);
        }
        // The new watcher is added only after setText, so filling the field does not write the
        // joined text back into the item.
        BarcodeTextWatcher watcher = new BarcodeTextWatcher(this, item);
        EditText watchedText = (EditText) holder.getView(R.id.tv_bar_code);
        if (watchedText != null) {
            watchedText.setTag(R.id.tv_bar_code, watcher);
            watchedText.addTextChangedListener(watcher);
        }

        if (this.editable) {
            holder.setVisibility(R.id.v_scan_icon, View.VISIBLE);
        }
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        // 获取当前的数据项
        ReceiverDetailData.ContainerListBean item = (ReceiverDetailData.ContainerListBean)data;

        holder.setOnClickListener(R.id.v_scan_icon, new ScanIconClickListener(this, holder, position));
    }
}
