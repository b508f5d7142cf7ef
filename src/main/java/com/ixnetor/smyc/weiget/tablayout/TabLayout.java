/*
 * Lays tabs out as equally weighted views in a horizontally scrolling strip. It colours the
 * selected tab's text, paints a bar under that tab in onDraw, and tells the OnTabSelectedListeners
 * of each change. Clicks, addTab and the pager all change the selection through selectTab, which
 * first updates the views and then calls the listeners. setupWithViewPager joins both ways: a page
 * change selects the matching tab, and a selected tab moves the pager. The tabs are rebuilt from
 * the adapter's titles whenever the adapter is swapped or reports a data change.
 */
package com.ixnetor.smyc.weiget.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of tabs with a line under the selected one. Tabs are added by hand or made
 * from a ViewPager's page titles (setupWithViewPager), and then follow the pager both ways.
 */
public class TabLayout extends HorizontalScrollView {
    /**
     * Colours the selected tab's text and the indicator bar.
     */
    private static final int COLOR_SELECTED = 0xFFD60A16;
    private static final int COLOR_NORMAL = 0xFF252525;

    /**
     * The scroll view's only child. Tab views are added to it in mTabs order.
     */
    private final LinearLayout mStrip;
    /**
     * Index in this list equals each tab's position field.
     */
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Tab mSelected;
    /**
     * Indicator width in pixels. Zero means the full width of the selected tab.
     */
    private int mIndicatorWidth;
    private int mIndicatorPaddingBottom;
    /**
     * 2 dp in pixels, so at density 3 the bar is 6 px high.
     */
    private final int mIndicatorHeight;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    /**
     * Registered on the current pager adapter, so notifyDataSetChanged rebuilds the tabs.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the visible width when it is narrower, so the weighted tabs can
        // share that width.
        setFillViewport(true);
        // Scroll views skip onDraw unless told otherwise, and onDraw paints the indicator.
        setWillNotDraw(false);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mPaint.setColor(COLOR_SELECTED);
        // Computed once from the density at construction.
        mIndicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
    }

    public void setSelectedTabIndicatorWidth(int width) {
        mIndicatorWidth = width;
        invalidate();
    }

    public void setSelectIndicatorPaddingBottom(int padding) {
        mIndicatorPaddingBottom = padding;
        invalidate();
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /**
     * The first tab added becomes the selected one, and the listeners are told.
     */
    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    private void addTab(Tab tab, boolean select) {
        // Taken before the add, so the first tab gets 0, the second 1, and so on.
        tab.position = mTabs.size();
        mTabs.add(tab);
        View view = tab.getView();
        view.setOnClickListener(v -> selectTab(tab));
        // Zero width with weight 1 gives each tab an equal share of the strip.
        mStrip.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (select) {
            selectTab(tab);
        } else {
            // The new tab still needs its unselected colour.
            updateTabViews();
        }
    }

    @Nullable
    private Tab getTabAt(int index) {
        // Returns null for any index outside the list, so pager positions can be passed in without
        // checks.
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    private void removeAllTabs() {
        // No listener hears about this clearing. Because mSelected becomes null, the next
        // selection sends no onTabUnselected for the dropped tab.
        mTabs.clear();
        mStrip.removeAllViews();
        mSelected = null;
        invalidate();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    void selectTab(Tab tab) {
        Tab old = mSelected;
        if (old == tab) {
            // Listeners are walked over a copy, so a listener may add others while being called.
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            return;
        }
        // mSelected and the views change before any listener runs, so listeners see the new state.
        mSelected = tab;
        updateTabViews();
        if (old != null) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabUnselected(old);
        }
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab);
    }

    /**
     * Makes one tab per page title and keeps tabs and pager in step. The pager may get its adapter
     * later; the tabs follow each adapter and each change of its data.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // A page change selects its tab.
        viewPager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
        // A selected tab moves the pager.
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager));
        // A later setAdapter on the pager rebuilds the tabs too.
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> setPagerAdapter(newAdapter));
        setPagerAdapter(viewPager.getAdapter());
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        // Unhooks the old adapter so its changes no longer rebuild these tabs.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        populateFromPager();
    }

    private void populateFromPager() {
        removeAllTabs();
        if (mAdapter == null) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Adding without selecting keeps listeners quiet while the list is being built.
            addTab(newTab().setText(mAdapter.getPageTitle(i)), false);
        }
        // mViewPager is set here, since an adapter only arrives through setupWithViewPager. If the
        // pager's item has no tab, nothing is selected.
        Tab current = getTabAt(mViewPager.getCurrentItem());
        // This fires onTabSelected. The pager listener sees the item already current and leaves
        // it.
        if (current != null) selectTab(current);
    }

    private void updateTabViews() {
        for (Tab tab : mTabs) {
            boolean selected = tab == mSelected;
            tab.view.setSelected(selected);
            // Custom views only get setSelected and must restyle themselves from that state.
            if (tab.view instanceof TextView) {
                ((TextView) tab.view).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        if (mSelected != null) {
            View v = mSelected.view;
            // Posted so that the tab positions are known after layout. In a 1080 px wide bar, a
            // tab at left 1200 and 300 wide scrolls to 1200 - 390 = 810, which centres it.
            post(() -> smoothScrollTo(v.getLeft() - (getWidth() - v.getWidth()) / 2, 0));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelected == null) return;
        View v = mSelected.view;
        // A fixed width is never wider than the tab. With width 60 and a 200 px tab, left = tab
        // left + 70.
        int width = mIndicatorWidth > 0 ? Math.min(mIndicatorWidth, v.getWidth()) : v.getWidth();
        int left = v.getLeft() + (v.getWidth() - width) / 2;
        // The bar's bottom edge sits mIndicatorPaddingBottom above the bottom of the view.
        int bottom = getHeight() - mIndicatorPaddingBottom;
        canvas.drawRect(left, bottom - mIndicatorHeight, left + width, bottom, mPaint);
    }

    /**
     * One tab: a text, or a view of its own, and a tag for the caller's data.
     */
    public static class Tab {
        private final TabLayout parent;
        private View view;
        private View customView;
        private CharSequence text;
        private Object tag;
        /**
         * Stays -1 until addTab sets it.
         */
        int position = -1;

        Tab(TabLayout parent) {
            this.parent = parent;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            // Only a built default TextView is updated. Before then, the text is used when getView
            // builds the view.
            if (view instanceof TextView) ((TextView) view).setText(text);
            return this;
        }

        public Tab setCustomView(int layout) {
            // Inflated against the strip for its layout params but not attached. It must be set
            // before the tab is added, because getView keeps the first view it returns.
            customView = LayoutInflater.from(parent.getContext()).inflate(layout, parent.mStrip, false);
            return this;
        }

        @Nullable
        public View getCustomView() {
            return customView;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public int getPosition() {
            return position;
        }

        void select() {
            parent.selectTab(this);
        }

        /**
         * Builds the view once and reuses it. A custom view wins, and the default is a centred
         * TextView with 12 dp side padding.
         */
        View getView() {
            if (view == null) {
                if (customView != null) {
                    view = customView;
                } else {
                    TextView tv = new TextView(parent.getContext());
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(text);
                    int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
                    tv.setPadding(pad, 0, pad, 0);
                    view = tv;
                }
            }
            return view;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Selects the tab of the page that the pager shows.
     */
    public static class TabLayoutOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        @Override
        public void onPageSelected(int position) {
            Tab tab = tabLayout.getTabAt(position);
            // Skipping the tab that is already selected ends the loop of tab selection setting the
            // page, which selects the tab again, and avoids a reselect call to the listeners.
            if (tab != null && tab != tabLayout.mSelected) tab.select();
        }
    }

    /**
     * Shows the page of the tab that is selected.
     */
    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        public ViewPagerOnTabSelectedListener(@NonNull ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            // Moving only when the item differs stops the page listener from selecting the tab
            // again.
            if (viewPager.getCurrentItem() != tab.getPosition()) viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }
}
