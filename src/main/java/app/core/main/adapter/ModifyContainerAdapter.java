/*
 * Shows one row per container of the modify-order screen, with the container name and a row for
 * each of its barcodes. All barcode rows and their listeners are rebuilt in convert. Scan and
 * delete taps report the container's adapter position and the barcode index to
 * onItemActionListener, which changes the data and refreshes the list.
 */
package app.core.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ReceiverDetailData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 修改订单页面的子码容器列表：每个容器一行，容器下每个条码一行，条码可扫码替换或删除。
 */
public class ModifyContainerAdapter extends BaseRecyclerAdapter {

    /**
     * Read when a tap happens; while it is null, scan and delete taps are ignored.
     */
    public OnItemChangeListener onItemActionListener;

    public ModifyContainerAdapter(Context context, int layoutId, List<ReceiverDetailData.ContainerListBean> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        ReceiverDetailData.ContainerListBean item = (ReceiverDetailData.ContainerListBean) itemData;
        holder.setText(R.id.tv_container_name, item.getContainerName() + "");
        LinearLayout codeLayout = holder.getView(R.id.ll_bar_code_list);
        // Without the barcode container only the name is shown.
        if (codeLayout == null) {
            return;
        }
        // Recycled holders still hold rows from their previous container, so without this clear
        // the rows would pile up on every bind.
        codeLayout.removeAllViews();
        if (item.getBarcodes() == null) {
            // A container without a barcode list shows the name and no rows.
            return;
        }
        for (int i = 0; i < item.getBarcodes().size(); i++) {
            // The lambdas need an effectively final copy, because i keeps changing.
            final int barcodeIndex = i;
            View row = View.inflate(context, R.layout.item_modify_bar_code, null);
            // The row is inflated without a parent, so its width and height are set here to fill
            // the width and wrap the height.
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) row.findViewById(R.id.tv_bar_code)).setText(item.getBarcodes().get(i));
            // The callback gets the position passed to convert, which is only correct until the
            // list changes and the row is bound again.
            row.findViewById(R.id.v_scan_icon).setOnClickListener(v -> {
                if (onItemActionListener != null) {
                    onItemActionListener.onScanClick(position, barcodeIndex);
                }
            });
            // The first barcode of a container cannot be removed
            View deleteIcon = row.findViewById(R.id.v_delete_icon);
            // With three barcodes, delete icons show on rows 1 and 2 only.
            deleteIcon.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
            deleteIcon.setOnClickListener(v -> {
                if (onItemActionListener != null) {
                    onItemActionListener.onDeleteClick(position, barcodeIndex);
                }
            });
            codeLayout.addView(row);
        }
    }

    /**
     * Nothing is bound here, because convert sets every listener when it rebuilds the rows.
     */
    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
    }

    /**
     * 容器条码操作：扫码替换某个条码、删除某个条码
     */
    public interface OnItemChangeListener {
        void onScanClick(int containerIndex, int barcodeIndex);

        void onDeleteClick(int containerIndex, int barcodeIndex);
    }
}
