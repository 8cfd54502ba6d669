/*
 * When a ClinicsSignInActivity request fails, it hides loading and sets the recycler view's
 * visibility from the list already held. A list with items stays visible and is redrawn; a null or
 * empty list hides the view. The throwable then goes to ErrorConsumer.onError.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.ClinicsSignInActivity;

public class ClinicsSignInErrorHandler extends ErrorConsumer{
    public final ClinicsSignInActivity activity;

    public ClinicsSignInErrorHandler(ClinicsSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        activity.hideLoading();
        if(ClinicsSignInActivity.getClinicList(activity) != null && ClinicsSignInActivity.getClinicList(activity).size() > 0) {
            activity.setViewVisible(ClinicsSignInActivity.getRecyclerView(activity), true);
            ClinicsSignInActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            activity.setViewVisible(ClinicsSignInActivity.getRecyclerView(activity), false);
        }
        super.onError(throwable);
    }
}
