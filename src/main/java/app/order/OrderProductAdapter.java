/*
 * Lists the products of a submitted order, one row per product with its name and suggested price.
 * The price becomes text by being appended to an empty string, so it shows in the number's default
 * string form. Rows get no click handlers.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.OrderPayInfoData;
import cn.pelrino.spectrum.R;

import java.util.List;

public class OrderProductAdapter extends BaseRecyclerAdapter {

    public OrderProductAdapter(Context context, List<OrderPayInfoData.OrderProductInfosDTO> datas) {
        super(context, R.layout.activity_order_submit_success_item, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        OrderPayInfoData.OrderProductInfosDTO item = (OrderPayInfoData.OrderProductInfosDTO)data;
        holder.setText(R.id.tv_test_name, item.getProductName());
        holder.setText(R.id.tv_test_pay, "" + item.getSuggestPrice());
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        OrderPayInfoData.OrderProductInfosDTO item = (OrderPayInfoData.OrderProductInfosDTO)data;
    }
}
