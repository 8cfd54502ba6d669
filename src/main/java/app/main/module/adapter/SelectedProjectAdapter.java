/*
 * Shows the test items chosen for an order, each with name, price and a delete icon. A tap on
 * delete reports the row's current adapter position to OrderHelper.Callback; removing the item and
 * refreshing is left to that callback.
 */
package app.main.module.adapter;

import android.content.Context;

import app.order.OrderHelper;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ProjectListData;
import cn.pelrino.spectrum.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 代下单已选检测项目：名称、价格和删除按钮。
 */
public class SelectedProjectAdapter extends BaseRecyclerAdapter {

    public OrderHelper.Callback productDeleteListener;

    public SelectedProjectAdapter(Context context, List<ProjectListData.ResultsBean.DetailListBean> data) {
        super(context, R.layout.item_selected_project, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        ProjectListData.ResultsBean.DetailListBean bean = (ProjectListData.ResultsBean.DetailListBean) itemData;
        holder.setText(R.id.tv_product_name, bean.getProductName() + "");
        // Example: a price of 12.5 shows as "12.50" and 3 shows as "3.00"; a null price leaves the
        // field blank.
        holder.setText(R.id.tv_product_price, bean.getPrice() == null ? "" : new DecimalFormat("#0.00").format(bean.getPrice()));
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        holder.setOnClickListener(R.id.iv_delete, v -> {
            if (productDeleteListener != null) {
                // The position is read at tap time rather than taken from bind time, so it stays
                // right after earlier rows are removed. It is NO_POSITION (-1) while the row is
                // not bound.
                productDeleteListener.onDelete(holder.getAdapterPosition());
            }
        });
    }
}
