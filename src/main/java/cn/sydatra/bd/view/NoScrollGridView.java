/*
 * Lets a GridView with a wrap_content height grow to the full height of its contents instead of
 * clipping to one screen. It does this by swapping the height spec for a large AT_MOST spec before
 * normal GridView measuring.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        this(context, null);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from the parent's spec, so any height other than wrap_content is measured
        // unchanged.
        int expandSpec = heightMeasureSpec;
        // 声明GridView的layoutParams对象
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // 如果layoutParams的高度为wrap_content（固定值-2）
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // 指定GridView的高度为 Integer.MAX_VALUE >> 2
            int height = Integer.MAX_VALUE >> 2;
            // 通过makeMeasureSpec方法将height转换成MeasureSpec值
            expandSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        // GridView measures every row up to this very high AT_MOST limit, so the reported height
        // covers all items.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
