/*
 * Routes taps on workbench entrance items by the type of the tapped entry. Types 1 and 6 start
 * native activities, and type 3 starts one of two attendance screens depending on the role. Types
 * 2, 4 and 5 append the login token to an H5 URL, store it as the fragment's keyword, and open it
 * in a web view titled from a string resource. Any other type falls through the switch and does
 * nothing.
 */
package app.achievement;

import android.content.Intent;
import android.view.View;

import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.ViewHolder;
import app.ui.helper.Navigator;
import app.init.AppInitHelper;
import app.dorveria.H5Urls;

import cn.sydatra.bd.activity.AttendanceBoardActivity;
import cn.sydatra.bd.activity.CheckInStatisticActivity;
import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.activity.UnclaimClinicActivity;
import cn.sydatra.bd.data.ListEntranceData;
import cn.pelrino.spectrum.R;

public class EntranceItemClickListener implements BaseListAdapter.OnChildClickListener {
    public final WorkbenchFragment fragment;

    public EntranceItemClickListener(WorkbenchFragment workbenchFragment) {
        fragment = workbenchFragment;
    }

    @Override
    public void onChildClick(View view, ViewHolder holder, int pos) {
        // pos indexes the fragment's entrance list directly, so that list must match what the
        // adapter shows; a pos outside the list throws.
        switch (((ListEntranceData) WorkbenchFragment.getEntranceList(fragment).get(pos)).getType()) {
            case 1:
                Intent myClinicIntent = new Intent(fragment.context, MyClinicListActivity.class);
                fragment.startActivity(myClinicIntent);
                break;
            case 2:
                // The URL goes through setKeyword and is read back with getKeyword, so after this
                // tap the fragment's keyword holds the last opened URL, for example examListUrl
                // followed by "?token=" and the current token.
                WorkbenchFragment.setKeyword(fragment, H5Urls.examListUrl + "?token=" + AppInitHelper.getToken());
                Navigator.getInstance().openWebViewPage(fragment.context, fragment.getString(R.string.test), WorkbenchFragment.getKeyword(fragment));
                break;
            case 3:
                // Role types 1 and 4 get the check-in statistics screen; every other role type,
                // including an unknown one, gets the attendance board.
                if ((AppInitHelper.getRoleType() == 1) || (AppInitHelper.getRoleType() == 4)) {
                    Intent attendanceIntent = new Intent(fragment.context, CheckInStatisticActivity.class);
                    fragment.startActivity(attendanceIntent);
                } else {
                    Intent intent1 = new Intent(fragment.context, AttendanceBoardActivity.class);
                    fragment.startActivity(intent1);
                }

                break;
            case 4:
                // Same pattern as type 2, but with the clue URL and the clue pool title.
                WorkbenchFragment.setKeyword(fragment, H5Urls.clueUrl + "?token=" + AppInitHelper.getToken());
                Navigator.getInstance().openWebViewPage(fragment.context, fragment.getString(R.string.clue_pool), WorkbenchFragment.getKeyword(fragment));
                break;
            case 5:
                WorkbenchFragment.setKeyword(fragment, H5Urls.statisticsUrl + "?token=" + AppInitHelper.getToken());
                Navigator.getInstance().openWebViewPage(fragment.context, fragment.getString(R.string.test_statistics), WorkbenchFragment.getKeyword(fragment));
                break;
            case 6:
                Intent unclaimClinicIntent = new Intent(fragment.context, UnclaimClinicActivity.class);
                fragment.startActivity(unclaimClinicIntent);
                break;
        }
    }
}
