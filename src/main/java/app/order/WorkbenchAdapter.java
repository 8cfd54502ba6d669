/*
 * Fills each workbench grid cell from WorkBenchItemData: the cell's visibility, its icon, a title
 * resolved from a string resource, a red dot and an optional warning icon. Taps are handled by a
 * StatusClickListener created on each bind with the holder and the position.
 */
package app.order;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;

import cn.sydatra.bd.data.WorkBenchItemData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 工作台入口宫格：图标、标题、红点与提示图标，点击交给 listAdapter。
 */
public class WorkbenchAdapter extends BaseListAdapter {

    public WorkbenchAdapter(Context context, List<WorkBenchItemData> data) {
        super(context, R.layout.item_work_bench_enter, data);
    }

    @Override
    public void convert(ViewHolder viewHolder, Object itemData, int position) {
        WorkBenchItemData data = (WorkBenchItemData) itemData;
        // The visibility values come straight from the data object and are passed to setVisibility
        // as they are.
        viewHolder.setVisibility(R.id.ll_work_bench_item, data.getLayoutVisible());
        viewHolder.setImageRes(R.id.iv_work_bench_icon, data.getImageId());
        viewHolder.setText(R.id.tv_work_bench_title, context.getString(data.getItemTitleId()));
        viewHolder.setVisibility(R.id.v_work_bench_red_point, data.getRedPointVisible());
        // 未设置提示图标时不展示
        if (data.getWarnIconId() != 0) {
            viewHolder.setImageRes(R.id.iv_work_bench_warn, data.getWarnIconId());
            viewHolder.setVisibility(R.id.iv_work_bench_warn, data.getWarnIconVisible());
        } else {
            viewHolder.setVisibility(R.id.iv_work_bench_warn, android.view.View.GONE);
        }
    }

    @Override
    public void bindView(ViewHolder holder, Object data, int position) {
        holder.itemView.setOnClickListener(new StatusClickListener(this, holder, position));
    }
}
