/*
 * Lists the current user's pending sample items for one brand, lets the user select them, and
 * exposes that selection to outside listener classes that handle the confirm and delivery buttons.
 * readIntent reads brandId, initViews binds the list to an adapter backed by allItems, and every
 * onResume clears the selection and reloads from the server with onlySelf set to 1.
 * WaitSendSampleCallback and WaitSendSampleLoadErrorConsumer receive that response. Outside code
 * stores the data through setSendSampleData and redraws through bindSendSample, which runs
 * showData. allItems, selectedItems and selectedCount are mutable state shared by this activity,
 * its adapter and those listeners, reached through the static accessors.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.bd.adapter.SendSampleAdapter;
import clinic.assistant.api.ClinicAssistantApi;
import app.bd.listener.AppUtils;
import app.bd.listener.SelectAllClickListener;
import app.bd.listener.SendSampleClickListener;
import app.bd.listener.WaitSendSampleCallback;
import app.bd.listener.WaitSendSampleLoadErrorConsumer;
import app.bd.listener.WaitSendSampleNextClick;
import app.bd.listener.WaitSendSampleRefreshListener2;
import app.bd.listener.WaitSendSampleSelfListCallback;
import app.bd.listener.WaitSendSampleSubmitClick;
import app.init.AppInitHelper;
import app.net.client.RetrofitClient;
import app.support.LogUtils;

import cn.sydatra.bd.data.SendSampleData;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;
import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaitSendSampleSelfActivity extends BaseActivity {
    public PullLoadMoreRecyclerView recyclerView;
    public TextView clinicNameView;
    public String TAG = "WaitSendSampleActivity";
    public SendSampleAdapter adapter;
    public ConstraintLayout allSelectLayout;
    public ImageView allSelectIcon;
    public TextView confirmButton;
    public TextView expressButton;
    public TextView express1Button;

    /**
     * This is the same list instance handed to the adapter in initViews, so it is always cleared
     * and refilled in place; assigning a new list here would leave the adapter showing the old
     * one.
     */
    public List<SendSampleData.OrderItemTakerData.OrderItemListData> allItems=new ArrayList<>();
    /**
     * Its size is the number shown on the confirm button, and getSelectedSns reads it to build the
     * submitted sn list.
     */
    public List<SendSampleData.OrderItemTakerData.OrderItemListData> selectedItems=new ArrayList<>();
    // 已选条目的样本总数
    public int selectedCount=0;
    /**
     * Set from outside through setSendSampleData; showData reads it without a null check, so it
     * must be set before bindSendSample is called.
     */
    public SendSampleData sendSampleData;
    public int brandId;

    @Override
    public void readIntent() {
        Intent intent=getIntent();
        // Falls back to 0 when the intent has no brandId extra, and that 0 is sent to the server
        // unchanged.
        brandId = intent.getIntExtra("brandId",0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wait_send_sample_self;
    }

    @Override
    public void initViews() {
        recyclerView=findViewById(R.id.rv_list);
        clinicNameView=findViewById(R.id.tv_clinic_name);
        allSelectLayout=findViewById(R.id.all_select_layout);
        allSelectIcon=findViewById(R.id.iv_all_select);
        confirmButton=findViewById(R.id.tv_confirm_order);
        expressButton=findViewById(R.id.tv_express);
        express1Button=findViewById(R.id.tv_express1);
        LinearLayout layout=findViewById(R.id.ll_layout);
        // The adapter receives allItems itself, which is why every later refresh mutates that list
        // and then notifies the adapter.
        adapter=new SendSampleAdapter(context,allItems);
        recyclerView.setLinearLayout();
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setAdapter(adapter);
        // The label is formatted with the current selection size, which is 0 when the screen is
        // first built.
        confirmButton.setText(String.format(getString(R.string.confirm_send_sample), selectedItems.size()));
        selectedCount=0;
    }

    @Override
    public void setListeners() {
        allSelectLayout.setOnClickListener(new SelectAllClickListener(this));
        adapter.listener = new WaitSendSampleSelfListCallback(this);
        confirmButton.setOnClickListener(new WaitSendSampleNextClick(this));
        recyclerView.setOnPullLoadMoreListener(new WaitSendSampleRefreshListener2(this));
        expressButton.setOnClickListener(new WaitSendSampleSubmitClick(this));
        express1Button.setOnClickListener(new SendSampleClickListener(this));
    }

    @Override
    public void onResume() {
        // Selection is reset and both lists emptied before reloading, so each return to this
        // screen, including the first resume, shows fresh server data with nothing selected.
        selectedCount=0;
        allItems.clear();
        selectedItems.clear();
        loadSendSamples();
        super.onResume();
    }

    @Override
    public void initData() {}

    public void loadSendSamples() {
        // The request map is built from createParams, then brandId, onlySelf=1 and the current
        // token are added, and the whole map becomes the request body.
        Map<String, Object> params = LogUtils.createParams(this,"");
        params.put("brandId",brandId);
        params.put("onlySelf",1);
        params.put("token", AppInitHelper.getToken());

        // Success goes to WaitSendSampleCallback and failure to WaitSendSampleLoadErrorConsumer,
        // both of which are given this activity.
        LogUtils.applySchedulers(RetrofitClient.SingletonHolder.instance.getRetrofit().create(ClinicAssistantApi.class)
                .getWaitSendSampleListByBrandId(AppUtils.toRequestBody(params))).subscribe(new WaitSendSampleCallback(this),
                new WaitSendSampleLoadErrorConsumer(this));
    }

    /**
     * Clears the select flag on every item, redraws, then empties selectedItems and the adapter's
     * selectedList, so the confirm label always ends at 0.
     */
    public final void unselectAll(){
        allSelectLayout.setSelected(false);
        allSelectIcon.setImageResource(R.drawable.icon_unselect);
        //做全部操作
        if(allItems!=null && allItems.size() > 0){
            for(int i=0;i<allItems.size();i++){
                allItems.get(i).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
        selectedCount=0;
        selectedItems.clear();
        adapter.selectedList.clear();
        // Copying the now empty selectedItems keeps the adapter's selectedList in step with the
        // activity's list.
        adapter.selectedList.addAll(selectedItems);
        confirmButton.setText(String.format(getString(R.string.confirm_send_sample), selectedItems.size()));
    }

    /**
     * Marks every item selected, copies all of allItems into selectedItems and gives that list to
     * the adapter. For example, with 4 items the confirm label is formatted with 4. selectedCount
     * is zeroed here because getSelectedSns recomputes the real sample total.
     */
    public static void selectAll(WaitSendSampleSelfActivity activity) {
        activity.allSelectLayout.setSelected(true);
        activity.allSelectIcon.setImageResource(R.drawable.icon_selected);
        if(activity.allItems!=null && activity.allItems.size() > 0){
            for(int i=0;i<activity.allItems.size();i++){
                activity.allItems.get(i).setSelect(true);
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.selectedCount=0;
        activity.selectedItems.clear();
        activity.selectedItems.addAll(activity.allItems);
        activity.adapter.setData(activity.selectedItems);
        activity.confirmButton.setText(String.format(activity.getString(R.string.confirm_send_sample), activity.selectedItems.size()));
    }

    // 收集已选条目的编号，同时累计样本数
    public static List<String> getSelectedSns(WaitSendSampleSelfActivity activity) {
        // Resetting before the loop keeps repeated calls from adding up. For example, two selected
        // items with sampleNum 2 and 3 leave selectedCount at 5 and return their two sn values as
        // strings.
        activity.selectedCount=0;
        List<String> list=new ArrayList<>();
        for(SendSampleData.OrderItemTakerData.OrderItemListData data : activity.selectedItems){
            // The string concatenation turns the sn into text, so a null sn becomes "null".
            list.add("" + data.getSn());
            activity.selectedCount=data.getSampleNum() + activity.selectedCount;
        }
        return list;
    }

    /**
     * Shows the clinic name, then picks buttons by deliveryOption: 1 shows only express1Button, 2
     * shows only confirm, 3 shows express and confirm, and any other value hides all three.
     */
    public static void showData(WaitSendSampleSelfActivity activity) {
        activity.clinicNameView.setText("" + activity.sendSampleData.getRealName());
        int deliveryOption = activity.sendSampleData.getDeliveryOption();
        if(deliveryOption == 1){
            activity.expressButton.setVisibility(View.GONE);
            activity.confirmButton.setVisibility(View.GONE);
            activity.express1Button.setVisibility(View.VISIBLE);
        } else if(deliveryOption == 2){
            activity.expressButton.setVisibility(View.GONE);
            activity.confirmButton.setVisibility(View.VISIBLE);
            activity.express1Button.setVisibility(View.GONE);
        } else if(deliveryOption == 3){
            activity.expressButton.setVisibility(View.VISIBLE);
            activity.confirmButton.setVisibility(View.VISIBLE);
            activity.express1Button.setVisibility(View.GONE);
        } else {
            activity.expressButton.setVisibility(View.GONE);
            activity.confirmButton.setVisibility(View.GONE);
            activity.express1Button.setVisibility(View.GONE);
        }
        // Only the first entry of the order item list supplies items, and nothing is added when
        // that list is null or empty.
        activity.allItems.clear();
        if(activity.sendSampleData.getOrderItemList()!=null && activity.sendSampleData.getOrderItemList().size() > 0){
            activity.allItems.addAll(activity.sendSampleData.getOrderItemList().get(0).getOrderItemList());
        }
        // unselectAll also calls notifyDataSetChanged, which is what makes the adapter show the
        // refilled allItems.
        activity.unselectAll();
        // Once the select-all row is hidden here, nothing in this class makes it visible again.
        if(activity.allItems.size() <= 0){
            activity.allSelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * These static accessors take the activity as a parameter so listener classes can read and
     * write its fields.
     */
    public static String getTag(WaitSendSampleSelfActivity activity) {
        return activity.TAG;
    }

    public static SendSampleAdapter getAdapter(WaitSendSampleSelfActivity activity) {
        return activity.adapter;
    }

    public static PullLoadMoreRecyclerView getRecyclerView(WaitSendSampleSelfActivity activity) {
        return activity.recyclerView;
    }

    public static List<SendSampleData.OrderItemTakerData.OrderItemListData> getAllItems(WaitSendSampleSelfActivity activity) {
        return activity.allItems;
    }

    public static List<SendSampleData.OrderItemTakerData.OrderItemListData> getSelectedItems(WaitSendSampleSelfActivity activity) {
        return activity.selectedItems;
    }

    public static ImageView getAllSelectIcon(WaitSendSampleSelfActivity activity) {
        return activity.allSelectIcon;
    }

    public static ConstraintLayout getAllSelectLayout(WaitSendSampleSelfActivity activity) {
        return activity.allSelectLayout;
    }

    public static int getBrandId(WaitSendSampleSelfActivity activity) {
        return activity.brandId;
    }

    public static TextView getConfirmButton(WaitSendSampleSelfActivity activity) {
        return activity.confirmButton;
    }

    public static int getSelectedCount(WaitSendSampleSelfActivity activity) {
        return activity.selectedCount;
    }

    public static void setSelectedCount(WaitSendSampleSelfActivity activity, int selectedCount) {
        activity.selectedCount = selectedCount;
    }

    public static SendSampleData getSendSampleData(WaitSendSampleSelfActivity activity) {
        return activity.sendSampleData;
    }

    public static void setSendSampleData(WaitSendSampleSelfActivity activity, SendSampleData sendSampleData) {
        activity.sendSampleData = sendSampleData;
    }

    /**
     * Only delegates to showData, so the caller must have stored sendSampleData first.
     */
    public static void bindSendSample(WaitSendSampleSelfActivity activity) {
        showData(activity);
    }

    public static void unselectAllOf(WaitSendSampleSelfActivity activity) {
        activity.unselectAll();
    }
}
