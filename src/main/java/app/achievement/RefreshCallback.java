/*
 * Refreshes StatisticsFragment's tabs after a user-info request succeeds; a failed result changes
 * nothing. The refresh holds the fragment's monitor, so it cannot overlap other code synchronized
 * on the same fragment.
 */
package app.achievement;

import app.login.LoginManager;

import app.model.user.UserInfoDetail;

public class RefreshCallback implements LoginManager.UserInfoCallback{
    public final StatisticsFragment owner;

    public RefreshCallback(StatisticsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result, UserInfoDetail info, String errorMsg) {
        // 根据最新用户状态刷新TAB
        if (result) {
            synchronized (owner) {
                StatisticsFragment.refreshTabs(owner);
            }
        }
    }
}
