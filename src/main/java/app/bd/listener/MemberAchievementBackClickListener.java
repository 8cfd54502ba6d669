/*
 * Closes MemberAchievementActivity when its back control is clicked, by calling finish on the
 * activity given to the constructor.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.MemberAchievementActivity;

public class MemberAchievementBackClickListener implements View.OnClickListener{
    public final MemberAchievementActivity activity;

    public MemberAchievementBackClickListener(MemberAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
