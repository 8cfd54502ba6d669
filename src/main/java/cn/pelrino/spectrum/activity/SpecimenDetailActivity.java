/*
 * Shows the details of one specimen from an order: a photo and a vertical list of labelled rows
 * built from the server response. initData reads specimenId, orderSn and specimenName from the
 * intent. initView uses the name as both the toolbar title and the header text, and binds the
 * adapter to materials. loadData requests the detail by id and order number. onDetailResponse then
 * appends ten rows in a fixed order to materials and notifies the adapter.
 */
package cn.pelrino.spectrum.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.CommonUtils;
import app.common.net.api.ApiClient;
import app.common.spectrum.adapter.SpecimenMaterialAdapter;

import cn.pelrino.libnet.data.BaseServiceData;
import cn.pelrino.spectrum.R;
import cn.pelrino.spectrum.base.BaseActivity;
import cn.pelrino.spectrum.data.SpecimenDetailData;
import cn.pelrino.spectrum.data.SpecimenMaterialData;
import cn.pelrino.spectrum.view.CommonToolBar;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.net.request.util.ParamUtils;

@Route(path = "/order/specimendetailactivity")
public class SpecimenDetailActivity extends BaseActivity {
    private ImageView photoView;

    private SpecimenDetailData detail;

    /**
     * The adapter is given this list in initView, and onDetailResponse adds rows to it in place.
     */
    private List<SpecimenMaterialData> materials = new ArrayList<>();

    private SpecimenMaterialAdapter adapter;

    private int specimenId;
    private String orderSn;
    private String specimenName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_specimen_detail;
    }

    @Override
    public void initData() {
        // Defaults to -1 when the extra is absent, and that value is sent as "id" unchanged.
        specimenId = getIntent().getIntExtra("specimenId", -1);
        orderSn = getIntent().getStringExtra("orderSn");
        specimenName = getIntent().getStringExtra("specimenName");
    }

    @Override
    public void initView() {
        CommonToolBar toolBar = (CommonToolBar) findViewById(R.id.ct_specimen_detail_toolbar);
        toolBar.setTitleText(specimenName);
        photoView = (ImageView) findViewById(R.id.iv_specimen_detail_photo);
        TextView textView = (TextView) findViewById(R.id.tv_specimen_item_left);
        textView.setText(specimenName);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new SpecimenMaterialAdapter(context, R.layout.specimen_detail_item_layout, materials);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", specimenId);

        // ParamUtils.putParams adds more entries to the same map, including orderSn under the key
        // "sn".
        ParamUtils.putParams(params, "sn", orderSn, "token");
        ParamUtils.applyTransformer(ApiClient.ApiServiceHolder.INSTANCE.getApi().getSpecimenDetail(CommonUtils.toRequestBody(params)))
                .subscribe(new Consumer<BaseServiceData>() {
                    @Override
                    public void accept(BaseServiceData baseServiceData) throws Exception {
                        onDetailResponse(baseServiceData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void onDetailResponse(BaseServiceData data) {
        // A null response or a JSON-null payload returns before any rows are added.
        if (data == null || data.getData().isJsonNull()) {
            return;
        }
        detail = gson.fromJson(data.getData(), SpecimenDetailData.class);
        CommonUtils.loadImage(context, detail.getPic(), photoView);
        // Each row is built from a label string, a text value and a third argument. Every row
        // except the temperature row passes null as the third argument.
        SpecimenMaterialData sampleName = new SpecimenMaterialData(getString(R.string.specimen_detail_sample_name), detail.getItemStr(), null);
        materials.add(sampleName);

        SpecimenMaterialData sampleType = new SpecimenMaterialData(getString(R.string.specimen_detail_sample_type), detail.getSpecimenStr(), null);
        materials.add(sampleType);

        SpecimenMaterialData containerType = new SpecimenMaterialData(getString(R.string.specimen_detail_container_type), detail.getContainerNum(), null);
        materials.add(containerType);

        // The amount and unit are joined into one value. For example, an amount of 5 with a unit
        // of ml gives 5ml.
        SpecimenMaterialData amount = new SpecimenMaterialData(getString(R.string.specimen_detail_amount), detail.getAmount()+detail.getUnit(), null);
        materials.add(amount);

        // The temperature row has no text value. Instead it carries the temperature ranges in the
        // third argument.
        SpecimenMaterialData tempDemand = new SpecimenMaterialData(getString(R.string.specimen_detail_temp_demand), null, detail.getTempRanges());
        materials.add(tempDemand);

        SpecimenMaterialData precaution = new SpecimenMaterialData(getString(R.string.specimen_detail_precaution), detail.getAttention(), null);
        materials.add(precaution);

        SpecimenMaterialData stabilizer = new SpecimenMaterialData(getString(R.string.specimen_detail_stabilizer), detail.getAdditive(), null);
        materials.add(stabilizer);

        SpecimenMaterialData tube = new SpecimenMaterialData(getString(R.string.specimen_detail_tube), detail.getContainerUsage(), null);
        materials.add(tube);

        SpecimenMaterialData detection = new SpecimenMaterialData(getString(R.string.specimen_detail_detection), detail.getDescription(), null);
        materials.add(detection);

        SpecimenMaterialData method = new SpecimenMaterialData(getString(R.string.specimen_detail_method), detail.getMethod(), null);
        materials.add(method);

        this.materials = materials;

        // A single notify after all ten rows are added refreshes the whole list.
        adapter.notifyDataSetChanged();
    }
}
