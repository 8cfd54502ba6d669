/*
 * Handles a successful doctor-list response. It parses the payload into the activity's
 * DoctorListData, appends the results to the shared doctor list, advances the page number, and
 * switches between the list and the no-doctor layout. Page 1 first clears the list and the
 * load-more state, so a refresh or first load replaces the list rather than adding to it. The page
 * number it advances is the one the next load-more from DoctorChooseLoadMoreListener uses.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;

import cn.sydatra.bd.activity.DoctorChooseActivity;
import cn.sydatra.bd.data.DoctorListData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

public class DoctorChooseSuccessConsumer extends SuccessConsumer {
    public final DoctorChooseActivity activity;
    public DoctorChooseSuccessConsumer(DoctorChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseServiceData data = (BaseServiceData) o;
        // The loading indicator and the load-more footer stop before the result check, so they
        // also stop when the response is not perfectly right.
        this.activity.dismissLoading();
        DoctorChooseActivity.getListView(this.activity).loadCompleted();

        if (data.isPerfectRight()) {
            DoctorChooseActivity.setDoctorListData(this.activity,
                    BaseActivity.gson.fromJson(data.getData(), DoctorListData.class));
            if (DoctorChooseActivity.getPageNo(this.activity) == 1) {
                DoctorChooseActivity.getDoctorList(this.activity).clear();
                DoctorChooseActivity.getListView(this.activity).resetLoadMore();
            }

            // The no-doctor layout appears only for an empty first page with no search keyword. An
            // empty search result or an empty later page falls through to the list checks below.
            if ((DoctorChooseActivity.getDoctorListData(this.activity) == null
                    || DoctorChooseActivity.getDoctorListData(this.activity).getResults() == null
                    || DoctorChooseActivity.getDoctorListData(this.activity).getResults().size() == 0)
                    && DoctorChooseActivity.getKeyword(this.activity).isEmpty()
                    && DoctorChooseActivity.getPageNo(this.activity) == 1) {
                this.activity.setViewVisible(DoctorChooseActivity.getNoDoctorLayout(this.activity), true);
                DoctorChooseActivity.getAdapter(this.activity).notifyDataSetChanged();
                this.activity.setViewVisible(DoctorChooseActivity.getListView(this.activity), false);
                return;
            }

            this.activity.setViewVisible(DoctorChooseActivity.getNoDoctorLayout(this.activity), false);
            if (DoctorChooseActivity.getDoctorListData(this.activity) != null
                    && DoctorChooseActivity.getDoctorListData(this.activity).getResults() != null
                    && DoctorChooseActivity.getDoctorListData(this.activity).getResults().size() > 0) {
                // The page advances only when this response brought results. For example, page 3
                // with 20 doctors moves it to 4, while an empty page 3 leaves it at 3.
                DoctorChooseActivity.nextPageNo(this.activity);
                DoctorChooseActivity.getDoctorList(this.activity).addAll(
                        DoctorChooseActivity.getDoctorListData(this.activity).getResults());
            }
            // Visibility follows the whole list built so far, not just this page. An empty page 2
            // after a filled page 1 still shows the list.
            if (DoctorChooseActivity.getDoctorList(this.activity) != null
                    && DoctorChooseActivity.getDoctorList(this.activity).size() > 0) {
                this.activity.setViewVisible(DoctorChooseActivity.getListView(this.activity), true);
                DoctorChooseActivity.getAdapter(this.activity).notifyDataSetChanged();
            } else {
                this.activity.setViewVisible(DoctorChooseActivity.getListView(this.activity), false);
            }
        }
        // Base result handling runs for every response, including ones that are not perfectly
        // right.
        super.handleResult(data);
    }
}
