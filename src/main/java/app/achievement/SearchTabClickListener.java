/*
 * Debounced click on the my-clinic tab of ClinicSignInFragment. It sets sign-in mode 1, styles the
 * my-clinic tab as selected and the near-unopen tab as unselected, shows the matching no-clinic
 * tip and submits sign-in again.
 */
package app.achievement;

import android.view.View;

import app.ui.helper.DebouncedClickListener;

import cn.pelrino.spectrum.R;

public class SearchTabClickListener extends DebouncedClickListener {
    public final ClinicSignInFragment owner;

    public SearchTabClickListener(ClinicSignInFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDebouncedClick(View view) {
        // The mode is set first, so it is already in place when submitSignIn runs at the end.
        ClinicSignInFragment.setSignInMode(owner, 1);
        ClinicSignInFragment.getMyClinicText(owner).setTextColor(owner.getResources().getColor(R.color.color_303133));
        ClinicSignInFragment.getMyClinicText(owner).getPaint().setFakeBoldText(true);
        // Size 16 with fake bold marks the selected tab; the other tab drops to 14 and regular
        // weight.
        ClinicSignInFragment.getMyClinicText(owner).setTextSize(16);
        ClinicSignInFragment.getMyClinicIndicator(owner).setVisibility(View.VISIBLE);
        ClinicSignInFragment.getNearUnopenText(owner).setTextColor(owner.getResources().getColor(R.color.color_787C82));
        ClinicSignInFragment.getNearUnopenText(owner).getPaint().setFakeBoldText(false);
        ClinicSignInFragment.getNearUnopenText(owner).setTextSize(14);
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab row does not shift
        // when the selection moves.
        ClinicSignInFragment.getNearUnopenIndicator(owner).setVisibility(View.INVISIBLE);
        ClinicSignInFragment.getGoToClinicListText(owner).setText(owner.getString(R.string.sign_in_no_clinic_to_search_my_clinic_tips));
        ClinicSignInFragment.submitSignIn(owner);
    }
}
