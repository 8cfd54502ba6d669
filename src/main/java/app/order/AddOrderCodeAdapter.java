/*
 * Shows added-order records: order number, order time, product names, the third-party payment
 * amount and the remark. The rows take no taps.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.AddOrderCodeData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 加单记录列表：订单号、下单时间、加单项目、金额和备注。
 */
public class AddOrderCodeAdapter extends BaseRecyclerAdapter {

    public AddOrderCodeAdapter(Context context, List<AddOrderCodeData.ResultsData> data) {
        super(context, R.layout.item_add_order_code, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        AddOrderCodeData.ResultsData data = (AddOrderCodeData.ResultsData) itemData;
        holder.setText(R.id.tv_order_sn, data.getSn() + "");
        holder.setText(R.id.tv_order_time, data.getOrderTime() + "");
        // Product names are joined one per line. Example: products A and B give "A\nB", and a null
        // or empty list gives an empty field.
        StringBuilder products = new StringBuilder();
        if (data.getProductItemList() != null) {
            for (AddOrderCodeData.ResultsData.ProductItemListData item : data.getProductItemList()) {
                if (products.length() > 0) {
                    products.append("\n");
                }
                products.append(item.getProductName());
            }
        }
        holder.setText(R.id.tv_product_name, products.toString());
        // Shown as the raw value through concatenation, with no money formatting.
        holder.setText(R.id.tv_order_cost, data.getThirdPartyPay() + "");
        // A null remark becomes an empty field rather than "null".
        holder.setText(R.id.tv_order_remark, data.getRemark() == null ? "" : data.getRemark());
    }

    /**
     * Left empty, so rows react to no taps.
     */
    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
    }
}
