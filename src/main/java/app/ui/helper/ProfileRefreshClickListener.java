package app.ui.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bd.listener.AppUtils;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.widget.loading.LoadingDialog;
import clinic.assistant.api.ClinicAssistantApi;

import cn.pelrino.spectrum.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles clicks on a button to refresh and reload user profile data.
 * It makes an API call and updates the provided UI elements with the new data.
 */
public final class ProfileRefreshClickListener extends DebouncedClickListener {
    /**
     * The base-class debounce, 2500 ms by default, keeps repeated taps from stacking requests and
     * dialogs.
     */
    public final Context context;
    public final TextView nameView;
    public final TextView phoneView;
    public final ImageView avatarView;

    /**
     * @param context The context for showing the loading dialog.
     * @param nameView The TextView to display the user's name.
     * @param phoneView The TextView to display the user's phone number.
     * @param avatarView The ImageView to load the user's wxCode image into.
     */
    public ProfileRefreshClickListener(Context context, TextView nameView, TextView phoneView, ImageView avatarView) {
        this.context = context;
        this.nameView = nameView;
        this.phoneView = phoneView;
        this.avatarView = avatarView;
    }

    /**
     * Called on click after debouncing.
     * Shows a loading dialog and makes an API call to fetch the business card/profile data.
     * @param view The view that was clicked.
     */
    @Override
    public void onDebouncedClick(View view) {
        // Show loading dialog
        String message = "";
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.loading);
        }
        // Built for this screen on each click and kept in AppUtils, where the subscribers close it; a
        // dialog built for a screen since closed can't be shown.
        AppUtils.loadingDialog = new LoadingDialog(context);
        AppUtils.loadingDialog.setMessage(message);
        AppUtils.loadingDialog.show();

        // Prepare and execute the API call
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("token", AppInitHelper.getToken());
        // Both subscribers get this listener. On success the loading dialog is closed and the
        // three views are filled; on error dismissLoading is called.
        RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getBusinessCard(AppUtils.signParams(paramsMap))
                .compose(new SchedulerTransformer())
                .subscribe(new ProfileLoadSubscriber(this), new ProfileErrorSubscriber(this));
    }
}
