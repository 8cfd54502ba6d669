/*
 * Click handler that opens the settings activity. It builds the intent with the workbench
 * fragment's context and starts it through the fragment itself.
 */
package app.achievement;

import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.SettingsActivity;

public class OpenSettingsClickListener implements View.OnClickListener {
    public final WorkbenchFragment fragment;

    public OpenSettingsClickListener(WorkbenchFragment workbenchFragment) {
        fragment = workbenchFragment;
    }

    @Override
    public void onClick(View v) {
        //设置
        Intent settingIntent = new Intent(fragment.context, SettingsActivity.class);
        fragment.startActivity(settingIntent);

    }
}
