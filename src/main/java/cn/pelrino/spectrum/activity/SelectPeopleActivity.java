/*
 * Lists people for selection, either general people or the people of a clinic area as chosen by
 * the selectType intent extra, and filters them by a search keyword. initIntent reads selectType
 * and clinicAreaCode, and both initView and requestPeople branch on selectType, so initIntent must
 * run first. Results and failures go to listener objects constructed with this activity. The
 * static accessors let code holding the activity reference set the keyword, reload, and read or
 * record the selected name, phone and index.
 */
package cn.pelrino.spectrum.activity;

import android.support.v7.widget.LinearLayoutManager;

import core.app.common.CommonUtils;
import core.app.net.api.ApiClient;
import core.app.session.AppSession;
import core.app.ui.listener.AssistantItemClickListener;
import core.app.ui.listener.ClinicPeopleRequestError;
import core.app.ui.listener.ClinicPeopleRequestSuccess;
import core.app.ui.listener.PeopleRequestError;
import core.app.ui.listener.PeopleRequestSuccess;
import core.app.ui.listener.SearchListener;
import core.app.ui.adapter.AssistantAdapter;

import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.AssistantData;
import cn.pelrino.spectrum.view.CommonToolBar;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.view.SearchView;

import shared.code.common.util.ParamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPeopleActivity extends BaseActivity {
    public CommonToolBar toolBar;
    public SearchView searchView;
    public PullLoadMoreRecyclerView recyclerView;
    public String TAG = "SelectPeopleActivity";
    /**
     * 0 selects general people and 1 selects clinic people. Any other value makes requestPeople
     * send nothing and leaves the toolbar title and search hint unset.
     */
    public int selectType;
    public int clinicAreaCode = 0;
    public List<AssistantData> people = new ArrayList();
    public AssistantAdapter peopleAdapter;
    /**
     * Null until setKeyword is called, so the first request, made from initData, passes a null
     * keyword.
     */
    public String keyword;
    public String selectedName = "";
    public String selectedPhone = "";
    /**
     * The selection starts as an empty name, an empty phone and index 0 until it is set through
     * the static setters.
     */
    public int selectedIndex = 0;

    public static String setKeyword(SelectPeopleActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static String getSelectedName(SelectPeopleActivity activity) {
        return activity.selectedName;
    }

    public static String getSelectedPhone(SelectPeopleActivity activity) {
        return activity.selectedPhone;
    }

    public static int getSelectedIndex(SelectPeopleActivity activity) {
        return activity.selectedIndex;
    }

    public static int getSelectType(SelectPeopleActivity activity) {
        return activity.selectType;
    }

    public static String getTag(SelectPeopleActivity activity) {
        return activity.TAG;
    }

    public static List getPeople(SelectPeopleActivity activity) {
        return activity.people;
    }

    public static AssistantAdapter getPeopleAdapter(SelectPeopleActivity activity) {
        return activity.peopleAdapter;
    }

    public static void loadPeople(SelectPeopleActivity activity) {
        activity.requestPeople();
    }

    public static String setSelectedName(SelectPeopleActivity activity, String selectedName) {
        activity.selectedName = selectedName;
        return selectedName;
    }

    public static String setSelectedPhone(SelectPeopleActivity activity, String selectedPhone) {
        activity.selectedPhone = selectedPhone;
        return selectedPhone;
    }

    public static int setSelectedIndex(SelectPeopleActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public final void requestPeople() {
        int i = this.selectType;
        if (i != 0) {
            if (i != 1) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // Only the clinic branch sends clinicAreaCode, which is 0 when the intent lacks the
            // extra.
            params.put("clinicAreaCode", Integer.valueOf(this.clinicAreaCode));
            // The keyword is handed to ParamUtils with the key names nameKey and token, and both
            // branches do this the same way.
            ParamUtils.putParams(params, "nameKey", this.keyword, "token");
            ParamUtils.applySchedulers(ApiClient.Holder.INSTANCE.getService().getClinicPeople(CommonUtils.toRequestBody(params))).subscribe(new ClinicPeopleRequestSuccess(this), new ClinicPeopleRequestError(this));
            return;
        }
        HashMap<String, Object> params2 = new HashMap<>();
        ParamUtils.putParams(params2, "nameKey", this.keyword, "token");
        // Case 0 calls getPeople without any area code and sends the result to the plain people
        // listeners, not the clinic ones.
        ParamUtils.applySchedulers(ApiClient.Holder.INSTANCE.getService().getPeople(CommonUtils.toRequestBody(params2))).subscribe(new PeopleRequestSuccess(this), new PeopleRequestError(this));
    }

    @Override
    public void initIntent() {
        // A missing selectType extra gives 0, so the screen falls back to general people.
        this.selectType = getIntent().getIntExtra("selectType", 0);
        this.clinicAreaCode = getIntent().getIntExtra("clinicAreaCode", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_people;
    }

    @Override
    public void initView() {
        this.toolBar = (CommonToolBar) findViewById(R.id.commonToolBar);
        this.searchView = (SearchView) findViewById(R.id.view_select_people_search);
        this.recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.recycler_select_people);
        int i = this.selectType;
        if (i != 0) {
            if (i == 1) {
                this.toolBar.setTitleText(this.context.getString(R.string.title_select_clinic_people));
                this.searchView.setTextHint(this.context.getString(R.string.hint_search_clinic_name));
            }
        } else {
            this.toolBar.setTitleText(this.context.getString(R.string.title_select_people));
            this.searchView.setTextHint(this.context.getString(R.string.hint_search_assistant_name));
        }
        // The adapter receives the same people list object that getPeople returns.
        this.peopleAdapter = new AssistantAdapter(this.context, this.people);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the layout is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        this.recyclerView.setAdapter(this.peopleAdapter);
    }

    @Override
    public void initData() {
        requestPeople();
    }

    @Override
    public void initListener() {
        this.searchView.setOnSearchListener(new SearchListener(this));
        // The item click handler is assigned as a field on the adapter, so the adapter must
        // already exist from initView.
        this.peopleAdapter.onItemClickListener = new AssistantItemClickListener(this);
    }
}
