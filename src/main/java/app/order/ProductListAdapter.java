/*
 * Recycler adapter for product rows. A row whose needApply is 1 gets an apply tip and a name
 * formatted with a string resource. Each row passes its refund state to a ProductStatusView, shows
 * the report duration, and takes a background color by position parity. bindView attaches no
 * listeners.
 */
package app.order;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ReceiverDetailData;
import cn.sydatra.bd.view.ProductStatusView;
import cn.pelrino.spectrum.R;

import java.util.List;

//商品item实体类适配器
public class ProductListAdapter extends BaseRecyclerAdapter {

   /**
    * Context kept for the string lookup that formats the product name in convert.
    */
   public Context context3;

    public ProductListAdapter(Context context, List<ReceiverDetailData.ProductListBean> data) {
        super(context, R.layout.product_item, data);
        this.context3=context;
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        ReceiverDetailData.ProductListBean bean = (ReceiverDetailData.ProductListBean) itemData;
        // Only a needApply of exactly 1 shows the tip; any other value, such as 0 or 2, hides it
        // and leaves the name unformatted.
        holder.setVisibility(R.id.tv_apply_tips, bean.getNeedApply()==1?View.VISIBLE:View.GONE);

        //判断是否需要标注申请状态
        holder.setText(R.id.tv_product_name,bean.getNeedApply()==1? String.format(context3.getResources().getString(R.string.retract_text2),bean.getProductName()):bean.getProductName());
        // The cast assumes the psv view is a ProductStatusView; if getView returns null, the
        // setStatusCode call throws NullPointerException.
        ProductStatusView psv = (ProductStatusView) holder.getView(R.id.psv);
        psv.setStatusCode(bean.getRefundState());
        holder.setText(R.id.tv_time, bean.getReportDuration() + "");
        // Rows alternate colors by position: 0, 2 and 4 use color_F9FBFF, while 1 and 3 use
        // color_EAF1FF.
        if (position % 2 == 0) {
            holder.setBackgroundRes(R.id.layout, R.color.color_F9FBFF);
        } else {
            holder.setBackgroundRes(R.id.layout, R.color.color_EAF1FF);
        }


    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {

        ReceiverDetailData.ProductListBean itemData = (ReceiverDetailData.ProductListBean) data;


    }
}
