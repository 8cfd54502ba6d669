/*
 * Success consumer for the clinic sign-in page's paged request, which returns clinic details
 * together with one page of sign records. On a fully successful response it resets the list for
 * page 1, fills the clinic name and address, adds the new records and advances the page number. It
 * then switches between the list and the empty view. Base result handling always runs last.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;
import cn.sydatra.bd.data.ClinicSignInfoData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

/**
 * 诊所签到页面 请求签到列表与诊所信息请求完成回调
 */
public class SignInClinicInfoCallback extends SuccessConsumer {

    public final SignInClinicInfoActivity activity;

    public SignInClinicInfoCallback(SignInClinicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;

        // The refresh spinner stops for every response, including failed ones.
        if (SignInClinicInfoActivity.getSignList(activity).isRefreshing()) {
            SignInClinicInfoActivity.getSignList(activity).setRefreshing(false);
        }
        if (data.isPerfectRight() && data.getData() != null) {
            // Clearing the records and resetting the load state only on page 1 means a
            // pull-to-refresh replaces the list, while load-more adds to it.
            if (SignInClinicInfoActivity.getPageNo(activity) == 1) {
                SignInClinicInfoActivity.getSignRecords(activity).clear();
                SignInClinicInfoActivity.getSignList(activity).resetLoadState();
            }

            ClinicSignInfoData clinicData = BaseActivity.gson.fromJson(data.getData(), ClinicSignInfoData.class);
            // Name and address are taken from the response only while either one is still null.
            // Once both are set, later pages keep the existing values.
            if (SignInClinicInfoActivity.getClinicName(activity) == null || SignInClinicInfoActivity.getClinicAddress(activity) == null) {
                SignInClinicInfoActivity.setClinicName(activity, clinicData.getClinicName());
                SignInClinicInfoActivity.setClinicAddress(activity, clinicData.getAddress());
            }
            SignInClinicInfoActivity.getClinicNameView(activity).setText(SignInClinicInfoActivity.getClinicName(activity));
            SignInClinicInfoActivity.getClinicAddressView(activity).setText(SignInClinicInfoActivity.getClinicAddress(activity));

            if (clinicData.getSignLogList() != null && clinicData.getSignLogList().getResults() != null && clinicData.getSignLogList().getResults().size() > 0) {
                // The page number moves on only when the page has records. An empty page leaves it
                // unchanged, so the next load-more asks for the same page again.
                SignInClinicInfoActivity.incrementPageNo(activity);
                SignInClinicInfoActivity.getSignRecords(activity).addAll(clinicData.getSignLogList().getResults());
            }
            if (SignInClinicInfoActivity.getSignRecords(activity) != null && SignInClinicInfoActivity.getSignRecords(activity).size() > 0) {
                SignInClinicInfoActivity.showEmptyView(activity, false);
                SignInClinicInfoActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                SignInClinicInfoActivity.showEmptyView(activity, true);
            }
            // Load completion is signalled only in the success branch. A failed response never
            // reaches this line.
            SignInClinicInfoActivity.getSignList(activity).setLoadCompleted();
        }
        super.handleResult(data);
    }
}
