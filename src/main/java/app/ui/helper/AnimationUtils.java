/*
 * Makes new 300 ms TranslateAnimation objects, measured in the view's own height, for sliding a
 * panel out and in.
 */
package app.ui.helper;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 底部面板的进出动画
 */
public class AnimationUtils {

    // 从当前位置向下移出
    public static Animation getHideAnimation() {
        // Y moves from 0 to 1 of the view's height. Without fillAfter the view jumps back at the
        // end, so the caller must hide it.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        return animation;
    }

    // 从下方移入
    public static Animation createPanelAnimation() {
        // Starts one full height below and ends in place.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        return animation;
    }
}
