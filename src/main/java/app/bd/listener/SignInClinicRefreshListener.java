/*
 * Drives paging for the clinic sign-in list. A refresh resets the page number to 1 before
 * requesting. Load-more requests with the current page number, which the success callback moves on
 * after each non-empty page.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;
import cn.sydatra.bd.view.PullLoadMoreRecyclerView;

/**
 * 位置签到页面 刷新监听处理逻辑
 */
public class SignInClinicRefreshListener implements PullLoadMoreRecyclerView.LoadMoreListener {

    public final SignInClinicInfoActivity activity;

    public SignInClinicRefreshListener(SignInClinicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SignInClinicInfoActivity.setPageNo(activity, 1);
        SignInClinicInfoActivity.requestSignRecords(activity);
    }

    @Override
    public void onLoadMore() {
        SignInClinicInfoActivity.requestSignRecords(activity);
    }
}
