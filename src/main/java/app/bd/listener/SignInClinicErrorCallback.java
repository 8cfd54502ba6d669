/*
 * Error consumer for the clinic sign-in page's request for sign records and clinic info. It stops
 * any pull-to-refresh spinner. It then shows either the records already held or the empty view, so
 * a failed refresh or load-more keeps earlier data on screen. Base error handling runs last.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;

/**
 * 诊所签到页面 请求签到列表与诊所信息失败回调处理
 */
public class SignInClinicErrorCallback extends ErrorConsumer {

    public final SignInClinicInfoActivity activity;

    public SignInClinicErrorCallback(SignInClinicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;

        if (SignInClinicInfoActivity.getSignList(activity).isRefreshing()) {
            SignInClinicInfoActivity.getSignList(activity).setRefreshing(false);
        }
        // A null record list is treated the same as an empty one and shows the empty view.
        if (SignInClinicInfoActivity.getSignRecords(activity) != null && SignInClinicInfoActivity.getSignRecords(activity).size() > 0) {
            SignInClinicInfoActivity.showEmptyView(activity, false);
            SignInClinicInfoActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            SignInClinicInfoActivity.showEmptyView(activity, true);
        }
        super.handleError(throwable);
    }
}
