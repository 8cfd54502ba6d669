/*
 * Confirm handler for the sample detail dialog. It closes the dialog when one exists, sets the
 * order type to 0, and submits only if the form check passes.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;

/**
 * 取样详情 -> 弹窗确认点击事件
 */

public class ReceiveSampleDismissListener implements View.OnClickListener{
    public final ReceiveSampleDetailActivity activity;

    public ReceiveSampleDismissListener(ReceiveSampleDetailActivity receiveSampleDetailActivity) {
        this.activity = receiveSampleDetailActivity;
    }

    @Override public void onClick(View v) {
        if(ReceiveSampleDetailActivity.getDialog(activity)!=null){
            ReceiveSampleDetailActivity.getDialog(activity).dismiss();
        }
        // The type is set before validation, so a failed form check still leaves the order type at
        // 0.
        ReceiveSampleDetailActivity.setOrderType(activity, 0);
        /** 表单校验通过后提交 */
        if(ReceiveSampleDetailActivity.checkForm(activity)){
            ReceiveSampleDetailActivity.doSubmit(activity);
        }
    }
}
