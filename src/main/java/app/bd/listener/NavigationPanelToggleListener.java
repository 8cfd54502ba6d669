/*
 * Click handler that expands the navigation bottom panel, with a panel animation, when the panel
 * is hidden. If a clinic is selected, it clears the selection and refreshes the panel. A click
 * while the panel is already visible does nothing.
 */
package app.bd.listener;

import android.view.View;

import app.ui.helper.AnimationUtils;

import cn.sydatra.bd.activity.NavigationActivity;

/**
 * 展开底部面板
 */
public class NavigationPanelToggleListener implements View.OnClickListener {

    public final NavigationActivity activity;

    public NavigationPanelToggleListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the hidden-to-shown direction is handled; nothing here collapses the panel.
        if (NavigationActivity.getNavigationLayout(activity).getVisibility() != View.VISIBLE) {
            // 未显示则展开底部面板
            activity.setViewVisible(NavigationActivity.getNavigationLayout(activity), true);
            NavigationActivity.getNavigationLayout(activity).setAnimation(AnimationUtils.createPanelAnimation());
            // 只有处于已选择的状态下才处理
            if (NavigationActivity.hasSelectedClinicStatic(activity)) {
                // 标记为未选取
                NavigationActivity.callClearSelection(activity);
                // 刷新面板
                NavigationActivity.callRefreshPanel(activity);
            }
        }
    }
}
