/*
 * Builds one equally wide TextView tab per ViewPager page inside a horizontal LinearLayout,
 * restyles the selected tab, and paints an indicator line under the current tab. setViewPager must
 * be called first: it attaches a PageListener and calls notifyDataSetChanged, which rebuilds the
 * tabs from the adapter. While the pager scrolls, PageListener writes currentPosition and
 * currentPositionOffset, scrolls the strip and invalidates it; onDraw then interpolates the line
 * between the current tab and the next one. Page selection sets selectedPosition, which alone
 * drives the text styles, and only currentPosition is kept when instance state is saved and
 * restored.
 */
package com.sydatra.base.widgets.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.widget.tab.SavedStateCreator;
import app.widget.tab.TabClickListener;
import app.widget.tab.TabLayoutListener;

/**
 * Row of text tabs for a ViewPager: one tab per page title, an indicator line under the current
 * tab that follows the pager's scrolling, and a larger/styled text for the selected tab.
 * Text sizes are in sp.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The only child of the scroll view; tab i is child i, and scrollToTab, onDraw and
     * updateTabStyles all depend on that.
     */
    public final LinearLayout tabsContainer;
    public ViewPager pager;
    public int tabCount;
    /**
     * Left page of the pager's scroll and the fraction towards the next page, from 0 up to but not
     * including 1; PageListener sets them, and only the indicator drawing uses them.
     */
    public int currentPosition = 0;
    public float currentPositionOffset = 0f;
    /**
     * The tab drawn in the selected style. It changes on page selection, not during a drag, so it
     * can differ from currentPosition in the middle of a scroll.
     */
    public int selectedPosition = 0;
    /**
     * The last x passed to scrollTo, kept so repeated callbacks with the same target don't scroll
     * again.
     */
    public int lastScrollX = 0;

    public final Paint rectPaint;
    public int indicatorColor = 0xFF333333;
    public int indicatorHeight;
    /**
     * Pixels left visible to the left of the tab being scrolled to. The constructor sets this
     * field and the ones around it from dp.
     */
    public int scrollOffset;
    public int tabPadding;

    /**
     * Both sizes are in sp and are applied in updateTabStyles; the colors are opaque ARGB ints.
     */
    public int textSize = 14;
    public int selectedTextSize = 14;
    public int textColor = 0xFF999999;
    public int selectedTextColor = 0xFF333333;
    public int selectedTextStyle = Typeface.NORMAL;

    public OnPageSelectedListener pageSelectedListener;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container to at least the strip's width, which the
        // zero-width weighted tabs need in order to share it evenly.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator line is painted there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        scrollOffset = dp(52);
        tabPadding = dp(12);
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Converts dp to pixels and truncates; for example, 2 dp at density 1.75 gives 3, not 3.5.
     */
    public final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        // The pager is stored before the adapter check, so it stays set even when the call throws.
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener(this));
        notifyDataSetChanged();
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    public void notifyDataSetChanged() {
        // Rebuilds from scratch: the tab count and titles are read again, and a null title becomes
        // an empty tab.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTextTab(i, title == null ? "" : title.toString());
        }
        // The styles follow the pager's current item, not currentPosition, which may hold an old
        // or restored value.
        selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        // The pager's current item is read once the tabs have been laid out.
        getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
    }

    public final void addTextTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // Each tab's click handler keeps its own index.
        tab.setOnClickListener(new TabClickListener(this, position));
        // Zero width with weight 1 gives every tab an equal share of the container width.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    public final void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            // Children that are not TextViews are skipped, and children past tabCount are never
            // visited.
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                boolean selected = i == selectedPosition;
                // Applying the size as sp means the user's font scale is included.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
                tab.setTextColor(selected ? selectedTextColor : textColor);
                tab.setTypeface(null, selected ? selectedTextStyle : Typeface.NORMAL);
            }
        }
    }

    public void scrollToTab(int position, int offset) {
        // With no tabs, or no child at that index, the scroll stays where it is.
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Example: tab 2 at left 300 px, offset 0 and scrollOffset 78 (52 dp at density 1.5) gives
        // 222. Only position 0 with offset 0 skips the margin, so the first tab sits flush at 0.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor, before tabs exist, or for a position that has no
        // tab.
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildAt(currentPosition) == null) {
            return;
        }
        int height = getHeight();
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between two pages the line moves towards the next tab by the scroll offset.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend: an offset of 0.25, a current left of 0 and a next left of 200 put the
            // line's left edge at 50.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // The line spans the tab minus its padding on both sides and fills the bottom
        // indicatorHeight pixels of the strip.
        canvas.drawRect(lineLeft + tabPadding, height - indicatorHeight, lineRight - tabPadding, height, rectPaint);
    }

    public void setTextSize(int textSize) {
        // Each style setter restyles the existing tabs at once instead of waiting for the next
        // rebuild.
        this.textSize = textSize;
        updateTabStyles();
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
        updateTabStyles();
    }

    public void setSelectedTextStyle(int typefaceStyle) {
        this.selectedTextStyle = typefaceStyle;
        updateTabStyles();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState built by onSaveInstanceState. Only currentPosition
        // comes back; selectedPosition is set again by the next notifyDataSetChanged or page
        // selection.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    /**
     * Told when the pager settles on a page.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    /**
     * Moves the indicator with the pager and restyles the tabs when a page is selected.
     */
    public static class PageListener implements ViewPager.OnPageChangeListener {
        public final PagerSlidingTabStrip strip;

        public PageListener(PagerSlidingTabStrip strip) {
            this.strip = strip;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The position is the left page of the two visible ones, so dragging back from page 3
            // reports 2 with an offset that falls towards 0.
            strip.currentPosition = position;
            strip.currentPositionOffset = positionOffset;
            View tab = strip.tabsContainer.getChildAt(position);
            if (tab != null) {
                // The strip scrolls in step with the drag: halfway across a 200 px tab adds 100 px
                // to the tab's left.
                strip.scrollToTab(position, (int) (positionOffset * tab.getWidth()));
            }
            // Invalidating makes onDraw move the line to the new offset.
            strip.invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, the strip snaps to the current item with no partial
                // offset.
                strip.scrollToTab(strip.pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The styles change only here, when a page is selected, and then the optional listener
            // is told.
            strip.selectedPosition = position;
            strip.updateTabStyles();
            if (strip.pageSelectedListener != null) {
                strip.pageSelectedListener.onPageSelected(position);
            }
        }
    }

    public static class SavedState extends BaseSavedState {
        public int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields in the same order writeToParcel wrote them, after the superclass state.
         */
        public SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild instances from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
