/*
 * Shows a clinic's sign-in log, one row per ResultsDTO, and opens SignInDetailActivity for the
 * tapped entry. The base adapter calls convert to fill the two text fields and bindView to attach
 * the click handler. Both cast the untyped item to ResultsDTO, so the list passed in must hold
 * only that type.
 */
package app.core.module.adapter;

import android.content.Context;
import android.content.Intent;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;

import cn.sydatra.bd.activity.SignInDetailActivity;
import cn.sydatra.bd.data.ClinicSignInfoData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 诊所签到记录，点击查看该次签到详情。
 */
public class SignInRecordAdapter extends BaseRecyclerAdapter {

    public SignInRecordAdapter(Context context, int layoutId, List<ClinicSignInfoData.SignLogListDTO.ResultsDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ItemViewHolder holder, Object data, int position) {
        ClinicSignInfoData.SignLogListDTO.ResultsDTO item = (ClinicSignInfoData.SignLogListDTO.ResultsDTO) data;
        // The + "" concatenation turns a null name or time into the text "null" instead of
        // failing.
        holder.setText(R.id.tv_bd_name, item.getBdName() + "");
        holder.setText(R.id.tv_sign_time, item.getSignTime() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object data, int position) {
        ClinicSignInfoData.SignLogListDTO.ResultsDTO item = (ClinicSignInfoData.SignLogListDTO.ResultsDTO) data;
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, SignInDetailActivity.class);
            // The id is cast to int before being sent under the "signId" key, so the detail screen
            // has to read it as an int extra.
            intent.putExtra("signId", (int) item.getSignId());
            context.startActivity(intent);
        });
    }
}
