/*
 * Lists logistics orders with brand, doctor and sample count, and shows a delete link only on
 * editable orders. Tapping an editable row starts the edit flow through
 * LogisticsCenterActivity.requestLabBrands. Tapping delete builds a cancel/confirm dialog whose
 * two buttons report to onItemSelectListener, which decides what each choice does.
 */
package app.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.bd.listener.AppUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.activity.LogisticsCenterActivity;
import cn.sydatra.bd.data.LogisticsOrderData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 物流单列表：可编辑的单子可点开编辑或删除，删除前弹框确认。
 */
public class LogisticsAdapter extends BaseRecyclerAdapter {

    /**
     * Receives the dialog's button taps; while it is null, both buttons do nothing here.
     */
    public OnSelectListener onItemSelectListener;
    // 删除确认框
    public Dialog dialog;

    public LogisticsAdapter(Context context, int layoutId, List<LogisticsOrderData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        LogisticsOrderData item = (LogisticsOrderData) data;
        holder.setText(R.id.tv_brand_name, item.getBrandName() + "");
        holder.setText(R.id.tv_doctor_name, item.getClinicDoctorName() + "");
        holder.setText(R.id.tv_sample_num, item.getSampleNum() + "");
        // Read-only orders get GONE, so the delete link takes no space in the row.
        holder.setVisibility(R.id.tv_delete, item.isCanEdit() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        LogisticsOrderData item = (LogisticsOrderData) data;
        // 可编辑的单子点击进入编辑：先取诊所品牌，再带单号打开录入页
        holder.itemView.setOnClickListener(v -> {
            if (item.isCanEdit()) {
                // Casts context to LogisticsCenterActivity, so this adapter must be created with
                // that activity as its context; taps on non-editable rows are ignored.
                LogisticsCenterActivity.requestLabBrands((LogisticsCenterActivity) context, position, item.getId());
            }
        });
        holder.setOnClickListener(R.id.tv_delete, v -> {
            // A new dialog is built on every delete tap and replaces the field, so the field
            // always holds the most recent one.
            dialog = AppUtils.createDialog(context, context.getString(R.string.delete_logistics_order_tips),
                    context.getString(R.string.cancel), context.getString(R.string.sure),
                    view -> {
                        if (onItemSelectListener != null) {
                            onItemSelectListener.onDismissClick(view);
                        }
                    },
                    view -> {
                        if (onItemSelectListener != null) {
                            // Confirm passes the order id, not the row position, so the listener
                            // identifies the order by its id.
                            onItemSelectListener.onSelectItem(item.getId(), view);
                        }
                    });
            dialog.show();
        });
    }

    public interface OnSelectListener {
        void onSelectItem(String content, View v);

        void onDismissClick(View v);
    }
}
