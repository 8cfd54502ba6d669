/*
 * Shows the details of one sign-in and places its location on a Baidu map. readIntentExtras takes
 * the sign id, initViews finds the views and strips the map's controls, and loadData sends the
 * detail request and a separate config-text request to listener objects. The response is stored
 * through setDetailData, and bindDetail then copies it into the text views, the photo, the
 * out-of-range tag and a map marker. The map view receives its own pause, resume and destroy
 * calls, and onDestroy disposes the pending detail request.
 */
package cn.sydatra.bd.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import app.init.AppInitHelper;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.SignInDetailConfigListener;
import app.bd.listener.SignInDetailErrorConsumer;
import app.bd.listener.SignInDetailPicClickListener;
import app.bd.listener.SignInDetailSuccess;
import app.ui.helper.SaleDescriptionLoader;
import app.net.client.RetrofitClient;
import app.support.LogUtils;

import cn.sydatra.bd.data.SignDetailData;
import cn.pelrino.spectrum.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.sydatra.base.view.BaseActivity;

import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 签到详情页
 *
 */
public class SignInDetailActivity extends BaseActivity {
   /**
    * Default 0 is also the fallback passed to getIntExtra, so a missing extra requests sign id 0.
    */
   public int signId = 0;

   public TextView remarkTitleView;
   public TextView clinicNameView;
   public TextView clinicAddressView;
   public TextView bdNameView;
   public TextView reasonView;
   public TextView remarkContentView;
   public ImageView photoView;
   public TextView photoRuleView;
   public TextView signTimeView;
   public View lineView;
   public MapView mapView;
   public BaiduMap baiduMap;
   public TextView outOfRangeTagView;
   /**
    * Null until setDetailData stores the response; bindDetail reads it without a null check, so it
    * must be set first.
    */
   public SignDetailData detailData;
   /**
    * Kept so that onDestroy can dispose the detail request if it is still pending.
    */
   private Disposable signDetailDisposable;

   @Override
   public int getLayoutId() {
      return R.layout.activity_sign_in_detail;
   }

   @Override
   public void readIntentExtras() {
      signId = getIntent().getIntExtra("signId", signId);
   }

   @Override
   public void initViews() {
      clinicNameView = findViewById(R.id.tv_clinic_name);
      clinicAddressView = findViewById(R.id.tv_clinic_address);
      bdNameView = findViewById(R.id.tv_bd_name);
      reasonView = findViewById(R.id.tv_signin_reason);
      remarkContentView = findViewById(R.id.tv_remark_content);
      photoView = findViewById(R.id.iv_photo);
      photoRuleView = findViewById(R.id.tv_photo_rule);
      signTimeView = findViewById(R.id.tv_sign_in_time);
      remarkTitleView = findViewById(R.id.tv_remark_title);
      lineView = findViewById(R.id.v_line2);
      outOfRangeTagView = findViewById(R.id.tv_sign_in_out_of_range_tag);
      mapView = findViewById(R.id.bd_map_view);

      // 初始化百度地图
      baiduMap = mapView.getMap();
      // Zoom buttons and the scale bar are hidden, and rotation gestures are turned off.
      mapView.showZoomControls(false);
      mapView.showScaleControl(false);
      baiduMap.getUiSettings().setRotateGesturesEnabled(false);
      // 隐藏地图的第二个子视图（图片或缩放控件）
      View child = mapView.getChildAt(1);
      // getChildAt returns null when the map has fewer than two children; the type check leaves
      // any other kind of child visible.
      if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
         child.setVisibility(View.INVISIBLE);
      }
   }

   @Override
   public void bindListeners() {
      photoView.setOnClickListener(new SignInDetailPicClickListener(this));
   }

   @Override
   public void loadData() {

      // Starts from the parameter map LogUtils.newParams returns for this activity, then adds the
      // sign id and token.
      Map<String, Object> params = LogUtils.newParams(this, "");
      params.put("signId", signId);
      params.put("token", AppInitHelper.getToken());

      // The subscription is kept in signDetailDisposable; success goes to SignInDetailSuccess and
      // errors to SignInDetailErrorConsumer.
      signDetailDisposable = LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
              .getSignDetail(AppUtils.buildParams(params)))
              .subscribe(new SignInDetailSuccess(this),new SignInDetailErrorConsumer(this));

      SaleDescriptionLoader.loadDescription("CLINIC_DIAG_ASSISTANT_SIGN_REGULAR", new SignInDetailConfigListener(this));
   }

   public static SignDetailData getDetailData(SignInDetailActivity activity) {
      return activity.detailData;
   }

   public static SignDetailData setDetailData(SignInDetailActivity activity, SignDetailData detailData) {
      activity.detailData = detailData;
      return detailData;
   }

   public static TextView getPhotoRuleView(SignInDetailActivity activity) {
      return activity.photoRuleView;
   }

   public static void bindDetail(SignInDetailActivity activity) {
      // Fills every view from detailData, which must be non-null; prefixing each value with ""
      // turns it into text for setText.
      activity.clinicNameView.setText("" + activity.detailData.getDrugstoreBranchName());
      activity.clinicAddressView.setText("" + activity.detailData.getDrugstoreBranchAddress());
      activity.bdNameView.setText("" + activity.detailData.getAssistantName());
      activity.signTimeView.setText("" + activity.detailData.getCdatetime());
      // With no note, the remark text, its title and the divider line are all hidden; with a note,
      // all three are shown and the note text is set.
      if (AppUtils.isEmpty(activity.detailData.getNote())) {
         activity.setViewVisible(activity.remarkContentView, false);
         activity.setViewVisible(activity.remarkTitleView, false);
         activity.setViewVisible(activity.lineView, false);
      } else {
         activity.setViewVisible(activity.remarkContentView, true);
         activity.setViewVisible(activity.remarkTitleView, true);
         activity.setViewVisible(activity.lineView, true);
         activity.remarkContentView.setText("" + activity.detailData.getNote());
      }
      AppUtils.loadRoundImage(activity.context, AppUtils.dp2px(activity.context, 5.0f), activity.detailData.getPicUrl(), activity.photoView);
      activity.reasonView.setText("" + activity.detailData.getReasonDesc());
      // Only state 1 shows the out-of-range tag; any other state hides it with GONE, so it takes
      // no space in the layout.
      if (activity.detailData.getState() == 1) {
         activity.outOfRangeTagView.setVisibility(View.VISIBLE);
      } else {
         activity.outOfRangeTagView.setVisibility(View.GONE);
      }

      // The map appears only when both coordinates are above zero, e.g. a latitude of 0.0 or a
      // negative longitude hides it; clear() removes earlier markers so that binding again does
      // not stack them.
      if (activity.detailData.getLatitude() > 0 && activity.detailData.getLongitude() > 0) {
         activity.mapView.setVisibility(View.VISIBLE);
         activity.baiduMap.clear();
         LatLng curPoint = new LatLng(activity.detailData.getLatitude(), activity.detailData.getLongitude());
         BitmapDescriptor bitmapDecriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_aminlay);
         MarkerOptions curMarkOptions = new MarkerOptions()
                 .position(curPoint)
                 .icon(bitmapDecriptor)
                 .yOffset(AppUtils.dp2px(activity.context, 8.0f))
                 .animateType(MarkerOptions.MarkerAnimateType.grow);
         activity.baiduMap.addOverlay(curMarkOptions);
         // The camera animates to the same point at zoom level 15, with the marker raised by 8 dp.
         activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                 .target(new LatLng(activity.detailData.getLatitude(), activity.detailData.getLongitude()))
                 .zoom(15)
                 .build()));
      } else {
         activity.mapView.setVisibility(View.GONE);
      }


   }

   @Override
   public void onDestroy() {
      // Disposing before super.onDestroy stops the detail callbacks from reaching an activity that
      // is being destroyed.
      if (signDetailDisposable != null) {
         signDetailDisposable.dispose();
         signDetailDisposable = null;
      }
      super.onDestroy();
      // The MapView gets its own lifecycle calls here; clear removes the overlays before the view
      // is destroyed.
      if (mapView != null) {
         baiduMap.clear();
         mapView.onDestroy();
         baiduMap.setMyLocationEnabled(false);
      }
   }

   @Override
   public void onPause() {
      super.onPause();
      if (mapView != null) {
         mapView.onPause();
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      if (mapView != null) {
         mapView.onResume();
      }
   }
}
