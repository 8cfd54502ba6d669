/*
 * Connects the doctor chooser's search box to DoctorChooseActivity. A submitted keyword is stored,
 * the list restarts at page 1 with its refreshing state on, and doctors are reloaded. A click on
 * the box hides the keyboard.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.DoctorChooseActivity;
import cn.sydatra.bd.view.SearchView;

/**
 * 医生选择搜索框
 */
public class DoctorChooseSearchListener implements SearchView.OnSearchListener {

    public final DoctorChooseActivity activity;

    public DoctorChooseSearchListener(DoctorChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String keyword) {
        // 保存搜索关键字
        DoctorChooseActivity.setKeyword(activity, keyword);
        // 从第一页开始刷新
        DoctorChooseActivity.setPageNo(activity, 1);
        // The refreshing state is switched on before reloading, so it is already showing while the
        // keyword search runs.
        DoctorChooseActivity.getListView(activity).setRefreshing(true);
        // 根据关键字搜索
        DoctorChooseActivity.reloadDoctors(activity);
    }

    @Override
    public void onSearchClick() {
        if (DoctorChooseActivity.getSearchView(activity) != null) {
            DoctorChooseActivity.getSearchView(activity).hideKeyboard(activity);
        }
    }
}
