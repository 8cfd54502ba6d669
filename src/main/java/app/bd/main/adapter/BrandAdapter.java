/*
 * Lists ProjectBrandData as brand names in item_lab_info and reports a row click through
 * brandClickListener.
 */
package app.bd.main.adapter;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ProjectBrandData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 检测品牌列表，一行一个品牌名。
 */
public class BrandAdapter extends BaseRecyclerAdapter {

    public OnBrandClickListener brandClickListener;

    public BrandAdapter(Context context, List<ProjectBrandData> data) {
        super(context, R.layout.item_lab_info, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        ProjectBrandData brand = (ProjectBrandData) itemData;
        // A null real name is shown as the text "null", because "" is appended.
        holder.setText(R.id.tv_lab_name, brand.getRealName() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        ProjectBrandData brand = (ProjectBrandData) itemData;
        // The listener is read when the click happens, so one set after binding still gets clicks;
        // while it is null, clicks are ignored.
        holder.itemView.setOnClickListener(v -> {
            if (brandClickListener != null) {
                brandClickListener.onBrandClick(brand);
            }
        });
    }

    /**
     * Set by the screen that owns the brand list to receive the tapped brand.
     */
    public interface OnBrandClickListener {
        void onBrandClick(ProjectBrandData brand);
    }
}
