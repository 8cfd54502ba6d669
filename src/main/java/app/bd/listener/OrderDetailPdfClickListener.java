/*
 * Opens the report PDF for the order in the order detail screen. It first requires a non-empty PDF
 * URL and a getBdPrint value other than 0; if either is missing, it shows a prompt toast and opens
 * nothing.
 */
package app.bd.listener;

import android.content.Intent;
import android.view.View;

import app.util.ToastUtils;

import cn.sydatra.bd.activity.OrderDetailActivity;
import cn.sydatra.bd.activity.PdfActivity;
import cn.pelrino.spectrum.R;

/**
 * pdf跳转
 */
public class OrderDetailPdfClickListener implements View.OnClickListener {
    public final OrderDetailActivity activity;

    public OrderDetailPdfClickListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // Either an empty PDF URL or a bdPrint of 0 stops here with the please_open_pdf toast, so
        // PdfActivity is never started with an empty URL.
        if (AppUtils.isEmpty(OrderDetailActivity.getReceiverData(activity).getPdfUrl()) || OrderDetailActivity.getReceiverData(activity).getBdPrint() == 0) {
            ToastUtils.showToast(activity.context, activity.getString(R.string.please_open_pdf));
            return;
        }
        Intent intent = new Intent(activity.context, PdfActivity.class);
        intent.putExtra("paper_url", OrderDetailActivity.getReceiverData(activity).getPdfUrl());
        // Appending an empty string turns a null patient name into the text "null" instead of
        // failing. The result fills the paper_title format string.
        intent.putExtra("paper_title", String.format(activity.getString(R.string.paper_title),
                OrderDetailActivity.getReceiverData(activity).getPatientName() + ""));
        activity.startActivity(intent);
    }
}
