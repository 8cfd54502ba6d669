/*
 * Displays one sign-in record fetched by its id: clinic name and address, assistant, date, reason,
 * an optional note, a photo and a Baidu map marker at the recorded position. initData reads
 * signId, loadData requests the record and stores it in detail, and bindDetail fills the views
 * from it. Tapping the photo opens PhotoViewActivity only after detail has been set. A config
 * value fetched in loadData becomes the text of labelText, which is also passed to the photo
 * viewer as its title. The activity forwards its pause, resume and destroy callbacks to the map
 * view.
 */
package cn.pelrino.spectrum.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import app.common.util.CommonUtils;
import app.common.net.api.ApiClient;
import app.common.session.AppSession;
import app.common.spectrum.helper.ConfigRegistry;

import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.SignDetailData;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import support.net.request.util.ParamUtils;

public class SignInDetailActivity extends BaseActivity {

    private int signId;
    /**
     * Null until the detail response arrives, and replaced on each response.
     */
    private SignDetailData detail;
    private ImageView photoView;
    private TextView branchNameText, branchAddressText, assistantNameText, reasonText,
            noteText, dateText, noteLabel, statusText, labelText;

    private View noteContainer;

    private MapView mapView;
    private BaiduMap baiduMap;

    @Override
    public int getLayoutId() {
        return R.layout.sign_in_detail;
    }

    @Override
    public void initData() {
        // Passing the field itself as the default leaves signId at its initial value of 0 when the
        // extra is missing.
        signId = getIntent().getIntExtra("signId", signId);
    }

    @Override
    public void initListener() {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that happen before the detail has loaded do nothing.
                if (detail != null) {
                    // Appending "" turns the label's CharSequence into a String.
                    PhotoViewActivity.launch(context, detail.getPicUrl(), labelText.getText() + "");
                }
            }
        });
    }

    @Override
    public void initView() {
        branchNameText = (TextView) findViewById(R.id.signin_clinic_name);
        branchAddressText = (TextView) findViewById(R.id.signin_clinic_address);
        assistantNameText = (TextView) findViewById(R.id.detail_assistant_name);
        reasonText = (TextView) findViewById(R.id.detail_reason);
        noteText = (TextView) findViewById(R.id.detail_note);
        photoView = (ImageView) findViewById(R.id.detail_photo);
        labelText = (TextView) findViewById(R.id.detail_label);
        dateText = (TextView) findViewById(R.id.detail_date);
        noteLabel = (TextView) findViewById(R.id.detail_note_label);
        noteContainer = findViewById(R.id.note_container);
        statusText = (TextView) findViewById(R.id.single_sign_in_status_text);
        mapView = (MapView) findViewById(R.id.sign_in_map_view);
        baiduMap = mapView.getMap();


        // Hides the map's built-in zoom and scale controls.
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);

        // Rotation gestures are switched off.
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        // Child index 1 of the map view is hidden only when it is an ImageView or ZoomControls.
        // Any other kind of child, or a missing child, is left alone.
        View child = mapView.getChildAt(1);

        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadData() {
        // The signId and token are added to the base map that ParamUtils.newParams returns.
        HashMap<String, Object> params = ParamUtils.newParams(this, "");
        params.put("signId", signId);
        params.put("token", AppSession.getToken());
        ParamUtils.applyTransformer(ApiClient.ApiServiceHolder.INSTANCE.getApi().getSignDetail(CommonUtils.toRequestBody(params)))
                .subscribe(new Consumer<BaseServiceData>() {
                    @Override
                    public void accept(BaseServiceData baseServiceData) throws Exception {
                        // The payload is parsed and kept in detail, so the photo click can use its
                        // picture URL.
                        detail = gson.fromJson(baseServiceData.getData(),
                                SignDetailData.class);
                        bindDetail();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        // The fetched config value becomes the label text, and the photo viewer later uses that
        // text as its title.
        ConfigRegistry.fetchConfig("CLINIC_DIAG_ASSISTANT_SIGN_REGULAR", value -> labelText.setText(value));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is cleared and destroyed only if initView found the map view.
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

    private void bindDetail() {
        // Concatenating with "" turns each value into a String, whatever its type.
        branchNameText.setText(detail.getDrugstoreBranchName() + "");
        branchAddressText.setText(detail.getDrugstoreBranchAddress() + "");
        assistantNameText.setText(detail.getAssistantName() + "");
        dateText.setText(detail.getCdatetime() + "");

        // The note text, its label and its container are hidden or shown together, depending on
        // whether the note is empty.
        if (CommonUtils.isEmpty(detail.getNote())) {
            setVisible(noteText, false);
            setVisible(noteLabel, false);
            setVisible(noteContainer, false);
        } else {
            setVisible(noteText, true);
            setVisible(noteLabel, true);
            setVisible(noteContainer, true);
            noteText.setText(detail.getNote() + "");
        }

        // The corner radius is 5dp, converted to pixels for the current screen density.
        CommonUtils.loadRoundedImage(context, CommonUtils.dp2px(context, 5.0F), detail.getPicUrl(), photoView);
        reasonText.setText(detail.getReasonDesc() + "");

        // statusText is shown only when the state is 1. Every other state hides it.
        if (detail.getState() == 1) {
            statusText.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
        }

        // The map is shown only when both coordinates are positive. A latitude of 0, for example,
        // hides it completely.
        if (detail.getLatitude() > 0 && detail.getLongitude() > 0) {
            mapView.setVisibility(View.VISIBLE);
            // Clearing first removes any earlier marker, so binding again still leaves a single
            // marker.
            baiduMap.clear();

            // 需要在当前坐标基础上，加地图图标
            LatLng ll = new LatLng(detail.getLatitude(), detail.getLongitude());
            BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.map_icon);

            // The marker uses the map_icon drawable, is shifted 8dp on the y axis and grows in
            // when added.
            MarkerOptions option = new MarkerOptions()
                    .position(ll)
                    .icon(bd)
                    .yOffset(CommonUtils.dp2px(context, 8.0F))
                    .animateType(MarkerOptions.MarkerAnimateType.grow);
            baiduMap.addOverlay(option);

            // The camera centres on the same point as the marker, at zoom level 15.
            MapStatus mapStatus = new MapStatus.Builder()
                    .target(new LatLng(detail.getLatitude(), detail.getLongitude()))
                    .zoom(15.0F).build();

            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        } else {
            mapView.setVisibility(View.GONE);
        }
    }
}
