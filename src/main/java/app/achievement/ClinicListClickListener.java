/*
 * Opens a clinic list for the sign-in fragment. The screen is chosen by sign-in mode, and the
 * fragment's current latitude and longitude are passed along.
 */
package app.achievement;

import android.content.Intent;
import android.view.View;

import cn.sydatra.bd.activity.MyClinicListActivity;
import cn.sydatra.bd.activity.UnclaimClinicActivity;

public class ClinicListClickListener implements View.OnClickListener {
    public final ClinicSignInFragment owner;

    public ClinicListClickListener(ClinicSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) { //我的店铺
        // Mode 1 opens MyClinicListActivity and mode 2 opens UnclaimClinicActivity; any other mode
        // does nothing. Both start for result with request code 200, so the result comes back to
        // the fragment's onActivityResult.
        if (ClinicSignInFragment.getSignInMode(owner) == 1) {
            Intent intent = new Intent(owner.context, MyClinicListActivity.class);
            intent.putExtra("latitude", ClinicSignInFragment.getLatitude(owner));
            intent.putExtra("longitude", ClinicSignInFragment.getLongitude(owner));
            owner.startActivityForResult(intent, 200);
        } else if (ClinicSignInFragment.getSignInMode(owner) == 2) {
            Intent intent = new Intent(owner.context, UnclaimClinicActivity.class);
            intent.putExtra("latitude", ClinicSignInFragment.getLatitude(owner));
            intent.putExtra("longitude", ClinicSignInFragment.getLongitude(owner));
            owner.startActivityForResult(intent, 200);
        }

    }
}
