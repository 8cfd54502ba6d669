/*
 * Shows one clinic's sign-in records as a paged, pull-to-refresh list. start() packs the clinic
 * id, state and coordinates into the intent, and readIntentExtras reads them back. initViews binds
 * the list to an adapter over signRecords. loadData shows the refresh spinner and requests a
 * config text, while onResume resets pageNo to 1 and calls loadSignRecords. Results and errors go
 * to separate listener and callback objects that hold this activity and use the static accessors
 * below to read and change its page counter, adapter, clinic name, address and loading dialog.
 */
package cn.sydatra.bd.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.init.AppInitHelper;
import app.core.module.adapter.SignInRecordAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.SignInClinicCheckConsumer;
import app.bd.listener.SignInClinicCheckHandler;
import app.bd.listener.SignInClinicClickListener;
import app.bd.listener.SignInClinicErrorCallback;
import app.bd.listener.SignInClinicErrorConsumer;
import app.bd.listener.SignInClinicInfoCallback;
import app.bd.listener.SignInClinicInfoConfigListener;
import app.bd.listener.SignInClinicRefreshListener;
import app.ui.helper.Navigator;
import app.ui.helper.SaleDescriptionLoader;
import app.net.client.RetrofitClient;
import app.net.client.SchedulerTransformer;
import app.support.LogUtils;

import cn.sydatra.bd.data.SigninCheckRespData;
import cn.sydatra.bd.data.ClinicSignInfoData;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到一家店详情页
 *
 */
public class SignInClinicInfoActivity extends BaseActivity {
   /**
    * Stays -1 when the intent has no clinicId extra; -1 is the value checked before opening the
    * sign-in page.
    */
   public int clinicId = -1;
   /**
    * Read from the "state" extra, -1 when absent, and passed on unchanged to the sign-in page and
    * through getState.
    */
   public int state;
   /**
    * Both coordinates default to 0.0 when the extras are missing; checkSignIn sends them together
    * with the clinic id.
    */
   public double latitude;
   public double longitude;

   public SignInRecordAdapter adapter;
   public String pageSize = "15";
   /**
    * One-based page counter: onResume resets it to 1 and incrementPageNo advances it, so
    * loadSignRecords asks for whatever page this field holds when it is called.
    */
   public int pageNo = 1;
   /**
    * Set from outside through setLoadingDialog and may stay null, which onDestroy checks before
    * dismissing.
    */
   public Dialog loadingDialog;
   /**
    * The same list instance is handed to the adapter in initViews and returned by getSignRecords.
    */
   public List<ClinicSignInfoData.SignLogListDTO.ResultsDTO> signRecords = new ArrayList<>();

   /**
    * Set through setClinicName and setClinicAddress rather than from the intent, so both are null
    * until then; they are passed as they are to the sign-in page.
    */
   public String clinicName;
   public String clinicAddress;

   public PullLoadMoreRecyclerView signList;
   public TextView clinicNameView;
   public TextView clinicAddressView;
   public TextView submitButton;
   public View emptyBackground;
   public TextView emptyTipsView;

   @Override
   public int getLayoutId() {
      return R.layout.activity_sign_in_clinic_info;
   }

   @Override
   public void readIntentExtras() {
      clinicId = getIntent().getIntExtra("clinicId", -1);
      state = getIntent().getIntExtra("state", -1);
      latitude = getIntent().getDoubleExtra("latitude", 0.0D);
      longitude = getIntent().getDoubleExtra("longitude", 0.0D);
   }

   @Override
   public void bindListeners() {
      // Pull-to-refresh and load-more events go to SignInClinicRefreshListener, which holds this
      // activity and can reach the page counter and loadSignRecords through the static accessors.
      signList.setOnPullLoadMoreListener(new SignInClinicRefreshListener(this));
      submitButton.setOnClickListener((view) -> {
         if (clinicId != -1) {
            Navigator.getInstance().openSignInPage(context, clinicId, clinicName, clinicAddress, state);
         }
      });

      submitButton.setOnClickListener(new SignInClinicClickListener(this));
   }

   @Override
   public void initViews() {
      signList = findViewById(R.id.rv_sign_list);
      clinicNameView = findViewById(R.id.tv_clinic_name);
      clinicAddressView = findViewById(R.id.tv_clinic_address);
      submitButton = findViewById(R.id.tv_sign_sign_in_activity_submit);
      emptyBackground = findViewById(R.id.v_null_bg);
      emptyTipsView = findViewById(R.id.tv_null_tips);

      // The adapter is built over signRecords itself, not over a separate list.
      adapter = new SignInRecordAdapter(this, R.layout.item_signin_record, signRecords);
      signList.setAdapter(adapter);
      signList.setLinearLayout();
   }

   @Override
   public void loadData() {
      // 首次加载显示进度条
      signList.setRefreshing(true);
      // The description for this key is delivered to SignInClinicInfoConfigListener; the records
      // themselves are requested from onResume.
      SaleDescriptionLoader.loadDescription("CLINIC_DIAG_ASSISTANT_SIGN_INTERVAL", new SignInClinicInfoConfigListener(this));
   }

   @Override
   public void onResume() {
      super.onResume();
      // 重置页码为第一页并重新加载签到记录列表
      pageNo = 1;
      loadSignRecords();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // The dialog is optional; dismissing it here keeps a showing dialog from outliving the
      // activity window it belongs to.
      if (loadingDialog != null) {
         loadingDialog.dismiss();
      }
   }


   /**
    * Builds the query from clinicId, the current pageNo, a fixed page size of 10 and the login
    * token, wraps it with AppUtils.buildParams, and subscribes SignInClinicInfoCallback for
    * results and SignInClinicErrorCallback for failures; the response is handled only by those
    * callbacks.
    */
   public final void loadSignRecords() {
      final Map<String, Object> params = new HashMap<>();
      params.put("clinicId", clinicId);
      params.put("pageNo", pageNo);
      params.put("pageSize", 10);
      params.put("token", AppInitHelper.getToken());

      RetrofitClient.SingletonHolder.instance
              .getRetrofit()
              .create(ClinicAssistantApi.class)
              .getClinicSignInfo(AppUtils.buildParams(params))
              .compose(new SchedulerTransformer())
              .subscribe(
                      new SignInClinicInfoCallback(this),
                      new SignInClinicErrorCallback(this)
              );
   }

   // 按门店与经纬度提交签到请求
   public static void checkSignIn(SignInClinicInfoActivity activity) {
      int clinicId = activity.clinicId;
      double latitude = activity.latitude;
      double longitude = activity.longitude;
      // A new handler is created for each check and is given to the success consumer together with
      // the activity.
      SignInClinicCheckHandler checkHandler = new SignInClinicCheckHandler(activity);
      final Map<String, Object> params = new HashMap<>();
      // The server field is drugstoreBranchId, filled from this page's clinicId; the coordinates
      // are the ones that came in the intent.
      params.put("drugstoreBranchId", clinicId);
      params.put("latitude", latitude);
      params.put("longitude", longitude);
      params.put("token", AppInitHelper.getToken());

      LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance
              .getRetrofit()
              .create(ClinicAssistantApi.class)
              .checkStateForSign(AppUtils.buildParams(params)))
              .subscribe(
                      new SignInClinicCheckConsumer(activity, checkHandler),
                      new SignInClinicErrorConsumer(activity)
              );
   }

   // 切换空数据提示与列表的显示
   public static void showEmptyView(SignInClinicInfoActivity activity, boolean empty) {
      // For empty = true the background and tip text appear and the list is hidden; false reverses
      // all three.
      activity.setViewVisible(activity.emptyBackground, empty);
      activity.setViewVisible(activity.emptyTipsView, empty);
      activity.setViewVisible(activity.signList, !empty);
   }

   public static void requestSignRecords(SignInClinicInfoActivity activity) {
      activity.loadSignRecords();
   }

   public static int getPageNo(SignInClinicInfoActivity activity) {
      return activity.pageNo;
   }

   public static int incrementPageNo(SignInClinicInfoActivity activity) {
      // Post-increment returns the page number before advancing, e.g. with pageNo 2 it returns 2
      // and leaves 3 in the field.
      return activity.pageNo++;
   }

   public static int setPageNo(SignInClinicInfoActivity activity, int pageNo) {
      // Returns the value just stored.
      activity.pageNo = pageNo;
      return pageNo;
   }

   public static SignInRecordAdapter getAdapter(SignInClinicInfoActivity activity) {
      return activity.adapter;
   }

   public static String getPageSize(SignInClinicInfoActivity activity) {
      return activity.pageSize;
   }

   public static String setPageSize(SignInClinicInfoActivity activity, String pageSize) {
      activity.pageSize = pageSize;
      return pageSize;
   }

   public static Dialog getLoadingDialog(SignInClinicInfoActivity activity) {
      return activity.loadingDialog;
   }

   public static Dialog setLoadingDialog(SignInClinicInfoActivity activity, Dialog loadingDialog) {
      activity.loadingDialog = loadingDialog;
      return loadingDialog;
   }

   public static int getState(SignInClinicInfoActivity activity) {
      return activity.state;
   }

   public static int getClinicId(SignInClinicInfoActivity activity) {
      return activity.clinicId;
   }

   public static PullLoadMoreRecyclerView getSignList(SignInClinicInfoActivity activity) {
      return activity.signList;
   }

   public static List getSignRecords(SignInClinicInfoActivity activity) {
      return activity.signRecords;
   }

   public static String getClinicName(SignInClinicInfoActivity activity) {
      return activity.clinicName;
   }

   public static String setClinicName(SignInClinicInfoActivity activity, String clinicName) {
      activity.clinicName = clinicName;
      return clinicName;
   }

   public static String getClinicAddress(SignInClinicInfoActivity activity) {
      return activity.clinicAddress;
   }

   public static String setClinicAddress(SignInClinicInfoActivity activity, String clinicAddress) {
      activity.clinicAddress = clinicAddress;
      return clinicAddress;
   }

   public static TextView getClinicNameView(SignInClinicInfoActivity activity) {
      return activity.clinicNameView;
   }

   public static TextView getClinicAddressView(SignInClinicInfoActivity activity) {
      return activity.clinicAddressView;
   }

   /**
    * Callback type with one method that receives the sign-in check response.
    */
   public interface SignInClinicMarker {
       void onCheckResult(SigninCheckRespData data);
   }

   public static void start(Context context, int id, int state, double lat, double lng) {
      Intent intent = new Intent(context, SignInClinicInfoActivity.class);
      intent.putExtra("clinicId", id);
      intent.putExtra("state", state);
      intent.putExtra("latitude", lat);
      intent.putExtra("longitude", lng);
      // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this page; the extra keys match
      // the ones readIntentExtras reads.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
   }
}
