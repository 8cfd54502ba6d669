package app.core.module.adapter;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.SpecimenMaterialData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 样本详情中的材料说明：标题和内容。
 */
public class MaterialAdapter extends BaseRecyclerAdapter {

    public MaterialAdapter(Context context, int layoutId, List<SpecimenMaterialData> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        SpecimenMaterialData data = (SpecimenMaterialData) itemData;
        holder.setText(R.id.tv_material_title, data.getTitle() + "");
        holder.setText(R.id.tv_material_content, data.getContent() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
    }
}
