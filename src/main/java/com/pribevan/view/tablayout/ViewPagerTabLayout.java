/*
 * Shows a horizontally scrolling strip of tabs, one per page of a PagerAdapter, and keeps it in
 * step with a ViewPager. Tabs are rebuilt from the adapter whenever it reports a data change. Page
 * scrolling moves the strip so the current tab stays centred. Page selection restyles the tab
 * text, and clicks on a tab move the pager. Each tab view carries its position as its tag, and
 * mSelectedTab tracks the highlighted tab across selectText, onPagerChange and onClick.
 */
package com.pribevan.view.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.view.R;

import java.lang.ref.WeakReference;

public class ViewPagerTabLayout extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Text colours and sizes used by selectText; the sizes are in pixels, as read by getDimension.
     */
    private int textColor;
    private int selectColor;
    private float text_select_size = 0;
    private float text_normal_size = 0;
    /**
     * When true, changeTextSize animates size changes instead of applying them at once.
     */
    boolean isNeedAnim = true;
    boolean isViewPagerTextBold;
    ViewPager mViewPager;
    /**
     * The highlighted tab, or null after a rebuild when no tab is marked, as on the TabAdapter
     * path.
     */
    TextView mSelectedTab;

    PagerAdapter mPagerAdapter;
    AdapterDataObserver mPagerAdapterObserver;
    LinearLayout mContentLayout;
    TabAdapter mTabAdapter;
    ViewPagerTabLayout.TabLayoutOnPageChangeListener mCurrentPagerListener;

    OnTabViewPagerChangeListener onTabViewPagerChangeListener;
    OnTabChangeListener onTabChangeListener;

    @SuppressWarnings("ConstantConditions")
    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        // Each style attribute falls back to a library resource when it is not set in the layout
        // XML.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerTabLayout);
        itemLayout = a.getResourceId(R.styleable.ViewPagerTabLayout_itemLayout, R.layout.xsb_view_item_tab_layout);
        textColor = a.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_color, resources.getColor(R.color.xsb_view_tabLayout_text_normal));
        selectColor = a.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_color, resources.getColor(R.color.xsb_view_tabLayout_text_selector));
        text_normal_size = a.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_normal_size, resources.getDimension(R.dimen.xsb_view_tabLayout_normal_size));
        text_select_size = a.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_text_select_size, resources.getDimension(R.dimen.xsb_view_tabLayout_text_select_size));
        isViewPagerTextBold = a.getBoolean(R.styleable.ViewPagerTabLayout_isViewPagerTextBold, resources.getBoolean(R.bool.isViewPagerTextBold));
        a.recycle();


        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the content row to the strip's width when the tabs are narrower
        // than the screen.
        setFillViewport(true);
        mContentLayout = new LinearLayout(context);
        mContentLayout.setGravity(Gravity.BOTTOM);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The content row is added through super.addView at index 0 as the scroll view's single
        // child, which holds every tab.
        super.addView(mContentLayout, 0, params);
    }


    public void setNeedAnim(boolean needAnim) {
        isNeedAnim = needAnim;
    }

    /**
     * A null pager is ignored. An existing listener is removed before it is re-added, so repeated
     * calls with the same pager register it only once.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        if (viewPager == null) return;
        mViewPager = viewPager;
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter != null) setPagerAdapter(pagerAdapter);
        if (mCurrentPagerListener != null) {
            viewPager.removeOnPageChangeListener(mCurrentPagerListener);
        } else{
            mCurrentPagerListener = new TabLayoutOnPageChangeListener(this);
        }
        mCurrentPagerListener.reset();
        viewPager.addOnPageChangeListener(mCurrentPagerListener);
    }

    /**
     * Moves the data observer from the previous adapter to the new one, then rebuilds every tab. A
     * null adapter leaves an empty strip.
     */
    void setPagerAdapter(PagerAdapter pagerAdapter) {
        if (mPagerAdapter != null && mPagerAdapterObserver != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
        }
        mPagerAdapter = pagerAdapter;
        if (mPagerAdapterObserver == null) mPagerAdapterObserver = new AdapterDataObserver();
        if (mPagerAdapter != null) mPagerAdapter.registerDataSetObserver(mPagerAdapterObserver);
        addAllTab();
    }

    /**
     * Rebuilds every tab view from scratch and clears mSelectedTab first, so no stale view stays
     * highlighted.
     */
    private void addAllTab() {
        int count = mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
        mContentLayout.removeAllViews();
        mSelectedTab = null;
        int currentItem = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            // With a TabAdapter the tab view comes from initItemView and is not marked as selected
            // here.
            if (mTabAdapter != null) {
                View view = mTabAdapter.initItemView(mContentLayout, i);
                view.setTag(i);
                view.setOnClickListener(this);
                mContentLayout.addView(view);
            } else {
                // The item layout's root must be a TextView, because the inflated view is cast
                // without a check.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(itemLayout, mContentLayout, false);
                textView.setText(mPagerAdapter.getPageTitle(i));
                // mark the tab of the current page as selected
                if (currentItem == i) {
                    mSelectedTab = textView;
                    selectText(textView, true);
                }
                textView.setTag(i);
                textView.setOnClickListener(this);
                mContentLayout.addView(textView);
            }
        }

    }

    @SuppressWarnings("DataFlowIssue")
    public void setOnTabViewPagerChangeListener(OnTabViewPagerChangeListener onTabViewPagerChangeListener) {
        this.onTabViewPagerChangeListener = onTabViewPagerChangeListener;
    }


    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    /**
     * The TabAdapter is both the tab view factory and the adapter whose getCount sets the number
     * of tabs.
     */
    public void setTabAdapter(@Nullable TabAdapter tabAdapter) {
        mTabAdapter = tabAdapter;
        setPagerAdapter(tabAdapter);
    }

    /**
     * Rounds to the tab that is mostly on screen, for example position 2 with offset 0.6 gives 3.
     * When that index is outside the existing tabs, as during a rebuild, no scroll happens.
     */
    public void setScrollPosition(int position, float positionOffset) {
        final int roundedPosition = Math.round(position + positionOffset);
        if (roundedPosition < 0 || roundedPosition >= mContentLayout.getChildCount()) {
            return;
        }
        scrollTo(calculateScrollXForTab(position, positionOffset), 0);
    }

    public void onPageSelected(int position) {
        onPagerChange(position);
    }

    /**
     * Example: a tab with left 300 and width 100 in a strip 400 wide gives a base of
     * 300+50-200=150. With a next tab 120 wide and offset 0.5, the offset is (100+120)*0.5*0.5=55,
     * so the result is 205 for left-to-right and 95 for right-to-left.
     */
    private int calculateScrollXForTab(int position, float positionOffset) {
        final View selectedChild = mContentLayout.getChildAt(position);
        final View nextChild = position + 1 < mContentLayout.getChildCount()
                ? mContentLayout.getChildAt(position + 1)
                : null;
        final int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
        final int nextWidth = nextChild != null ? nextChild.getWidth() : 0;

        // base scroll amount: places center of tab in center of parent
        int scrollBase = selectedChild.getLeft() + (selectedWidth / 2) - (getWidth() / 2);
        // offset amount: fraction of the distance between centers of tabs
        int scrollOffset = (int) ((selectedWidth + nextWidth) * 0.5f * positionOffset);
        return (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR)
                ? scrollBase + scrollOffset
                : scrollBase - scrollOffset;
    }

    public void onPagerChange(int position) {
        // Position must index an existing tab. The text view is found by id tv_tab, which for
        // inflated tabs must be the item layout's own id.
        TextView currentTextView = mContentLayout.getChildAt(position).findViewById(R.id.tv_tab);
        if (currentTextView != null) selectText(currentTextView, true);
        // The old tab is reset after the new one is highlighted. The listener receives both views
        // before mSelectedTab moves on.
        if (mSelectedTab != null) selectText(mSelectedTab, false);
        if (onTabViewPagerChangeListener != null)
            onTabViewPagerChangeListener.onTabViewPagerChanged(mSelectedTab, currentTextView);
        mSelectedTab = currentTextView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // The tag was set to the tab index in addAllTab.
        int newPosition = ((Integer) view.getTag()).intValue();
        int index;
        if (mSelectedTab != null) {
            View tab = mSelectedTab;
            // Walks up from the selected text view to the direct child of the content row, so the
            // index is found even when tv_tab is nested inside a custom tab view.
            while (tab.getParent() instanceof View && tab.getParent() != mContentLayout) {
                tab = (View) tab.getParent();
            }
            index = mContentLayout.indexOfChild(tab);
        } else {
            index = 0;
        }
        // The click listener hears every click, including a click on the tab that is already
        // selected. The change listener and page switch run only for a new tab.
        if (onTabClickListener != null) onTabClickListener.onTabClick(index, newPosition);
        if (newPosition == index) return;
        if (onTabChangeListener != null) onTabChangeListener.onTabChanged(index, newPosition);
        // Switching the pager without smooth scroll fires onPageSelected through the page
        // listener, which calls onPagerChange. Without a pager the tabs are restyled directly.
        if (mViewPager != null) mViewPager.setCurrentItem(newPosition, false);
        else onPagerChange(newPosition);
    }


    OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Receives the previously selected text view, which may be null, and the newly selected one.
     */
    public interface OnTabViewPagerChangeListener {
        void onTabViewPagerChanged(View oldView, View newView);
    }

    public interface OnTabClickListener {
        void onTabClick(int oldPosition, int newPosition);
    }

    public interface OnTabChangeListener {
        void onTabChanged(int oldPosition, int newPosition);
    }

    /**
     * Applies fake bold only when bold styling is enabled. Otherwise it changes just colour and
     * size.
     */
    public void selectText(TextView textView, boolean isSelect) {
        if (isViewPagerTextBold) {
            textView.getPaint().setFakeBoldText(isSelect);
        }
        textView.setTextColor(isSelect ? selectColor : textColor);
        changeTextSize(textView, textView.getTextSize(), isSelect ? text_select_size : text_normal_size);
    }

    private void changeTextSize(final TextView textView, final float textSizeBefore, final float textSizeAfter) {
        // The start size is the view's current pixel size, so an animation already running on the
        // same view hands off from its present value.
        if (textSizeBefore != textSizeAfter && isNeedAnim) {
            // Animates over 100 milliseconds, setting pixel sizes on each frame.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(textSizeBefore, textSizeAfter).setDuration(100);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float newTextSize = (float) valueAnimator.getAnimatedValue();
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                }
            });
            valueAnimator.start();
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeAfter);
        }
    }

    public LinearLayout getContentLayout() {
        return mContentLayout;
    }

    /**
     * Any data change rebuilds all tabs. Invalidation is ignored.
     */
    private class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            addAllTab();
        }

        @Override
        public void onInvalidated() {
        }
    }

    /**
     * Base class for implementers to create your own adapter.
     */
    public abstract static class TabAdapter extends PagerAdapter {
        public abstract View initItemView(ViewGroup parent, int position);

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return false;
        }
    }

    /**
     * Layout resource inflated for each default tab; read in the constructor.
     */
    int itemLayout;

    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Held weakly so a pager that outlives the tab strip does not keep it in memory.
         */
        private final WeakReference<ViewPagerTabLayout> mTabLayoutRef;
        private int mPreviousScrollState;
        private int mScrollState;

        public TabLayoutOnPageChangeListener(ViewPagerTabLayout tabLayout) {
            mTabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mPreviousScrollState = mScrollState;
            mScrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ViewPagerTabLayout tabLayout = mTabLayoutRef.get();
            if (tabLayout != null) {
                tabLayout.setScrollPosition(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            final ViewPagerTabLayout tabLayout = mTabLayoutRef.get();
            if (tabLayout != null) {
                tabLayout.onPageSelected(position);
            }
        }

        /**
         * Called from setupWithViewPager before the listener is attached, so a reused listener
         * starts from state zero.
         */
        void reset() {
            mPreviousScrollState = mScrollState = 0;
        }
    }
}
