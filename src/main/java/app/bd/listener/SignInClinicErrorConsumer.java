/*
 * Error callback for the clinic sign-in screen that hides the activity's loading indicator and
 * then lets ErrorConsumer.handleError process the Throwable.
 */
package app.bd.listener;

import app.rx.handler.ErrorConsumer;

import cn.sydatra.bd.activity.SignInClinicInfoActivity;

/**
 * 错误消费者
 */
public class SignInClinicErrorConsumer extends ErrorConsumer {
    public final SignInClinicInfoActivity activity;
    public SignInClinicErrorConsumer(SignInClinicInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void accept(Object o)throws Exception
{
        Throwable throwable = (Throwable) o;

        activity.dismissLoading();
        super.handleError(throwable);
}

};
