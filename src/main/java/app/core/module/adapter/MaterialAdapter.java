/*
 * Shows specimen material notes as a title and content. For items with temRanges, the content is
 * the list of allowed storage kinds taken from the storage_kinds array; other items show their
 * plain content.
 */
package app.core.module.adapter;

import android.content.Context;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.SpecimenMaterialData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 样本详情中的材料说明：标题和内容；储存温度一行列出容器允许的保存方式。
 */
public class MaterialAdapter extends BaseRecyclerAdapter {

    public MaterialAdapter(Context context, int layoutId, List<SpecimenMaterialData> data) {
        super(context, layoutId, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        SpecimenMaterialData data = (SpecimenMaterialData) itemData;
        holder.setText(R.id.tv_material_title, data.getTitle() + "");
        // A null or empty temRanges falls back to getContent, shown as "null" when that is null.
        if (data.getTemRanges() != null && data.getTemRanges().size() != 0) {
            // The storage kinds the container allows, read as ContainerAdapter reads them.
            String[] kinds = context.getResources().getStringArray(R.array.storage_kinds);
            StringBuilder text = new StringBuilder();
            // The array is walked in index order, so kinds [a, b, c] with temRanges [2, 0] give
            // "a、c". Indices past the end of the array are ignored.
            for (int i = 0; i < kinds.length; i++) {
                if (data.getTemRanges().contains(i)) {
                    text.append(text.length() == 0 ? "" : "、").append(kinds[i]);
                }
            }
            holder.setText(R.id.tv_material_content, text.toString());
        } else {
            holder.setText(R.id.tv_material_content, data.getContent() + "");
        }
    }

    /**
     * Material rows have no click handling.
     */
    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
    }
}
