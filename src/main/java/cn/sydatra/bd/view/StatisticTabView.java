/*
 * setTabText rebuilds one equal-width TextView per title and then reapplies tabType, so the
 * selection survives a rebuild. setTabType colours and bolds the child at index type.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

/**
 * 绩效时间范围tab：一个标题一个tab，tab的类型即其位置（0 按天，4 当月）。
 * setTabType只改选中态，不回调；点击tab时选中并回调监听器。
 */
public class StatisticTabView extends LinearLayout {
    public OnTabSelectedListener listener;
    public int tabType = 0;
    public int selectedColor = Color.parseColor("#4672DC");
    public int normalColor = Color.parseColor("#666666");

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public StatisticTabView(Context context) {
        this(context, null);
    }

    public StatisticTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabSelectListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabText(String[] titles) {
        // A null array is passed on as null, which clears the tabs.
        setTabText(titles == null ? null : Arrays.asList(titles));
    }

    /**
     * Rebuilds the tabs from the titles and keeps the current tab type selected.
     */
    public void setTabText(List<String> titles) {
        removeAllViews();
        if (titles == null) {
            // The old tabs are already removed, so a null list leaves the bar empty.
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int position = i;
            tab.setOnClickListener(v -> {
                // The selection is applied before the callback, so the listener already sees the
                // new tabType.
                setTabType(position);
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setTabType(tabType);
    }

    public void setTabType(int type) {
        // Stored even when out of range; an index beyond the tabs leaves every tab unselected.
        tabType = type;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child being a TextView, which holds while setTabText is the
            // only thing that adds children.
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == type ? selectedColor : normalColor);
            tab.setTypeface(null, i == type ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
