/*
 * Handles a failed clinic sign-in list request for ClinicsSignInActivity. It closes the loading
 * dialog and shows the list only if entries are already held, refreshing the adapter in that case.
 * The throwable then goes on to the base ErrorConsumer.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ClinicsSignInActivity;

/**
 * 我的签到异常回调
 */
public class ClinicsSignInErrorConsumer2 extends ErrorConsumer {

    public final ClinicsSignInActivity activity;

    public ClinicsSignInErrorConsumer2(ClinicsSignInActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        activity.dismissLoadingDialog();
        // A null or empty list hides the list view, so earlier entries stay on screen after an
        // error only when there are some.
        if (ClinicsSignInActivity.getClinicList(activity) == null || ClinicsSignInActivity.getClinicList(activity).size() <= 0) {
            activity.setViewVisible(ClinicsSignInActivity.getRecyclerView(activity), false);
        } else {
            activity.setViewVisible(ClinicsSignInActivity.getRecyclerView(activity), true);
            ClinicsSignInActivity.getAdapter(activity).notifyDataSetChanged();
        }
        super.accept3(throwable);
    }
}
