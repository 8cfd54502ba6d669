/*
 * Lists clinic managers and reloads the list when a matching bus event arrives. initView registers
 * the activity with the event bus and onDestroy unregisters it, so events arrive only between
 * those two calls. Each load calls getClinicManagerList with the session token and passes the
 * result to consumer objects built with this activity. Those objects can reach the list, adapter,
 * title and subtitle views through the static getters.
 */
package cn.pelrino.spectrum.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import common.app.log.util.Logger;
import common.app.network.api.ApiClient;
import common.app.session.AppSession;
import common.app.ui.adapter.ClinicManagerAdapter;
import common.app.ui.base.BusEvent;
import common.app.ui.listener.ClinicManagerListConsumer;
import common.app.ui.listener.ClinicManagerListErrorConsumer;
import common.app.utils.CommonUtils;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ClinicManagerListData;

import shared.outline.util.helper.ParamUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClinicManagerListActivity extends BaseActivity {

    public String TAG = ClinicManagerListActivity.class.getSimpleName();
    public RecyclerView recyclerView;
    public ClinicManagerAdapter adapter;
    public TextView tvTitle;
    public TextView tvSubtitle;
    /**
     * The adapter holds this same list and shows whatever it contains when notified.
     */
    public List<ClinicManagerListData> clinicManagers = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_manager_list;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ClinicManagerAdapter(context, clinicManagers);
        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subTitle);
        recyclerView.setAdapter(adapter);
        // This registration must stay paired with the unregister call in onDestroy.
        CommonUtils.registerEventBus(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initRequest() {
        loadClinicManagers();
    }

    public final void loadClinicManagers() {
        ParamUtils.prepareParams(this, "").put("token", AppSession.getToken());
        // The session token is passed straight to the endpoint; success and failure go to the two
        // consumers.
        ParamUtils.transform(ApiClient.ApiServiceHolder.INSTANCE.getService().getClinicManagerList(AppSession.getToken())).subscribe(new ClinicManagerListConsumer(this), new ClinicManagerListErrorConsumer(this));
    }

    /**
     * Runs on the main thread, so the reload it starts may touch views. Events with any other
     * action are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BusEvent object) {
        Logger.log(TAG, "onBusEvent: object = " + object);
        if ("UPDATE_CLINIC_MANAGER_LIST".equals(object.action) || "UPDATE_CLINIC_MANAGER_LIST".equals(object.action)) {
            loadClinicManagers();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered while the activity is being
        // torn down.
        CommonUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    public static String getTag(ClinicManagerListActivity activity) {
        return activity.TAG;
    }

    public static List getClinicManagers(ClinicManagerListActivity activity) {
        return activity.clinicManagers;
    }

    public static TextView getTvTitle(ClinicManagerListActivity activity) {
        return activity.tvTitle;
    }

    public static ClinicManagerAdapter getAdapter(ClinicManagerListActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getRecyclerView(ClinicManagerListActivity activity) {
        return activity.recyclerView;
    }

    public static TextView getTvSubtitle(ClinicManagerListActivity activity) {
        return activity.tvSubtitle;
    }
}
