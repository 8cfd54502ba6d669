// Stand-in for the Aliyun mobile push SDK's AndroidPopupActivity (com.alibaba.sdk.android.push):
// the activity a vendor-channel notification opens. There is no vendor channel here; an intent
// with the extras below (sent by a test) is handed to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    public static final String EXTRA_NOTICE_TITLE = "push_notice_title";
    public static final String EXTRA_NOTICE_SUMMARY = "push_notice_summary";
    public static final String EXTRA_NOTICE_EXTRA = "push_notice_extra";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_NOTICE_TITLE)) {
            onSysNoticeOpened(intent.getStringExtra(EXTRA_NOTICE_TITLE), intent.getStringExtra(EXTRA_NOTICE_SUMMARY),
                    MessageReceiver.toMap(intent.getStringExtra(EXTRA_NOTICE_EXTRA)));
        }
    }

    public abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
