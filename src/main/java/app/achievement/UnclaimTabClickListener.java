/*
 * Debounced click on the near-unopen tab of ClinicSignInFragment. It sets sign-in mode 2, styles
 * this tab as selected and the my-clinic tab as unselected, shows the unclaimed-clinic tip and
 * submits sign-in again.
 */
package app.achievement;

import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.pelrino.spectrum.R;

public class UnclaimTabClickListener extends DebouncedClickListener {
    public final ClinicSignInFragment owner;

    public UnclaimTabClickListener(ClinicSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick(View view) {
        // The mode is set before any styling, so submitSignIn at the end already sees mode 2.
        ClinicSignInFragment.setSignInMode(owner, 2);
        ClinicSignInFragment.getMyClinicText(owner).setTextColor(owner.getResources().getColor(R.color.color_787C82));
        ClinicSignInFragment.getMyClinicText(owner).getPaint().setFakeBoldText(false);
        ClinicSignInFragment.getMyClinicText(owner).setTextSize(14);
        // INVISIBLE keeps the hidden indicator's space, so both tabs keep their positions.
        ClinicSignInFragment.getMyClinicIndicator(owner).setVisibility(View.INVISIBLE);
        ClinicSignInFragment.getNearUnopenText(owner).setTextColor(owner.getResources().getColor(R.color.color_303133));
        ClinicSignInFragment.getNearUnopenText(owner).getPaint().setFakeBoldText(true);
        // Size 16 with fake bold marks this tab as selected, matching the styling the other tab
        // gets when it is chosen.
        ClinicSignInFragment.getNearUnopenText(owner).setTextSize(16);
        ClinicSignInFragment.getNearUnopenIndicator(owner).setVisibility(View.VISIBLE);
        ClinicSignInFragment.getGoToClinicListText(owner).setText(owner.getString(R.string.sign_in_no_clinic_to_search_unclaim_clinic_tips));
        ClinicSignInFragment.submitSignIn(owner);
    }
}
