/*
 * Lists ExpressCompanyInfoData names and reports the tapped company through itemClickListener. The
 * layout id comes from the caller and must contain tv_lab_name.
 */
package app.core.bd.adapter;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ExpressCompanyInfoData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 快递公司列表，点击条目交给 itemClickListener。
 */
public class ExpressCompanyAdapter extends BaseRecyclerAdapter {

    public OnCompanyClickListener itemClickListener;

    public ExpressCompanyAdapter(Context context, int layoutId, List<ExpressCompanyInfoData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        ExpressCompanyInfoData item = (ExpressCompanyInfoData) data;
        // A null company name shows as "null", because "" is appended.
        holder.setText(R.id.tv_lab_name, item.getName() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        ExpressCompanyInfoData item = (ExpressCompanyInfoData) data;
        // The listener is read at click time; with none set, the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onCompanyClick(item);
            }
        });
    }

    /**
     * Implemented by ExpressCompanySelectListener, which passes the choice to
     * ExpressDeliveryExampleActivity.
     */
    public interface OnCompanyClickListener {
        void onCompanyClick(ExpressCompanyInfoData company);
    }
}
