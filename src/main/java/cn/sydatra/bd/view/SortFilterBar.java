/*
 * setSortOptions rebuilds two equal-width text items. Each click goes through onItemClick, which
 * updates sortTypes, redraws the labels with refreshItems and then tells the listener. sortTypes
 * survives setSortOptions, so a rebuild keeps the current arrow and colour.
 */
package cn.sydatra.bd.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序条：两个排序项，点击一项时该项在升序(1)与降序(2)之间切换，另一项复位(0)，
 * 回调 onSort(项序号, 排序类型)。
 */
public class SortFilterBar extends LinearLayout {
    public OnSortListener listener;
    public List<TextView> sortItems = new ArrayList<>();
    public List<String> sortNames = new ArrayList<>();
    /**
     * Fixed at length 2, matching the two names; index i ties sortItems, sortNames and sortTypes
     * together.
     */
    public int[] sortTypes = new int[2];

    public interface OnSortListener {
        void onSort(int tabIndex, int sortType);
    }

    public SortFilterBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setSortOptions(String first, String second) {
        removeAllViews();
        sortItems.clear();
        sortNames.clear();
        sortNames.add(first);
        sortNames.add(second);
        for (int i = 0; i < sortNames.size(); i++) {
            TextView item = new TextView(getContext());
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            item.setGravity(Gravity.CENTER);
            final int index = i;
            item.setOnClickListener(v -> onItemClick(index));
            sortItems.add(item);
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refreshItems();
    }

    public void setOnActionListener(OnSortListener listener) {
        this.listener = listener;
    }

    public void onItemClick(int index) {
        // A state of 1 becomes 2, and 0 or 2 becomes 1, so a first click sorts up and each repeat
        // click flips the order.
        int type = sortTypes[index] == 1 ? 2 : 1;
        for (int i = 0; i < sortTypes.length; i++) {
            // Clearing every item first means only the clicked one keeps an arrow.
            sortTypes[i] = 0;
        }
        sortTypes[index] = type;
        refreshItems();
        if (listener != null) {
            listener.onSort(index, type);
        }
    }

    public void refreshItems() {
        for (int i = 0; i < sortItems.size(); i++) {
            // 1 shows an up arrow, 2 a down arrow, and 0 plain text in grey.
            String arrow = sortTypes[i] == 1 ? " ↑" : sortTypes[i] == 2 ? " ↓" : "";
            sortItems.get(i).setText(sortNames.get(i) + arrow);
            sortItems.get(i).setTextColor(sortTypes[i] == 0 ? Color.parseColor("#666666") : Color.parseColor("#4672DC"));
        }
    }
}
