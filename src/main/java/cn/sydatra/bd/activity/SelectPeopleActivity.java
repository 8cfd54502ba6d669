/*
 * Lists assistants for choosing either a salesman (selectType 0) or a receiver (selectType 1).
 * initIntentData reads the mode and the clinic area code, initView sets the title and hint for the
 * mode and binds the adapter to the assistants list, and initListener attaches the search,
 * pull-load and selection listeners. loadData and the static loadPeopleList both go through
 * requestPeopleList, which picks the endpoint by mode. The static accessors let listener code that
 * holds the activity read and set the keyword, selected id and names.
 */
package cn.sydatra.bd.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bd.main.adapter.AssistantAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.AssistantListLoader;
import app.bd.listener.AssistantSelectListener;
import app.bd.listener.SelectPeopleErrorConsumer;
import app.bd.listener.SelectPeopleErrorHandler;
import app.bd.listener.SelectPeopleListConsumer;
import app.bd.listener.SelectPeopleRefreshListener;
import app.bd.listener.SelectPeopleSearchListener;
import app.net.client.RetrofitClient;
import app.support.LogUtils;

import cn.sydatra.bd.data.AssistantData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.sydatra.bd.view.SearchView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPeopleActivity extends BaseActivity {

    public String TAG = "SelectPeopleActivity";

    /**
     * Stays 0 when the Intent has no "clinicAreaCode" extra. It is sent only in receiver mode.
     */
    public int clinicAreaCode = 0;
    public CommonToolBar toolBar;
    public SearchView searchView;
    public PullLoadMoreRecyclerView recyclerView;
    /**
     * The adapter is built on this list instance, and getAssistants hands out the same instance.
     */
    public List<AssistantData> assistants = new ArrayList<>();
    public AssistantAdapter adapter;
    /**
     * Null until setKeyword is called, so the first request goes out with a null keyword value.
     */
    public String keyword;

    public String salesmanName = "";
    public String receiverName = "";
    public int selectedId = 0;

    /**
     * 0：选业务员 1：选收货人
     */
    public int selectType;

    public static String setKeyword(SelectPeopleActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static String getSalesmanName(SelectPeopleActivity activity) {
        return activity.salesmanName;
    }

    public static String getReceiverName(SelectPeopleActivity activity) {
        return activity.receiverName;
    }

    public static int getSelectedId(SelectPeopleActivity activity) {
        return activity.selectedId;
    }

    public static int getSelectType(SelectPeopleActivity activity) {
        return activity.selectType;
    }

    public static String getTag(SelectPeopleActivity activity) {
        return activity.TAG;
    }

    public static List<AssistantData> getAssistants(SelectPeopleActivity activity) {
        return activity.assistants;
    }

    public static AssistantAdapter getAdapter(SelectPeopleActivity activity) {
        return activity.adapter;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(SelectPeopleActivity activity) {
        return activity.recyclerView;
    }

    public static void loadPeopleList(SelectPeopleActivity activity) {
        activity.requestPeopleList();
    }

    public static String setSalesmanName(SelectPeopleActivity activity, String salesmanName) {
        activity.salesmanName = salesmanName;
        return salesmanName;
    }

    public static String setReceiverName(SelectPeopleActivity activity, String receiverName) {
        activity.receiverName = receiverName;
        return receiverName;
    }

    public static int setSelectedId(SelectPeopleActivity activity, int selectedId) {
        activity.selectedId = selectedId;
        return selectedId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_people;
    }

    @Override
    public void initIntentData() {
        // A missing extra defaults to 0, which puts the screen in salesman mode.
        selectType = getIntent().getIntExtra("selectType", 0);
        clinicAreaCode = getIntent().getIntExtra("clinicAreaCode", 0);
    }

    @Override
    public void initListener() {
        // Uses searchView, recyclerView and adapter, which are all assigned in initView, so
        // initView must run first.
        searchView.setOnSearchListener(new SelectPeopleSearchListener(this));
        recyclerView.setOnPullLoadMoreListener(new SelectPeopleRefreshListener(this));
        adapter.onSelectListener = new AssistantSelectListener(this);
    }

    @Override
    public void initView() {
        toolBar = findViewById(R.id.toolbar);
        searchView = findViewById(R.id.search_view);
        recyclerView = findViewById(R.id.people_list);
        // Any selectType other than 0 or 1 leaves the layout's default title and hint, and
        // requestPeopleList then sends no request.
        switch (selectType) {
            case 0:
                toolBar.setTitleText(context.getString(R.string.selected_salesman));
                searchView.setTextHint(context.getString(R.string.selected_salesman_hint));
                break;
            case 1:
                toolBar.setTitleText(context.getString(R.string.selected_receiver));
                searchView.setTextHint(context.getString(R.string.selected_receiver_hint));
                break;
        }
        adapter = new AssistantAdapter(context, assistants);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Turns off the push-refresh mode of the list, while the pull-load-more listener is still
        // attached in initListener.
        recyclerView.setPushRefreshEnable(false);
    }

    @Override
    public void loadData() {
        requestPeopleList();
    }

    public final void requestPeopleList() {
        // Salesman mode queries assistants of the user's clinic with only the keyword parameters.
        // Receiver mode adds clinicAreaCode and calls getTakerList. Each mode routes results and
        // errors to its own pair of consumer classes.
        switch (selectType) {
            case 0:
                HashMap<String, Object> snameParams = new HashMap<>();
                LogUtils.putParams(snameParams, "nameKey", keyword, "token");
                // The Retrofit service is created on each request from the shared client.
                // applySchedulers wraps the call before subscribe delivers the result to the
                // consumers.
                LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).listAssistantsOfMyClinic(AppUtils.buildRequestBody(snameParams)))
                        .subscribe(new SelectPeopleListConsumer(this), new SelectPeopleErrorConsumer(this));
                break;
            case 1:
                Map<String, Object> rnameParams = new HashMap<>();
                // clinicAreaCode is put in before putParams adds the keyword entries, so both end
                // up in the same request body.
                rnameParams.put("clinicAreaCode", clinicAreaCode);
                LogUtils.putParams(rnameParams, "nameKey", keyword, "token");
                LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class).getTakerList(AppUtils.buildRequestBody(rnameParams)))
                        .subscribe(new AssistantListLoader(this), new SelectPeopleErrorHandler(this));
                break;
        }
    }
}
