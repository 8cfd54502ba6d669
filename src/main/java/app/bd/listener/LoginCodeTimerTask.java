/*
 * On each timer run, sends an empty message with what value 1 to the login activity's handler. The
 * work is then handled on that handler's thread rather than on the timer thread.
 */
package app.bd.listener;

import cn.sydatra.bd.activity.LoginActivity;

import java.util.TimerTask;

public class LoginCodeTimerTask extends TimerTask {
    public final LoginActivity activity;

    public LoginCodeTimerTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity.getHandler(activity).sendEmptyMessage(1);
    }
}
