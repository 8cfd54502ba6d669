/*
 * Shows one clinic's name, address and a paged list of sign-in log entries, and lets the user
 * submit a sign-in for that clinic at the coordinates passed in. launch puts the clinic id, state
 * and coordinates into the intent, and initData reads them back. Pull-to-refresh, load-more,
 * onResume and a successful sign-in all call loadSignList. That method uses the shared pageNo to
 * decide whether to replace or append rows in resultList, which is the list the adapter displays.
 * The empty view appears only when the first page returns no rows.
 */
package cn.pelrino.spectrum.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.base.tools.ToastHelper;
import app.common.util.CommonUtils;
import app.common.net.api.ApiClient;
import app.common.net.api.ResponseTransformer;
import app.common.session.AppSession;
import app.common.spectrum.adapter.ClinicSignLogAdapter;
import app.common.spectrum.helper.ConfigRegistry;
import app.common.spectrum.helper.SignInNavigator;

import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.ClinicSignInfoData;
import cn.pelrino.spectrum.view.PullLoadMoreRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import support.net.request.util.ParamUtils;

public class SignInClinicInfoActivity extends BaseActivity {

    private PullLoadMoreRecyclerView listView;
    private Dialog loadingDialog;
    private TextView clinicNameText;
    private TextView addressText;
    private TextView signButton;
    private View emptyLayout;
    private TextView emptyText;
    /**
     * Read from the "state" extra and is -1 when the extra is absent.
     */
    private int signState;

    /**
     * A 1-based page index. Refresh and onResume reset it to 1, load-more raises it, and a failed
     * later page lowers it again.
     */
    private int pageNo = 1;
    private ClinicSignLogAdapter adapter;
    private String pageSize = "15";
    /**
     * -1 means no clinic id was passed in the intent.
     */
    private int clinicId = -1;
    private String dateTo;
    private String dateFrom;

    /**
     * The adapter receives this list in initView. loadSignList clears it or appends to it in place
     * and then notifies the adapter.
     */
    private List<ClinicSignInfoData.SignLogListDTO.ResultsDTO> resultList = new ArrayList<>();
    private double latitude, longitude;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller start this screen from a context that is not an
     * activity.
     */
    public static void launch(Context context, int clinicId, int state, double latitude, double longitude) {
        Intent intent = new Intent(context, SignInClinicInfoActivity.class);
        intent.putExtra("clinicId", clinicId);
        intent.putExtra("state", state);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.signin_clinic;
    }

    @Override
    public void initData() {
        // Missing extras fall back to -1 for the ids and 0.0 for the coordinates. A 0.0 coordinate
        // is sent unchanged by submitSignIn.
        clinicId = getIntent().getIntExtra("clinicId", -1);
        signState = getIntent().getIntExtra("state", -1);
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
    }

    @Override
    public void initListener() {
        listView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success handler clear the old rows and rewrite
                // the clinic header.
                pageNo = 1;
                loadSignList();
            }

            @Override
            public void onLoadMore() {
                // For example, after pages 1 and 2 have loaded this requests page 3. If that
                // request fails, the error handler sets pageNo back to 2.
                pageNo++;
                loadSignList();
            }
        });

        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clinicId != -1) {
                    SignInNavigator.getInstance().startSignIn(context, clinicId, dateFrom, dateTo, signState);
                }
            }
        });

        // Tapping the button submits a sign-in for this clinic.
        signButton.setOnClickListener(view -> {
            submitSignIn();
        });
    }

    @Override
    public void initView() {
        listView = (PullLoadMoreRecyclerView) findViewById(R.id.signin_clinic_list);
        clinicNameText = (TextView) findViewById(R.id.signin_clinic_name);
        addressText = (TextView) findViewById(R.id.signin_clinic_address);
        signButton = (TextView) findViewById(R.id.signin_clinic_sign_button);
        emptyLayout = findViewById(R.id.main_empty);
        emptyText = (TextView) findViewById(R.id.empty_text);

        // resultList is the adapter's data, so loadSignList only has to change it and call
        // notifyDataSetChanged.
        adapter = new ClinicSignLogAdapter(this, R.layout.signin_list_item, resultList);
        listView.setAdapter(adapter);
        listView.setLinearLayout();
    }


    @Override
    public void loadData() {
        // Shows the refresh indicator. The success and error handlers of loadSignList turn it off.
        listView.setRefreshing(true);

        // 获取门店签到间隔天数
        ConfigRegistry.fetchConfig("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL", value -> pageSize = value);
    }

    /**
     * 签到列表
     */
    private void loadSignList() {
        // The request carries the clinic id, the current pageNo, a fixed page size of 10 and the
        // session token.
        HashMap<String, Object> params = new HashMap<>();
        params.put("clinicId", clinicId);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("token", AppSession.getToken());
        ApiClient.ApiServiceHolder.INSTANCE.getApi().getClinicSignInfo(CommonUtils.toRequestBody(params))
            .compose(new ResponseTransformer())
            .subscribe(new Consumer<BaseServiceData>() {
                @Override
                public void accept(BaseServiceData baseServiceData) throws Exception {
                    // Stops the pull and load-more indicators before anything else, so they also
                    // end when the data is JSON null and the handler returns early.
                    listView.setPullLoadMoreCompleted();
                    // Hides the empty view first. It is shown again below only if page 1 comes
                    // back empty.
                    setEmptyVisible(false);

                    // A JSON-null payload leaves the current rows and header as they are.
                    if (baseServiceData.getData().isJsonNull()) {
                        return;
                    }

                    ClinicSignInfoData data = gson.fromJson(baseServiceData.getData(), ClinicSignInfoData.class);
                    // Only page 1 rewrites the clinic header and drops the old rows. Later pages
                    // just add their results at the end.
                    if (pageNo == 1) {
                        clinicNameText.setText(data.getClinic());
                        addressText.setText(data.getAddress());
                        resultList.clear();
                    }

                    resultList.addAll(data.getSignLogList().getResults());

                    adapter.notifyDataSetChanged();
                    listView.setRefreshing(false);

                    // The empty view appears only for an empty first page. For example, an empty
                    // page 2 after 10 rows keeps those 10 rows visible.
                    if (resultList.size() == 0 && pageNo == 1) {
                        setEmptyVisible(true);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // On failure the indicators stop, the list keeps its rows, and a failed later
                    // page is requested again on the next load-more.
                    listView.setPullLoadMoreCompleted();
                    // The check keeps pageNo from falling below 1 when page 1 itself fails.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1, replacing whatever pages were loaded
        // before.
        pageNo = 1;
        loadSignList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed only when one was created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The empty layout and its text are always shown together, and the list is shown in the
     * opposite state.
     */
    private void setEmptyVisible(boolean visible) {
        setVisible(emptyLayout, visible);
        setVisible(emptyText, visible);
        setVisible(listView, !visible);
    }

    /**
     * 提交签到信息
     */
    private void submitSignIn() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The clinic id is sent under "drugstoreBranchId", together with the coordinates received
        // through launch.
        params.put("drugstoreBranchId", clinicId);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("token", AppSession.getToken());

        ParamUtils.applyTransformer(ApiClient.ApiServiceHolder.INSTANCE.getApi().signIn(CommonUtils.toRequestBody(params)))
                .subscribe(new Consumer<BaseServiceData>() {
                    @Override
                    public void accept(BaseServiceData baseServiceData) throws Exception {
                        // Requests the sign-in list again after the server accepts the sign-in.
                        loadSignList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The sign-in did not reach the server; the user is told so.
                        ToastHelper.show(SignInClinicInfoActivity.this, getString(R.string.network_failed));
                    }
                });
    }

    public interface Callback {}
}
