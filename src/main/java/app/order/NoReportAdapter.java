/*
 * Binds NoReportData orders into item_order_info rows. The order number becomes one clickable span
 * and the other fields are plain text. The span (CopyClickSpan) and the row listener
 * (NoReportClickListener) each receive this adapter and the row's data. The adapter exposes
 * copyText and onReportClick as the actions they can reach. hasTeamMember is forwarded to the
 * detail page.
 */
package app.order;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.ItemViewHolder;
import app.ui.helper.Navigator;

import cn.sydatra.bd.data.NoReportData;
import cn.pelrino.spectrum.R;

import java.util.List;

/**
 * 已报备/预约订单列表适配器；订单号可点击复制，点击条目进入订单详情。
 */
public class NoReportAdapter extends BaseRecyclerAdapter {

    public Dialog dialog;
    public boolean hasTeamMember = false;
    public int orderType = 0;
    public boolean specialPage = false;

    public NoReportAdapter(Context context, List<NoReportData> data) {
        super(context, R.layout.item_order_info, data);
    }

    @Override
    public void convert(ItemViewHolder holder, Object itemData, int position) {
        NoReportData data = (NoReportData) itemData;
        // 订单号整体可点击，点击复制
        SpannableString sn = new SpannableString(data.getSn() + "");
        // The span runs from 0 to the full length, so a tap anywhere on the number triggers it.
        sn.setSpan(new CopyClickSpan(this, data), 0, sn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView snText = holder.getView(R.id.tv_order_sn);
        if (snText != null) {
            snText.setText(sn);
            // Spans only receive clicks when the TextView uses LinkMovementMethod; without it the
            // number would not respond to taps.
            snText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        holder.setText(R.id.tv_patient_name, data.getPatientName() + "");
        holder.setText(R.id.tv_clinic_name, data.getDrugstoreBranchName() + "");
        holder.setText(R.id.tv_order_time, data.getOrderTime() + "");
        holder.setText(R.id.tv_order_cost, data.getCost() + "");
    }

    @Override
    public void bindView(ItemViewHolder holder, Object itemData, int position) {
        NoReportData data = (NoReportData) itemData;
        // A new listener object per bind holds this row's data, so a recycled view opens the order
        // it currently shows.
        holder.itemView.setOnClickListener(new NoReportClickListener(this, data));
    }

    public void onReportClick(NoReportData data) {
        // Passes the fixed values 1 and -1 along with the order number, report state and
        // hasTeamMember. OrderListAdapter passes 0 and RefundOrderAdapter passes 2 in the same
        // place.
        Navigator.getInstance().openOrderDetailPage(context, data.getSn(), 1, -1, data.getReportState(), hasTeamMember);
    }

    public void copyText(String text, Context context) {
        // Replaces the clipboard's primary clip with plain text labelled "sn"; the parameter
        // context, not the adapter field, supplies the system service.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("sn", text));
    }
}
