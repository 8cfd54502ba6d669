/*
 * Closes the dialog about the missing map app and opens the app store page for the Baidu map app.
 */
package app.bd.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.sydatra.bd.activity.NavigationActivity;

public class NavigationMapClickListener implements View.OnClickListener {

    public final NavigationActivity activity;

    public NavigationMapClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so it is gone even when the store page cannot open.
        NavigationActivity.getNoBaiduDialog(activity).dismiss();
        try{
            String marketUri = "market://details?id=com.baidu.BaiduMap";
            Uri uri = Uri.parse(marketUri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
