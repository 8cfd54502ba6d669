/*
 * Opens the logistics photo explanation page in the in-app web view, titled with the
 * photo_explain_title string. The URL gets the token from AppInitHelper as a token query
 * parameter, read on each click rather than stored.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.Navigator;
import app.init.AppInitHelper;
import app.dorveria.H5Urls;

import cn.sydatra.bd.activity.ReceiveSampleDetailActivity;
import cn.pelrino.spectrum.R;

public class ReceiveSampleShareClickListener implements View.OnClickListener {
    public final ReceiveSampleDetailActivity activity;
    public ReceiveSampleShareClickListener(ReceiveSampleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.getInstance().openWebViewPage(this.activity,
                this.activity.getString(R.string.photo_explain_title),
                H5Urls.logisticsImgExplainUrl + "?token=" + AppInitHelper.getToken());
    }
}
