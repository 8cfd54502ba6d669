/*
 * Shows one warning text, passed in the "msg" extra, inside a dialog-style activity that closes
 * through WarnDialogCloseListener on its button. The base class runs readIntent before initViews,
 * so message is already filled when the text view is set.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import app.bd.listener.WarnDialogCloseListener;

import cn.sydatra.bd.base.BaseDialogActivity;
import cn.pelrino.spectrum.R;

public class WarnDialogActivity extends BaseDialogActivity {
    public TextView contentView;

    public String message = "";

    @Override
    public void readIntent() {
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is missing, which replaces the "" default.
        // TextUtils.isEmpty treats null and "" alike.
        message = intent.getStringExtra("msg");
    }

    @Override
    public void setListeners() {
        findViewById(R.id.alert_dialog_button).setOnClickListener(new WarnDialogCloseListener(this));
    }

    @Override
    public void initViews() {
        // finish() only asks for the activity to close and does not return from this method, so
        // the lines below still run.
        if(TextUtils.isEmpty(message)) {
            finish();
        }
        contentView = findViewById(R.id.alert_dialog_content);
        contentView.setText(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_warn_dialog;
    }
}
