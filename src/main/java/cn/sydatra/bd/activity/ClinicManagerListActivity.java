/*
 * Lists the clinics linked to the current account. loadData calls listClinics with the stored
 * token, and the result goes to a consumer and an error handler that each receive this activity.
 * The activity is passed to AppUtils.register in initView and AppUtils.unregister in onDestroy,
 * around a main-thread handler that reloads the list when a BaseEvent with a particular name
 * arrives. The static helpers at the end expose the views, adapter and list that those callbacks
 * update.
 */
package cn.sydatra.bd.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.bd.listener.AppUtils;
import app.bd.listener.ClinicManagerListConsumer;
import app.bd.listener.ClinicManagerListErrorHandler;
import app.order.ClinicManagerAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.ui.adapter.BaseEvent;

import cn.sydatra.bd.data.ClinicManagerListData;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.support.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClinicManagerListActivity extends BaseActivity {

    public String TAG = "ClinicManagerListActivity";
    public RecyclerView recyclerView;
    public TextView clinicAccountView;
    public TextView emptyHintView;
    public ClinicManagerAdapter adapter;
    /**
     * The adapter holds this same list instance, so callbacks must fill it in place before
     * notifying the adapter.
     */
    public List<ClinicManagerListData> clinicList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_clinic_manager;
    }

    /**
     * No click or refresh listeners are wired on this screen.
     */
    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_clinic_manager_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ClinicManagerAdapter(context, clinicList);
        clinicAccountView = findViewById(R.id.tv_clinic_account);
        emptyHintView = findViewById(R.id.clinic_empty_hint_layout);
        recyclerView.setAdapter(adapter);
        // Registration happens after the adapter is attached, so an event arriving right away
        // reloads into views that are ready.
        AppUtils.register(this);
    }

    @Override
    public void requestData() {
        loadData();
    }

    public final void loadData() {
        Map<String, Object> params = LogUtils.createParams(this, "");
        params.put("token", AppInitHelper.getToken());
        ClinicAssistantApi api = RetrofitClient.SingletonHolder.instance
                .getRetrofit()
                .create(ClinicAssistantApi.class);
        // The token is passed straight to listClinics as an argument.
        LogUtils
                .applySchedulers(api.listClinics(AppInitHelper.getToken()))
                .subscribe(new ClinicManagerListConsumer(this), new ClinicManagerListErrorHandler(this));
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so loadData and any view work it triggers
     * start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(BaseEvent event) {
        LogUtils.logDebug("onBusEvent: object = ", event, TAG);
        // Calling equals on the literal means an event with a null name simply fails the check;
        // events with other names are only logged.
        if ("UPDATE_CLINIC_MANAGER_LIST".equals(event.name) || "UPDATE_CLINIC_MANAGER_LIST".equals(event.name)) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering comes before the base teardown.
        AppUtils.unregister(this);
        super.onDestroy();
    }

    // Accessors for the listener classes.
    public static String getTag(ClinicManagerListActivity activity) {
        return activity.TAG;
    }

    public static List getClinicList(ClinicManagerListActivity activity) {
        return activity.clinicList;
    }

    public static TextView getClinicAccountView(ClinicManagerListActivity activity) {
        return activity.clinicAccountView;
    }

    public static ClinicManagerAdapter getAdapter(ClinicManagerListActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getRecyclerView(ClinicManagerListActivity activity) {
        return activity.recyclerView;
    }

    public static TextView getEmptyHintView(ClinicManagerListActivity activity) {
        return activity.emptyHintView;
    }
}
