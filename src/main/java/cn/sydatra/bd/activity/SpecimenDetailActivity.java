/*
 * Shows one specimen's picture and a list of its material attributes, and can be opened through
 * the router path on the class. The name from the intent fills the toolbar title and the name
 * label straight away. loadData requests the detail by id and order number, and the success
 * consumer passes the response body to onDetailLoaded. That method parses the JSON, loads the
 * picture and fills the shared materials list that MaterialAdapter displays.
 */
package cn.sydatra.bd.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.module.adapter.MaterialAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.SpecimenDetailErrorConsumer;
import app.bd.listener.SpecimenDetailSuccessConsumer;
import app.net.client.RetrofitClient;
import app.support.LogUtils;

import cn.sydatra.bd.data.SpecimenDetailData;
import cn.sydatra.bd.data.SpecimenMaterialData;
import cn.sydatra.bd.view.CommonToolBar;
import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标本详情页
 *
 */
@Route(path = "/order/specimendetailactivity")
public class SpecimenDetailActivity extends BaseActivity {

    /**
     * Set to -1 when no specimenId extra is passed; sent as the id field of the detail request.
     */
    public int specimenId;
    public String orderSn;
    public String specimenName;
    public ImageView specimenImage;
    /**
     * Rows shown by materialAdapter; populateDetail appends to this list and then notifies the
     * adapter.
     */
    public List<SpecimenMaterialData> materials = new ArrayList<>();
    public SpecimenDetailData detailData;
    public MaterialAdapter materialAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_specimen_detail;
    }

    @Override
    public void readIntentExtras() {
        specimenId = getIntent().getIntExtra("specimenId", -1);
        orderSn = getIntent().getStringExtra("orderSn");
        specimenName = getIntent().getStringExtra("specimenName");
    }

    @Override
    public void initViews() {
        CommonToolBar commonToolBar = findViewById(R.id.toolbar);
        // Title and name label both come from the specimenName extra, so they show before the
        // request returns.
        commonToolBar.setTitleText(specimenName);
        specimenImage = findViewById(R.id.iv_specimen);
        TextView specimenNameTv = findViewById(R.id.tv_specimen_name);
        specimenNameTv.setText(specimenName);
        RecyclerView materialRecyclerView = findViewById(R.id.rv_material_list);
        materialAdapter = new MaterialAdapter(context, R.layout.item_material_layout, materials);
        materialRecyclerView.setAdapter(materialAdapter);
        materialRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", specimenId);
        // The order number and the key names "sn" and "token" are handed to
        // LogUtils.putParamWithToken, which adds them to the same map.
        LogUtils.putParamWithToken(params, "sn", orderSn, "token");

        // Success goes to SpecimenDetailSuccessConsumer and errors go to
        // SpecimenDetailErrorConsumer.
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getSpecimenDetail(AppUtils.buildParams(params)))
                .subscribe(new SpecimenDetailSuccessConsumer(this),new SpecimenDetailErrorConsumer(this));
    }

    /**
     * Static entry point that passes a response body on to populateDetail.
     */
    public static void onDetailLoaded(SpecimenDetailActivity activity, BaseServiceData body) {
        activity.populateDetail(body);
    }

    /**
     * Parses the JSON data into SpecimenDetailData, loads its picture, appends ten label/value
     * rows in a fixed order and refreshes the adapter; rows are added without clearing first, so a
     * second call adds ten more.
     */
    public final void populateDetail(BaseServiceData body) {

        // A null body or JSON-null data leaves detailData, the picture and the rows unchanged.
        if (body == null || body.getData().isJsonNull()) {
            return;
        }
        detailData = BaseActivity.gson.fromJson(body.getData(), SpecimenDetailData.class);
        AppUtils.loadImage(context, detailData.getPic(), specimenImage);

        materials.add(new SpecimenMaterialData(getString(R.string.specimen_project), detailData.getItemStr(), null));
        materials.add(new SpecimenMaterialData(getString(R.string.specimen_suggest_num), detailData.getSpecimenStr(), null));
        materials.add(new SpecimenMaterialData(getString(R.string.specimen_material_num), detailData.getContainerNum(), null));
        materials.add(new SpecimenMaterialData(getString(R.string.specimen_material_capacity), detailData.getAmount() + detailData.getUnit(), null));
        // The temperature row is the only one that passes null as its text and supplies the
        // temperature ranges as the third argument instead.
        materials.add(new SpecimenMaterialData(getString(R.string.specimen_material_storage_temperature), null, detailData.getTempRanges()));
        materials.add(new SpecimenMaterialData(getString(R.string.specimen_material_attention), detailData.getAttention(), null));
        materials.add(new SpecimenMaterialData(getString(R.string.specimen_material_additive), detailData.getAdditive(), null));
        materials.add(new SpecimenMaterialData(getString(R.string.specimen_material_use), detailData.getContainerUsage(), null));
        materials.add(new SpecimenMaterialData(getString(R.string.specimen_material_illustrate), detailData.getDescription(), null));
        materials.add(new SpecimenMaterialData(getString(R.string.specimen_material_sample_type), detailData.getMethod(), null));
        materials = materials;
        materialAdapter.notifyDataSetChanged();
    }
}
