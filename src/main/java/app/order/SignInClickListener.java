/*
 * Opens SignInDetailActivity for one sign-in record, passing its signId as the only extra and
 * starting it from the adapter's context2. The record is the one captured when the row was bound.
 */
package app.order;

import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.SignInDetailActivity;
import cn.sydatra.bd.data.CheckInStatisticData;

public class SignInClickListener implements View.OnClickListener {
    public final CheckInStatisticAdapter adapter;
    public final CheckInStatisticData.PageResultData.ResultsData result;

    public SignInClickListener(CheckInStatisticAdapter adapter, CheckInStatisticData.PageResultData.ResultsData result) {
        this.adapter = adapter;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context2, SignInDetailActivity.class);
        intent.putExtra("signId", result.getSignId());
        adapter.context2.startActivity(intent);
    }
}
