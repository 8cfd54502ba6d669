/*
 * Loads the sign-in reasons into the sign-in screen's list. On a fully correct reply the data is
 * parsed with SigninReasonTypeToken into a list of SigninReasonData. That list is stored on the
 * activity, each entry is printed to standard output, and the entries are appended to the
 * presenter adapter's items.
 */
package app.bd.listener;

import app.rx.handler.SuccessConsumer;
import app.main.bd.ui.SignInPresenter;

import cn.sydatra.bd.activity.SignInActivity;
import cn.sydatra.bd.data.SigninReasonData;
import cn.pelrino.libnet.data.BaseServiceData;

import com.sydatra.base.view.BaseActivity;

import java.util.List;

public class SignInDataCallback extends SuccessConsumer {
    public final SignInActivity activity;

    public SignInDataCallback(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        BaseServiceData data = (BaseServiceData) obj;
        this.activity.hideLoading();
        if (data.isPerfectRight()) {
            SignInActivity.setReasonList(this.activity, (List<SigninReasonData>) BaseActivity.gson.fromJson(data.getData(), new SigninReasonTypeToken(this).getType()));
            for (SigninReasonData next : (List<SigninReasonData>) SignInActivity.getReasonList(this.activity)) {
                System.out.println(next);
            }
            SignInPresenter presenter = SignInActivity.getPresenter(this.activity);
            List reasonList = SignInActivity.getReasonList(this.activity);
            List<SigninReasonData> list = presenter.adapter.items;
            // The entries are added to the existing items with addAll and nothing is cleared
            // first. When either list is null, no entries are added, but the adapter is still
            // notified.
            if (!(list == null || reasonList == null)) {
                list.addAll(reasonList);
            }
            presenter.adapter.notifyDataSetChanged();
        }
        // The base handler runs for every reply, whether or not it was fully correct.
        super.handleResult(data);
    }
}
