/*
 * Limits a FrameLayout's measured height to a cap held in maxHeightPx, with the cap worked out
 * once at construction from a fraction of the display height and an optional pixel size from XML.
 * The constructors call readAttributes before computeMaxHeight, because computeMaxHeight reads the
 * heightRatio and maxHeightPx values that readAttributes fills in. onMeasure takes the height from
 * the incoming spec and lowers it to the cap in every spec mode. When the resulting height is 0,
 * it substitutes fallbackHeight, which setMaxHeight sets. It then passes the adjusted spec, with
 * the mode kept, to FrameLayout.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 能满足如下需求的布局:
 * 布局的最大高度可设为绝对像素，也可设为屏幕高度百分比，测量高度超过最大高度时按最大高度测量。
 */
public class AutoMaxheightLayout extends FrameLayout {

    /**
     * 布局的最大高度占总屏高的百分比数
     */
    public float heightRatio = 0.6f;
    /**
     * 布局的最大高度(像素)
     */
    public float maxHeightPx = 0;
    /**
     * 测量高度为0时的替代高度
     */
    public int fallbackHeight = 0;


    /**
     * Attributes must be read before computeMaxHeight runs, or an XML pixel cap and ratio would be
     * ignored.
     */
    public AutoMaxheightLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        computeMaxHeight();
    }

    public AutoMaxheightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        computeMaxHeight();
    }

    /**
     * With no attributes the cap is just heightRatio (0.6) times the default display height.
     */
    public AutoMaxheightLayout(Context context) {
        super(context);
        computeMaxHeight();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, cn.pelrino.spectrum.R.styleable.AutoMaxheightLayout);
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            // 1: 屏高百分比, 0: 最大高度像素
            if (attr == cn.pelrino.spectrum.R.styleable.AutoMaxheightLayout_heightRatio) {
                // The 0.6 default applies only when the attribute is present but has no float
                // value; an absent attribute keeps the field initializer.
                heightRatio = a.getFloat(attr, 0.6f);
            } else if (attr == cn.pelrino.spectrum.R.styleable.AutoMaxheightLayout_maxHeightPx) {
                // getDimension converts dp, sp or other units to pixels, so maxHeightPx is always
                // in pixels.
                maxHeightPx = a.getDimension(attr, 0);
            }
        }
        a.recycle();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int specMode = MeasureSpec.getMode(heightMeasureSpec);
        // A spec size of 0 is replaced by the current height, which is still 0 before the first
        // layout pass.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (height == 0) {
            height = getHeight();
        }
        // Example: display 2000 px, ratio 0.6, no pixel attribute gives a cap of 1200; an exact
        // 1500 becomes 1200 and an exact 900 is left alone.
        if (specMode == MeasureSpec.EXACTLY) {// 精确值模式,即指定了高度值,可以是match_parent或者具体的高度数值
            if (height > maxHeightPx) { //如果指定的高度值超过了最大长度,那么就设置为最大高度值
                height = (int) maxHeightPx;
            }
        }
        if (specMode == MeasureSpec.UNSPECIFIED) {    //未指定模式，比如viewpager在scrollview里面时viewpager的specMode就是UNSPECIFIED
            if (height > maxHeightPx) { //如果指定的高度值超过了最大长度,那么就设置为最大高度值
                height = (int) maxHeightPx;
            }
        }
        if (specMode == MeasureSpec.AT_MOST) {   //最大值模式,如wrap_content
            if (height > maxHeightPx) {
                height = (int) maxHeightPx;
            }
        }

        // fallbackHeight is used only when both the spec size and getHeight() were 0; the original
        // mode is kept, so EXACTLY stays exact at the clamped size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height == 0 ? fallbackHeight : height, specMode));
    }

    /**
     * 设置测量高度为0时使用的替代高度
     */
    public void setMaxHeight(int h) {
        // Only fallbackHeight changes; the cap in maxHeightPx stays as computed, and no new layout
        // is requested here.
        fallbackHeight = h;
    }

    public final void computeMaxHeight() {
        // Without a pixel cap (0 or less), the cap is ratio × display height; otherwise the
        // smaller of the two wins, e.g. 800 px against 0.6 × 2000 = 1200 keeps 800.
        if (maxHeightPx <= 0) {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            maxHeightPx = heightRatio * wm.getDefaultDisplay().getHeight();
        } else {
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            maxHeightPx = Math.min(maxHeightPx, heightRatio * wm.getDefaultDisplay().getHeight());
        }
    }


}
