/*
 * Lists sign-in records, one row per clinic visit. A tap opens the record's detail screen through
 * SignInClickListener, which starts it with context2.
 */
package app.order;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.data.CheckInStatisticData;
import cn.pelrino.spectrum.R;

import java.util.List;

public class CheckInStatisticAdapter extends BaseRecyclerAdapter  {

    public  Context context2;

    public CheckInStatisticAdapter(Context context, List<CheckInStatisticData.PageResultData.ResultsData> datas) {
        super(context, R.layout.activity_check_in_statistic_item, datas);
        this.context2 = context;
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        CheckInStatisticData.PageResultData.ResultsData item = (CheckInStatisticData.PageResultData.ResultsData)data;
        // Appending an empty string turns the values into text, so a null name or time shows as
        // the word null.
        holder.setText(R.id.tv_clinic_name, item.getClinicName()+ "");
        holder.setText(R.id.tv_check_in_time, item.getSignTime()+ "");
        // The range-area marker is shown only when state is exactly 1. Every other state hides it
        // with GONE, which also clears the marker left on a recycled row.
        if(item.getState() == 1){
            holder.setVisibility(R.id.tv_rang_area, View.VISIBLE);

        }else{
            holder.setVisibility(R.id.tv_rang_area, View.GONE);
        }
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        CheckInStatisticData.PageResultData.ResultsData item = (CheckInStatisticData.PageResultData.ResultsData)data;
        holder.setOnClickListener(R.id.ll_check_ins_people, new SignInClickListener(this, item));

    }
}
