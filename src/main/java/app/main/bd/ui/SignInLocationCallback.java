/*
 * Bridges the reason list of SignInPresenter to the screen: a tapped reason goes to
 * OnActionListener first, and then the popup is dismissed.
 */
package app.main.bd.ui;

import cn.sydatra.bd.data.SigninReasonData;

/**
 * A tapped reason is reported to the screen, then the popup closes.
 */
public class SignInLocationCallback implements SignInPresenter.OnReasonClickListener {
    public final SignInPresenter presenter;
    public final SignInPresenter.OnActionListener listener;

    public SignInLocationCallback(SignInPresenter presenter, SignInPresenter.OnActionListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onReasonClick(SigninReasonData reason) {
        listener.onReasonSelected(reason);
        // Dismissing also triggers the presenter's dismiss listener, which restores the activity
        // background.
        presenter.dismiss();
    }
}
