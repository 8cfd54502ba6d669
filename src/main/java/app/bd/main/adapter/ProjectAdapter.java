/*
 * Shows test projects with name, price and an add or delete icon. Before each row is drawn, its
 * choose flag is worked out again from the shared selectedDetails set. A click hands the project
 * and its icon view to itemClickListener, which can change the selection and the icon.
 */
package app.bd.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.ProjectListData;
import cn.pelrino.spectrum.R;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 检测项目选择列表：名称、价格和添加/删除图标。已选中的项目（其产品都在已选集合中）显示删除图标。
 */
public class ProjectAdapter extends BaseRecyclerAdapter {

    public OnItemClickListener itemClickListener;
    /**
     * setSelectedDetails stores the caller's set itself, so later changes to that set show up the
     * next time rows are bound.
     */
    public Set<ProjectListData.ResultsBean.DetailListBean> selectedDetails = new HashSet<>();

    public ProjectAdapter(Context context, List<ProjectListData.ResultsBean> data) {
        super(context, R.layout.item_project, data);
    }

    public void setSelectedDetails(Set<ProjectListData.ResultsBean.DetailListBean> selectedDetails) {
        this.selectedDetails = selectedDetails;
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        ProjectListData.ResultsBean bean = (ProjectListData.ResultsBean) itemData;
        holder.setText(R.id.tv_project_name, bean.getName() + "");
        // The price is formatted with two decimals, so 12.5 shows as "12.50" and 0.5 as "0.50"; a
        // null price shows nothing.
        holder.setText(R.id.tv_project_price, bean.getPrice() == null ? "" : new DecimalFormat("#0.00").format(bean.getPrice()));
        // A project with details is chosen only when every detail is in the set. With details {A,
        // B} and {A} selected, it is not chosen.
        if (bean.getDetailList() != null && bean.getDetailList().size() > 0) {
            bean.setChoose(selectedDetails.containsAll(bean.getDetailList()));
        } else if (bean.getProductType() == 1) {
            boolean choose = false;
            for (ProjectListData.ResultsBean.DetailListBean detail : selectedDetails) {
                if (detail.getProductId() == bean.getProductId()) {
                    choose = true;
                    break;
                }
            }
            bean.setChoose(choose);
        }
        // The icon follows the flag that was just computed: delete when chosen, add otherwise.
        holder.setImageRes(R.id.iv_choose, bean.isChoose() ? R.drawable.icon_delete2 : R.drawable.icon_add);
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        ProjectListData.ResultsBean bean = (ProjectListData.ResultsBean) itemData;
        // The icon view is looked up once at bind time and passed along, so the click handler can
        // switch the icon without rebinding the row.
        ImageView icon = holder.getView(R.id.iv_choose);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean, icon);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ProjectListData.ResultsBean bean, ImageView view);
    }
}
