/*
 * Closes the achievement search screen when the back control is tapped, by finishing the activity
 * this listener holds.
 */
package app.bd.listener;

import android.view.View;

import cn.sydatra.bd.activity.AchievementSearchActivity;

public class AchievementSearchBackListener implements View.OnClickListener {
    public final AchievementSearchActivity activity;

    public AchievementSearchBackListener(AchievementSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishing the activity returns to whatever screen lies below it on the back stack.
        this.activity.finish();
    }
}
