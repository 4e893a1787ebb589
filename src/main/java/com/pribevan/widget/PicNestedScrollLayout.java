/*
 * A vertical LinearLayout that acts as nested-scrolling parent for two children: a top view and a
 * body that holds the scrolling list. It scrolls itself between 0 and mMaxScrollHeight, so the top
 * view collapses before the inner list scrolls. onMeasure works out mMaxScrollHeight from the
 * body's natural height, compared with mMinHeight (150dp) and mMaxHeight (half the screen height).
 * onNestedPreScroll takes vertical deltas while canScroll allows and clamps the result to that
 * range. onNestedPreFling snaps to either end with a ValueAnimator. In this naming, isBottom means
 * scrollY 0 (top view fully shown) and isTop means fully collapsed.
 */
package com.pribevan.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.pribevan.util.DensityUtils;

/***
 * 自定义上下滑动效果控件
 */
public class PicNestedScrollLayout extends LinearLayout implements NestedScrollingParent {


    //顶部View
    private View mTop;
    //底部RecyclerView所在的View
    private View mBody;
    //滑动帮助类
    private NestedScrollingParentHelper mParentHelper;
    //底部View的最大高度
    private int mMaxHeight;
    //底部View最小高度
    private int mMinHeight;
    //最大允许滚动高度
    private int mMaxScrollHeight;
    //处理滑动过程的动画
    private ValueAnimator mScrollAnimator;
    //是否惯性滚动
    private boolean mIsFling;
    /**
     * The body's natural height, measured with no height limit. onMeasure compares it against the
     * two limits.
     */
    private int bodyHeight;

    public PicNestedScrollLayout(Context context) {
        super(context);
        init();
    }

    public PicNestedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PicNestedScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // For example, a 1920 px tall screen gives 960, and 150dp at density 3 gives 450.
        mMaxHeight = DensityUtils.getScreenHeight(getContext()) / 2;
        mMinHeight = DensityUtils.dp2px(getContext(), 150.0F);
        setOrientation(VERTICAL);
        mParentHelper = new NestedScrollingParentHelper(this);
    }

    /**
     * 判断是否到底部
     */
    public boolean isBottom() {
        // scrollY 0 means nothing is scrolled and the top view is fully shown.
        if (getScrollY() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否到顶部
     */
    public boolean isTop() {
        // True only at exactly mMaxScrollHeight, which the clamps in onNestedPreScroll keep as the
        // upper bound.
        if (getScrollY() == mMaxScrollHeight) {
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by position: the first is the top view and the second is the body.
        // Both must exist before measuring.
        mTop = getChildAt(0);
        mBody = getChildAt(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bodyHeight = mBody.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass resets the scroll, so the layout re-expands whenever it is measured
        // again.
        if (getScrollY() > 0) {
            this.scrollTo(0, 0);
        }
        // An unspecified height spec lets the body report its full content height.
        mBody.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bodyHeight = mBody.getMeasuredHeight();
        // A short body leaves nothing to scroll. The top view is measured to zero height, and the
        // body is stretched to mMinHeight.
        if (bodyHeight < mMinHeight) {
            mMaxScrollHeight = 0;
            //重新计算mTop的高度
            mTop.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            mBody.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMinHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), bodyHeight);
        } else if (bodyHeight >= mMaxHeight) {
            // Example: mMaxHeight 960 and mMinHeight 450 give mMaxScrollHeight 510 and a top view
            // of 510, and the layout is 960 tall. Scrolling 510 hides the top view and leaves the
            // 960 body filling the layout.
            mMaxScrollHeight = mMaxHeight - mMinHeight;
            mTop.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxHeight
                    - mMinHeight, MeasureSpec.EXACTLY));
            // The body's layout params are changed as well, so its height stays at mMaxHeight in
            // later layout passes.
            mBody.getLayoutParams().height = mMaxHeight;
            mBody.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), mMaxHeight);
        } else {
            // Example: a body of 700 with mMinHeight 450 gives a top view and scroll range of 250,
            // and the layout is 700 tall.
            mMaxScrollHeight = bodyHeight - mMinHeight;
            mTop.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(bodyHeight - mMinHeight, MeasureSpec.EXACTLY));
            mBody.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(bodyHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), bodyHeight);
        }
    }

    public int getTopViewHeight() {
        return mTop.getMeasuredHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts every nested scroll on any axis. canScroll then filters the vertical part.
        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        mParentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (mScrollAnimator != null && mScrollAnimator.isStarted()) {
            // Ending the animator jumps straight to its end value, so a new drag starts from the
            // snapped position.
            mScrollAnimator.end();
        }
        if (canScroll(target, dy)) {
            scrollBy(0, dy);
            // The whole dy is reported as consumed, so the child does not also scroll by it. This
            // happens even when the clamps below cut the move short.
            consumed[1] = dy;
        }
        // scrollBy can overshoot. For example, scrollY 500 plus dy 30 gives 530, which is clamped
        // back to 510.
        if (getScrollY() > mMaxScrollHeight) {
            scrollTo(0, mMaxScrollHeight);
        }
        if (getScrollY() < 0) {
            scrollTo(0, 0);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (mScrollAnimator != null && mScrollAnimator.isStarted()) {
            mScrollAnimator.end();
        }
        mIsFling = true;
        // A negative velocity while the child is at its own top and the layout is partly collapsed
        // re-expands the layout instead of flinging the child.
        if (velocityY < 0
                && !target.canScrollVertically(-1)
                && getScrollY() > 0) {
            autoSmoothToBottom();
            return true;
        }
        // A positive velocity with collapse range left finishes the collapse. Returning true stops
        // the child from flinging.
        if (velocityY > 0 && mMaxScrollHeight - getScrollY() > 0) {
            autoSmoothToTop();
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public void onStopNestedScroll(View target) {
        mParentHelper.onStopNestedScroll(target);
        mIsFling = false;
    }

    /**
     * 惯性滚动顶部
     */
    public void autoSmoothToTop() {
        // Does nothing when already fully collapsed.
        if (getScrollY() != mMaxScrollHeight) {
            smoothScrollTo(mMaxScrollHeight);
        }
    }

    /**
     * 惯性滚动底部
     */
    public void autoSmoothToBottom() {
        if (getScrollY() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * 惯性滑动到y，scrollY->(0-mMaxScrollHeight)
     */
    private void smoothScrollTo(int y) {
        if (getScrollY() == y) {
            //已经到达y，不再惯性滚动
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setInterpolator(new DecelerateInterpolator());
        //时长按滚动距离占最大滚动高度的比例计算
        int duration = Math.abs(getScrollY() - y) * 500 / mMaxScrollHeight;
        mScrollAnimator.setDuration(duration);

        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame sets the scroll position directly, so onNestedPreScroll's
                // clamps are not involved.
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /**
     * 判断能否滑动
     */
    private boolean canScroll(View nestedChild, int dy) {
        //nestedChild: RecyclerView,顶部View和RecyclerView同一级的，只对RecyclerView的滑动做处理
        boolean firstCondition = dy > 0 && getScrollY() < mMaxScrollHeight;
        // Drags up are taken until the layout is fully collapsed. Drags down are taken only after
        // the child can scroll no further up, so the list returns to its start before the top view
        // comes back.
        boolean secondCondition = dy <= 0 && getScrollY() >= 0 && !nestedChild.canScrollVertically(-1);
        return firstCondition || secondCondition;
    }

    public int getmMaxHeight() {
        return mMaxHeight;
    }

    /**
     * The new value is used at the next measure pass. The setter itself does not request a layout.
     */
    public void setmMaxHeight(int mMaxHeight) {
        this.mMaxHeight = mMaxHeight;
    }

    public int getmMinHeight() {
        return mMinHeight;
    }

    /**
     * Like the setter above, this takes effect only when the layout is next measured.
     */
    public void setmMinHeight(int mMinHeight) {
        this.mMinHeight = mMinHeight;
    }
}
