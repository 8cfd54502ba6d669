/*
 * Timer task behind the login code countdown. Each run posts empty message 0 to the login
 * activity's handler instead of doing UI work on the timer thread.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.LoginActivity;

import java.util.TimerTask;

public class LoginCountdownTask extends TimerTask {

    public final LoginSendCodeListener outer;

    public LoginCountdownTask(LoginSendCodeListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        LoginActivity.getHandler(this.outer.activity).sendEmptyMessage(0);
    }
}
