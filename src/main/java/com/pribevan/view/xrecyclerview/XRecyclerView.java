/*
 * Turns a RecyclerView into a pull-to-refresh list with an inner adapter wrapped by WrapAdapter,
 * which lays out rows as: refresh header at position 0, then the added header views, then the
 * inner adapter's items, then either a load-more footer (only when there is data) or an
 * empty-state row. Touch handling in onTouchEvent resizes the position-0 header through
 * setFlashHeight, and close() animates that height, starting a refresh through startFlashing when
 * it reaches flashHeight. Binding the footer row calls startLoadMore, and callers end either cycle
 * with flashComplete, loadComplete or notifyComplete. DataObserver shifts the inner adapter's
 * change notices by one plus the header count, so the wrapper's positions stay in step.
 */
package com.pribevan.view.xrecyclerview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.share.DensityUtil;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持下拉刷新、加载更多、多个header和空布局的RecyclerView
 */

public class XRecyclerView extends RecyclerView
{
    /** 下拉时头部高度变化 = 手指移动距离 / DRAG_RATE */
    private static final float DRAG_RATE    = 2.5f;
    /**
     * The caller's adapter; it holds only the data rows, and every other row is supplied by
     * mWrapAdapter.
     */
    RecyclerView.Adapter        adapter;
    /**
     * Wrapper actually given to RecyclerView; it is null until setAdapter is called with a
     * non-null adapter.
     */
    WrapAdapter                 mWrapAdapter;
    //将原adapter的数据变化转发给WrapAdapter
    AdapterDataObserver         mDataObserver        = new DataObserver();
    //底部布局
    ViewGroup                   bottomView;
    //下拉刷新动画用到的AnimationDrawable
    AnimationDrawable           flashAnimationDrawable;
    // RefreshListener,HeaderListener,EmptyListener
    RefreshListener             xRecyclerViewListener;
    /**
     * Kept as a raw HeaderListener, so onBindHeader receives whatever holder type WrapAdapter
     * created for the header row.
     */
    HeaderListener              xRecyclerViewHeaderListener;
    EmptyListener               emptyListener;
    int                         emptyImg;//空布局图片
    String                      emptyText;//空布局文字
    View                        emputyView;
    /**
     * Full footer height in pixels; loadComplete checks the footer against it to tell whether the
     * footer is showing.
     */
    int                         bottomHeight;
    //头部收起时的高度
    int                         judgeHeight;
    //刷新时头部的高度
    int                         flashHeight;
    //加载更多的高度
    int                         loadMoreHeight;

    //设置header,footer,empty背景颜色
    int                         headerColor;
    int                         footerColor;
    int                         emptyColor;
    //自定义footer xml
    private int                 layoutLoadMore;
    //自定义header xml
    private int                 layoutFlash;
    //自定义空布局
    private int                 emptyLayout;
    //是否正在加载更多
    boolean                     isLoadMoreIng;
    /** 是否正在执行刷新完成后的收起动画 */
    boolean                     isClosing;
    /** 刷新完成时刷新头不在屏幕上,待其重新显示时收起 */
    private boolean             isCollapsePending;
    /** mDataObserver是否已注册到当前adapter */
    private boolean             isObserverRegistered;
    //是否正在刷新
    boolean                     isFlashing;
    //无数据时是否显示空布局
    boolean                     isShowEmpty;
    //是否处理下拉回弹
    boolean                     isHuiTan             = true;
    //下拉刷新开关
    boolean                     flashEnable          = true;
    //加载更多开关
    boolean                     loadMoreEnable       = true;
    //是否还有更多数据
    boolean                     isHasMore            = true;
    //头部高度变化监听列表
    List<OnHeaderHeightChangeListener> onHeaderHeightChangeListeners;
    //多个headerView,根据顺序依次布局
    List<View>                  headerViews          = new ArrayList<>();
    //是否拦截子View的触摸事件
    private boolean             isInterceptChild     = true;
    // 标识是否需要设置刷新动画进度
    boolean                     isNeedSetProgress    = true;
    /**
     * -1 means no reference point for the current gesture; it is set on ACTION_DOWN and reset on
     * ACTION_UP or ACTION_CANCEL, and move handling ignores pulls while it is -1.
     */
    private float               mLastFocusY          = -1;
    private float               mDownFocusX;
    private float               mDownFocusY;
    private float               mLastFocusX;

    /**
     * Missing color attributes default to 0, and for the header 0 means its background is left as
     * inflated.
     */
    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XRecyclerView);
        headerColor = typedArray.getColor(R.styleable.XRecyclerView_headerColor, 0);
        footerColor = typedArray.getColor(R.styleable.XRecyclerView_footerColor, 0);
        emptyColor = typedArray.getColor(R.styleable.XRecyclerView_emptyColor, 0);
        typedArray.recycle();
        // 设置默认的刷新头和加载更多布局
        initFlashAndLoadView(R.layout.xsb_view_pulltorefresh_header,R.layout.xsb_view_pulltorefresh_footer);
        emptyLayout = R.layout.xsb_view_xrecycler_empty;
        // 50 dp rounded to pixels by hand; for example, at density 3.0, 50 * 3.0 + 0.5 = 150.5
        // truncates to 150 px.
        flashHeight = loadMoreHeight = (int) (5 * 10 * context.getResources().getDisplayMetrics().density + 0.5f);
        bottomHeight = DensityUtil.dp2px(getContext(), 50.0f);
        // A linear manager is set here while mWrapAdapter is still null, so no span lookup is
        // installed at this point.
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 设置是否需要设置刷新动画进度
     * @param isNeedSetProgress 设置是否需要设置刷新动画
     */
    public void setNeedSetProgress(boolean isNeedSetProgress) {
        this.isNeedSetProgress = isNeedSetProgress;
    }

    /**
     * 设置刷新动画的时候的图片资源
     * @param flashAnimationDrawable 刷新动画-图片不同状态下的切换
     */
    public void setImageAndAnimation(AnimationDrawable flashAnimationDrawable) {
        this.flashAnimationDrawable = flashAnimationDrawable;
    }

    /**
     * 刷新加载更多监听
     */
    public XRecyclerView setXRecyclerViewListener(RefreshListener xRecyclerViewListener) {
        this.xRecyclerViewListener = xRecyclerViewListener;
        return this;
    }

    /**
     * 下拉刷新操作开关
     */
    public XRecyclerView setFlashEnable(boolean flashEnable) {
        this.flashEnable = flashEnable;
        return this;
    }

    /**
     * 加载更多操作开关
     */
    public XRecyclerView setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        return this;
    }

    /**
     * 设置是否有更多数据
     */
    public XRecyclerView setHasMore(boolean isHasMore) {
        this.isHasMore = isHasMore;
        return this;
    }

    /**
     * The span wrapping only happens when an adapter is already set, so a GridLayoutManager must
     * be set after setAdapter for the extra rows to span the full width.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mWrapAdapter != null) {
            if (layout instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) layout;
                // The manager's existing lookup is captured so data rows keep their own span
                // sizes.
                final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position)
                    {
                        // header、加载更多和空布局占满一行
                        boolean isHeaderOrFooter = position <= headerViews.size() ||
                        XRecyclerView.this.mWrapAdapter.getItemViewType(position) ==
                        XRecyclerView.this.layoutLoadMore || XRecyclerView.this.mWrapAdapter.getItemViewType(
                        position) == XRecyclerView.this.emptyLayout;
                        // Positions 0 through headerViews.size() are the refresh header and the
                        // added headers, so each of them takes every span, as do the footer and
                        // empty rows.
                        if (isHeaderOrFooter) {
                            return gridLayoutManager.getSpanCount();
                        }
                        if (spanSizeLookup == null) {
                            return 1;
                        }
                        // Converts to the inner adapter's index; for example, with 2 headers,
                        // position 3 becomes data index 0.
                        return spanSizeLookup.getSpanSize(position - 1 - headerViews.size());
                    }
                });
            }
        }
    }

    /**
     * Upward scroll checks are tightened so the list counts as at the top as soon as its first
     * child's top is no longer above the top padding; the pull-down logic in onTouchEvent relies
     * on this.
     */
    @Override
    public boolean canScrollVertically(int direction)
    {

        if (direction < 0) {
            boolean original = super.canScrollVertically(direction);
            return original && (getChildAt(0) == null ||
            getChildAt(0).getTop() < getPaddingTop());
        }
        else {
            return super.canScrollVertically(direction);
        }
    }

    /**
     * 是否拦截子View分发的事件
     */
    public void setIntercept(boolean isInterceptChild) {
        this.isInterceptChild = isInterceptChild;
    }

    public XRecyclerView setIsHuiTan(boolean isHuiTan) {
        this.isHuiTan = isHuiTan;
        return this;
    }

    /**
     * When interception is turned off, this never intercepts, so a gesture that starts on a child
     * stays with that child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return isInterceptChild && super.onInterceptTouchEvent(e);
    }

    /**
     * 根据多指的焦点处理下拉刷新头的高度变化
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Header resizing runs only while no refresh is in progress; during a refresh, events go
        // straight to the normal RecyclerView handling.
        if (isHuiTan && !isFlashing) {
            final int action = ev.getActionMasked();
            final boolean pointerUp =
            action == MotionEvent.ACTION_POINTER_UP;
            // On ACTION_POINTER_UP, the lifting pointer is left out of the focus, so the focus
            // already reflects the fingers that stay down.
            final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

            // Determine focal point
            float sumX = 0, sumY = 0;
            final int count = ev.getPointerCount();
            for (int i = 0; i < count; i++) {
                if (skipIndex == i) {
                    continue;
                }
                sumX += ev.getX(i);
                sumY += ev.getY(i);
            }
            // Averages the remaining pointers; for example, with fingers at y=100 and y=300 the
            // focus is 200, and after the y=300 finger lifts it becomes 100.
            final int div = pointerUp ? count - 1 : count;
            final float focusX = sumX / div;
            final float focusY = sumY / div;

            switch (action) {

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // Clearing the reference makes the next gesture's moves wait for a fresh
                    // ACTION_DOWN before any pulling happens.
                    mLastFocusY = -1;
                    //header距离位置
                    int flashHeight = getFlashHeight(getFlashView());
                    int headerAnimationHeight = 0;
                    // On release, a header pulled taller than flashHeight (with refresh enabled)
                    // settles at flashHeight; any other height falls back to judgeHeight.
                    // judgeHeight is never assigned in this class, so it keeps its default of 0
                    // unless something else sets it.
                    if(!isFlashing){
                         headerAnimationHeight = flashHeight > this.flashHeight && flashEnable ? this.flashHeight :
                        judgeHeight;
                    }else{
                        headerAnimationHeight =  this.flashHeight;
                    }
                    // The animation starts from the header's live height; if the header is off
                    // screen, that height is -1 and setFlashHeight ignores each frame.
                    close(getFlashView(), flashHeight ,  headerAnimationHeight, true);

                    break;

                case MotionEvent.ACTION_DOWN:

                    // Down and pointer changes all reset both the last and down focus, so a change
                    // in finger count does not register as a jump in distance.
                    mLastFocusX = focusX;
                    mDownFocusX = focusX;
                    mLastFocusY = focusY;
                    mDownFocusY = focusY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Positive when the fingers move up and negative when they pull down, because
                    // screen y grows downward.
                    float scrollY = mLastFocusY - focusY;
                    // Uses the overridden check above, so the list counts as at the top once the
                    // first child sits at or below the padding.
                    boolean isTopNoMore = !canScrollVertically(-1);
                    //header距离位置
                    flashHeight = getFlashHeight(getFlashView());
                    // If the list is at the top, the fingers are pulling down and the gesture has
                    // a reference point, the header grows. If a child took the ACTION_DOWN, the
                    // first move here only records the focus.
                    if (isTopNoMore && scrollY < 0 && mLastFocusY != -1) {
                        if (!isFlashing) {
                            setProgress(flashHeight);
                        }
                        // Growth is damped; for example, a 50 px pull gives scrollY = -50 and adds
                        // 50 / 2.5 = 20 px of header.
                        setFlashHeight(getFlashView(), -scrollY / DRAG_RATE, true);
                        mLastFocusX = focusX;
                        mLastFocusY = focusY;
                        // Returning without calling super keeps the list itself from scrolling
                        // while the header is being stretched.
                        return false;
                    } else {
                        // Pushing up while the header is still open shrinks the header before the
                        // list scrolls, at 1.5 / 2.5 of the finger distance: a 50 px push removes
                        // 30 px.
                        if (scrollY > 0 && mLastFocusY != -1 && flashHeight > judgeHeight) {
                            flashHeight = getFlashHeight(getFlashView());
                            if (!isFlashing) {
                                setProgress(flashHeight);
                            }
                            if (!isFlashing || flashHeight != this.flashHeight) {
                                setFlashHeight(getFlashView(), -scrollY * 1.5f / DRAG_RATE, true);
                            }
                            mLastFocusX = focusX;
                            mLastFocusY = focusY;
                            return false;
                        }
                        mLastFocusX = focusX;
                        mLastFocusY = focusY;
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Next out of these pointers becomes the new reference point.
                    /** 多指到少指 */
                    mLastFocusX = focusX;
                    mDownFocusX = focusX;
                    mLastFocusY = focusY;
                    mDownFocusY = focusY;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    /** 单指到多指 */
                    mLastFocusX = focusX;
                    mDownFocusX = focusX;
                    mLastFocusY = focusY;
                    mDownFocusY = focusY;
                    break;
            }
        }
        // Also reached for ACTION_DOWN, ACTION_UP and moves not used above, so ordinary scrolling
        // and flinging still work.
        return super.onTouchEvent(ev);
    }

    /**
     * Returns -1 when the refresh header is not laid out, which callers pass on as an animation
     * start value.
     */
    public int getFlashHeight(View flashView) {
        if (null == flashView) {
            return -1;
        }
        return ((LayoutParams) flashView.getLayoutParams()).height;
    }

    /**
     * Either sets or adds to the header height, then clamps it to at least judgeHeight, or to at
     * least flashHeight during a refresh, and reports the clamped value to every height listener.
     */
    private void setFlashHeight(View mFlashView, float height, boolean isAddHeight) {
        if (null == mFlashView) {
            return;
        }
        LayoutParams llp = (LayoutParams) mFlashView.getLayoutParams();
        if (isAddHeight) {
            // The compound assignment truncates the float sum back to int, so fractional pull
            // steps are dropped on each move.
            llp.height += height;
        } else {
            llp.height = (int) height;
        }
        if (llp.height <= judgeHeight) {
            llp.height = judgeHeight;
        }
        // 如果正在刷新,设置最小高度
        if (isFlashing && llp.height <= flashHeight) {
            llp.height = flashHeight;
        }
        // Listeners are told the height before the new layout params are applied.
        if (onHeaderHeightChangeListeners != null) {
            for (OnHeaderHeightChangeListener headerListener : onHeaderHeightChangeListeners) {
                headerListener.heightChange(llp.height);
            }
        }
        mFlashView.setLayoutParams(llp);
    }

    /**
     * 添加头部高度变化监听
     */
    public XRecyclerView setOnHeaderHeightChangeListener(OnHeaderHeightChangeListener onHeaderHeightChangeListener) {
        // The list is created on first use; null listeners are ignored, and the same listener can
        // be added more than once.
        if (onHeaderHeightChangeListeners == null) {
            onHeaderHeightChangeListeners = new ArrayList<>();
        }
        if (onHeaderHeightChangeListener != null) {
            onHeaderHeightChangeListeners.add(onHeaderHeightChangeListener);
        }
        return this;
    }

    /**
     * 下拉刷新动画View
     */
    public XRecycleViewFlashView getFlashAnimationView()
    {
        // Each call re-applies the current progress flag and animation drawable to the header's
        // flv_img view, so changes made through setNeedSetProgress or setImageAndAnimation take
        // effect on the next lookup.
        View view = getFlashView();
        XRecycleViewFlashView flashView = null;
        if (view != null) {
            flashView = view.findViewById(R.id.flv_img);
            flashView.setNeedSetProgress(isNeedSetProgress);
            flashView.setImageAndAnimation(flashAnimationDrawable);
        }
        return flashView;
    }

    /**
     * 下拉刷新提示文字TextView
     */
    public TextView getFlashTextView() {
        View flashView = getFlashView();
        return flashView != null ? flashView.findViewById(R.id.tv_flashText) : null;
    }

    /**
     * 开始刷新
     *
     * @param isAuto true时先以动画展开刷新头,到达刷新高度后再开始刷新
     */
    public void startFlashing(boolean isAuto) {

        // Calls made while a refresh is already running are ignored, which also keeps close() from
        // firing onFlash twice.
        if (isFlashing) {
            return;
        }
        // The auto path never sets isFlashing itself: it animates the header to flashHeight, and
        // close() then calls startFlashing(false) when a frame reaches that height.
        if (isAuto) {
            // 未开启下拉刷新功能
            if (!flashEnable)
            {
                return;
            }

            // 下拉刷新view
            View rootView = getFlashView();
            // If the header is off screen this animates from -1 to flashHeight with no visible
            // change, but the refresh still starts on the final frame.
            close(rootView, getFlashHeight(rootView), flashHeight, true);
        }
        else
        {
            if (getFlashAnimationView() != null) {
                getFlashAnimationView().start();
            }
            if (getFlashTextView() != null) {
                getFlashTextView().setText("正在刷新");
            }
            // isFlashing is set before onFlash is called, so a listener that finishes at once
            // through flashComplete sees the refresh as running.
            isFlashing = true;
            if (xRecyclerViewListener != null) {
                xRecyclerViewListener.onFlash();
            }
        }
    }

    /**
     * 开始加载更多
     */
    public void startLoadMore() {
        // Guards against repeated footer binds each starting a new load; loadComplete clears the
        // flag.
        if (isLoadMoreIng) {
            return;
        }
        isLoadMoreIng = true;
        if (xRecyclerViewListener != null) {
            xRecyclerViewListener.loadMore();
        }
    }

    /**
     * 加载更多完成
     *
     * @param loadErrorShow 在需要显示错误的情况下显示错误信息
     */
    public void loadComplete(String loadErrorShow) {

        // The footer is changed only when more data is expected and the footer is at full height;
        // otherwise only the loading flag is reset, and a "no more" footer keeps its text.
        isLoadMoreIng = false;
        // 1.还有更多数据,2.bottomview未隐藏
        if (isHasMore && bottomView != null && bottomView.getLayoutParams().height == bottomHeight) {
            // 1.加载出错,2.点击bottomView重新加载
            if (!TextUtils.isEmpty(loadErrorShow) && bottomView.getChildCount() > 0) {
                // The footer's first child must be a TextView for the error text to show.
                final TextView textView = (TextView) bottomView.getChildAt(0);
                textView.setText(loadErrorShow);
                // Tapping the footer restores the loading text and retries; startLoadMore runs
                // because the flag was already cleared above.
                bottomView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        textView.setText(R.string.xsb_view_xRecyclerView_loading_more);
                        startLoadMore();
                    }
                });
            }
            else
            {
                // 隐藏loadMore布局
                final ValueAnimator valueAnimator = ValueAnimator.ofInt(bottomHeight, 0);
                // Collapses the footer from bottomHeight to 0 over 200 ms; the next bind of the
                // footer row sees height 0 and restores it.
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {

                        int height = (Integer) animation.getAnimatedValue();
                        if (bottomView != null)
                        {
                            bottomView.getLayoutParams().height = height;
                            bottomView.requestLayout();
                            // The idle text is put back only once the footer is fully hidden, so
                            // it is never seen changing.
                            if (height == 0)
                            {
                                ((TextView) bottomView.findViewById(R.id.tv_hasMore)).setText(
                                R.string.xsb_view_xRecyclerView_load_more);
                            }
                        }
                        else
                        {
                            // bottomView becomes null when its row is recycled, so the animation
                            // stops instead of resizing a view that is being reused.
                            valueAnimator.cancel();
                        }
                    }
                });
                valueAnimator.setDuration(200);
                valueAnimator.start();
            }
        }
    }

    /**
     * 加载更多完成,不显示错误信息
     */
    public void loadComplete() {
        loadComplete(null);
    }

    /**
     * 刷新完成
     */
    public void flashComplete() {
        // Further calls are ignored until the collapse animation reaches its goal and clears
        // isClosing.
        if (isClosing) {
            return;
        }
        isFlashing = false;
        isClosing = true;
        View flashView = getFlashView();
        // When the header is off screen, the collapse is deferred; onViewAttachedToWindow applies
        // it when the header comes back.
        isCollapsePending = flashView == null;
        // Starts from flashHeight rather than the live height, and passes false so reaching
        // flashHeight cannot restart a refresh.
        close(flashView, flashHeight, judgeHeight, false);
        if (getFlashAnimationView() != null) {
            getFlashAnimationView().stop();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setProgress(int distance) {

        TextView flashText = getFlashTextView();
        // Up to judgeHeight only the prompt text changes; the animation progress is not updated.
        if (distance <= judgeHeight && flashText != null) {
            flashText.setText(flashEnable ? "下拉刷新" : "");
        } else {
            if (getFlashAnimationView() != null) {
                // The progress is reported against flashHeight, the pull distance at which a
                // release starts a refresh.
                getFlashAnimationView().setProgress(distance, flashHeight);
            }
            if (flashText == null) {
                return;
            }
            // Past flashHeight the text switches to the release prompt, matching the release
            // handling in ACTION_UP; with refresh disabled both prompts are blank.
            if (distance > flashHeight) {
                flashText.setText(flashEnable ? "松开刷新" : "");
            }
            else {
                flashText.setText(flashEnable ? "下拉刷新" : "");
            }
        }
    }

    /**
     * 获取底部加载更多的布局
     */
    public ViewGroup getLoadMoreView() {
        return bottomView;
    }

    /**
     * 获取顶部下拉刷新的布局
     */
    public View getFlashView(){

        // findViewByPosition returns null once position 0 has scrolled out of the laid-out range.
        View header = getLayoutManager().findViewByPosition(0);
        // The header is recognized only by its root id, which is why custom header layouts must
        // keep ll_xsb_xrv_header.
        return header == null || header.getId()!=  R.id.ll_xsb_xrv_header ? null : header;
    }

    /**
     * 以动画改变下拉刷新头的高度
     *
     * @param isStartFlashing true：到达刷新高度时开始刷新
     */
    private void close(final View flashView, int flashHeight, int goalHeight, final boolean isStartFlashing)
    {
        // The parameter flashHeight hides the field here, so the inner check has to name
        // XRecyclerView.this.flashHeight to compare against the refresh height.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(flashHeight, goalHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                //动画进行时的头部大小
                int v = (Integer) animation.getAnimatedValue();
                // Each frame sets an absolute height, so the clamps in setFlashHeight still apply;
                // during a refresh the header cannot go below flashHeight.
                setFlashHeight(flashView, v, false);
                /** 展开到刷新高度时开始刷新 */
                if (isStartFlashing && flashEnable && v == XRecyclerView.this.flashHeight) {
                    startFlashing(false);
                }
                // 到达目标高度,动画结束
                if (v == goalHeight) {
                    // The last frame of an integer ValueAnimator is its end value, so isClosing is
                    // always cleared when the animation finishes.
                    isClosing = false;
                }
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * 初始化自定义刷新和加载更多的Xml
     * 需要注意刷新头的顶层id=ll_xsb_xrv_header，不能设置成其他的
     *
     * @param layoutHeaderFlashView   下拉刷新xml
     * @param layoutFooterLoadMoreView 加载更多xml
     */
    public void initFlashAndLoadView(int layoutHeaderFlashView, int layoutFooterLoadMoreView) {
        // Both ids are also used as the view types of their rows, so the inner adapter's view
        // types must differ from them and must not be negative.
        layoutFlash = layoutHeaderFlashView;
        layoutLoadMore = layoutFooterLoadMoreView;
    }

    /**
     * 设置没数据的情况下是否显示emptyView
     */
    public XRecyclerView isShowEmpty(boolean isShowEmpty) {
        this.isShowEmpty = isShowEmpty;
        return this;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter, true);
    }

    /**
     * 设置自定义的adapter
     *
     * @param setDataObserver 是否注册数据观察者,将原adapter的数据变化转发给WrapAdapter
     */
    public void setAdapter(RecyclerView.Adapter adapter, boolean setDataObserver) {
        // Only an observer that was actually registered is unregistered; Android's observable
        // throws if asked to remove one it does not hold.
        if (this.adapter != null && isObserverRegistered) {
            this.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        isObserverRegistered = false;
        this.adapter = adapter;
        // A new wrapper is built every time, so any earlier mWrapAdapter is dropped.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        // With false, changes to the inner adapter do not reach the wrapper unless the caller
        // registers getDataObserver() itself.
        if (setDataObserver && adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
            isObserverRegistered = true;
        }
    }

    public AdapterDataObserver getDataObserver() {
        return mDataObserver;
    }

    /**
     * 添加头部view
     */
    public void addHeaderView(View view) {
        // Adding a header sends no adapter notification, so it shows only at the wrapper's next
        // data refresh.
        if (null == view) {
            return;
        }
        headerViews.add(view);
    }

    public List<View> getheaderViews() {
        return headerViews;
    }

    /**
     * 添加头部布局
     *
     * @param resId 头部布局id
     */
    public void addHeaderView(int resId) {
        if (resId == 0) {
            return;
        }
        // Inflating with a null root drops the layout_ params from the root element of the layout.
        addHeaderView(LayoutInflater.from(getContext()).inflate(resId, null));
    }

    /**
     * 移除头部view
     *
     * @param index 头部view的索引
     */
    public void removeHeaderView(int index) {
        // Out-of-range indexes are ignored; later headers move up by one, which changes their
        // negative view types.
        if (index < 0 || index >= headerViews.size()) {
            return;
        }
        headerViews.remove(index);
    }

    /**
     * 移除全部头部view
     */
    public void removeAllHeaderView() {
        headerViews.clear();
    }

    /**
     * 空布局刷新点击监听
     */
    public XRecyclerView setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
        return this;
    }

    public void setEmptyLayout(int layout) {
        this.emptyLayout = layout;
    }

    /**
     * 可设置empty显示样式
     */
    public void setEmptyLayout(int img, String text) {
        emptyImg = img;
        emptyText = text;
    }

    /**
     * Applies only to the empty view currently created; an empty text hides the text view instead
     * of showing a blank line.
     */
    public void setErrorEmputy(int img, String text) {
        if (emputyView != null) {
            ImageView imgView;
            TextView textView;
            if ((imgView = emputyView.findViewById(R.id.flv_empty_img)) != null) {
                imgView.setImageResource(img);
            }
            if ((textView = emputyView.findViewById(R.id.tv_emptyText)) != null) {
                if (TextUtils.isEmpty(text)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                }
            }
        }
    }

    public View getEmputyView() {
        return emputyView;
    }

    public <T> void notifyComplete(final RefreshMode mode, final List<T> data, boolean hasMore) {
        // Does nothing unless the inner adapter is a BaseRecyclerAdapter, and then no completion
        // call is made either.
        if (adapter != null && adapter instanceof BaseRecyclerAdapter) {
            final BaseRecyclerAdapter baseRecyclerAdapter = (BaseRecyclerAdapter) adapter;
            // The flag is set before the data changes, so the footer bind that follows already
            // sees the new value.
            setHasMore(hasMore);
            switch (mode)
            {
                case LOAD:
                    baseRecyclerAdapter.setData(data);
                    break;
                // Appends into the adapter's own list and redraws everything; loadComplete is
                // called even when data is null, so the loading flag is always cleared.
                case MORE:
                    // 增加数据
                    if (data != null) {
                        baseRecyclerAdapter.getData().addAll(data);
                        baseRecyclerAdapter.notifyDataSetChanged();
                    }
                    loadComplete();
                    break;
                // LOAD only replaces the data, while FLASH also collapses the refresh header.
                case FLASH:
                    baseRecyclerAdapter.setData(data);
                    flashComplete();
                    break;
            }
        }
    }

    public void stopFlashOrLoad(RefreshMode mode) {
        stopFlashOrLoad(mode, null);
    }

    public void stopFlashOrLoad(RefreshMode mode, String msg) {
        // RefreshMode.LOAD has no case here, so it does nothing.
        switch (mode)
        {
            case MORE:
                loadComplete(msg);
                break;
            case FLASH:
                flashComplete();
                break;
        }

    }

    public <T extends RecyclerView.ViewHolder> XRecyclerView setHeaderListener(HeaderListener<T> xRecyclerViewHeaderListener) {
        this.xRecyclerViewHeaderListener = xRecyclerViewHeaderListener;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both the height listeners and the added header views are cleared on detach, so they must
        // be added again after the view is re-attached.
        if (onHeaderHeightChangeListeners != null) {
            onHeaderHeightChangeListeners.clear();
        }
        headerViews.clear();
    }

    /**
     * 下拉刷新，加载更多监听
     */
    public interface RefreshListener
    {
        /** 开始刷新时回调 */
        void onFlash();

        /** 加载更多回调 */
        void loadMore();
    }

    /**
     * 头部View绑定回调
     *
     * @param <T> 绑定类型
     */
    public interface HeaderListener<T extends RecyclerView.ViewHolder>
    {
        void onBindHeader(T holder, View headerView, int position);
    }

    /**
     * 空页面刷新回调
     */
    public interface EmptyListener
    {
        void onReload();

        /**
         * 空页面布局view绑定完成的回调
         */
        void onEmptyViewBound(View emptyView);
    }

    /**
     * 头部高度变化后回调,可为刷新头设置其他不同的动画
     */
    public interface OnHeaderHeightChangeListener
    {
        void heightChange(float headerHeight);
    }

    /**
     * Maps adapter positions to row kinds through getItemViewType and hands data rows to the inner
     * adapter with their positions shifted; the span lookup, binding and DataObserver all use this
     * layout.
     */
    public class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * 被包装的adapter
         */
        RecyclerView.Adapter adapter;

        WrapAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 创建header布局
            if (viewType < 0) {

                // A header at position p has view type -p, which maps back to list index p - 1;
                // for example, position 2 gives type -2 and index 1.
                View view = headerViews.get(-1 * viewType - 1);
                // RecyclerView attaches the holder's view itself; it must come detached.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new XRecycleViewExtraHolder(view, viewType);
            }
            else if (viewType == layoutFlash || viewType == emptyLayout || viewType == layoutLoadMore) {
                // 刷新头、空布局和加载更多布局
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                // Keeps the latest empty view so setErrorEmputy can change it later; unlike the
                // header, its background is set even when the color is 0.
                if (viewType == emptyLayout) {
                    emputyView = view;
                    emputyView.setBackgroundColor(emptyColor);
                }
                else if (viewType == layoutFlash) {
                    if (headerColor != 0) {
                        view.setBackgroundColor(headerColor);
                    }
                    // With refresh disabled the animation view is hidden, and setProgress also
                    // blanks the prompt text.
                    view.findViewById(R.id.flv_img).setVisibility(flashEnable ? View.VISIBLE : View.GONE);
                }
                else {
                    view.setBackgroundColor(footerColor);
                }
                return new XRecycleViewExtraHolder(view, viewType);
            }else {
                // Any other type belongs to the inner adapter, which creates its own holders.
                return adapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder hold, int position) {
            // Extra rows are bound here; data rows go to the inner adapter with the refresh header
            // and the added headers subtracted from the position.
            if (hold instanceof XRecycleViewExtraHolder) {
                int viewType = hold.getItemViewType();
                if (viewType < 0 && xRecyclerViewHeaderListener != null) {
                    // Dividing the negative type by -1 and subtracting 1 gives the same header
                    // index as in onCreateViewHolder.
                    xRecyclerViewHeaderListener.onBindHeader(hold, hold.itemView, hold.getItemViewType() / -1 - 1);
                }
                // 空布局刷新重新请求
                if (viewType == emptyLayout) {
                    // Without an empty listener, the reload button starts an animated refresh
                    // instead.
                    hold.itemView.findViewById(R.id.rtv_reload).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // 空布局刷新
                            if (emptyListener != null)
                            {
                                emptyListener.onReload();
                            }
                            else
                            {
                                startFlashing(true);
                            }
                        }
                    });
                    // 空页面回调
                    if (emptyListener != null)
                    {
                        emptyListener.onEmptyViewBound(hold.itemView);
                    }
                }

                // bottomView is set when the load-more row binds and cleared when that row is
                // recycled. So it refers only to the most recently bound load-more view.
                // 底部加载更多控件的绑定
                if (viewType == layoutLoadMore) {
                    // Binding the footer is what triggers loading, so loading starts whenever the
                    // footer scrolls into view.
                    TextView hasMoreText = hold.itemView.findViewById(R.id.tv_hasMore);
                    bottomView = (ViewGroup) hold.itemView;
                    // 1.未启动加载更多,隐藏加载更多布局
                    // 2.启动加载更多
                    if (loadMoreEnable) {
                        // Puts back the height that loadComplete's collapse animation took away.
                        if (bottomView.getLayoutParams().height == 0) {// 恢复布局高度
                            bottomView.getLayoutParams().height = bottomHeight;
                            bottomView.requestLayout();
                        }
                        bottomView.setVisibility(VISIBLE);
                        // 1.还有更多数据 2.在数据显示时在显示
                        if (isHasMore && adapter.getItemCount() > 0) {
                            // Loading starts only when data exists, which matches getItemCount
                            // adding the footer only when the inner adapter is not empty.
                            hasMoreText.setText(R.string.xsb_view_xRecyclerView_loading_more);
                            startLoadMore();
                        }
                        else {
                            hasMoreText.setText(R.string.xsb_view_xRecyclerView_load_more_no);
                        }
                    }
                    else {
                        // A disabled footer keeps its row but takes no height and is gone.
                        bottomView.getLayoutParams().height = 0;
                        bottomView.requestLayout();
                        bottomView.setVisibility(GONE);
                    }
                }
            }
            else {
                // 0号位是刷新头,其后是headerView
                adapter.onBindViewHolder(hold, position - 1 - headerViews.size());
            }
        }

        /**
         * Row order is: position 0 is the refresh header, 1 through headerSize are headers with
         * type -position, then data rows, then the footer. With no headers and no data, position 1
         * is the empty row.
         */
        @Override
        public int getItemViewType(int position) {
            // 1.判断是否需要计算header和flash的view（header负数索引）
            int headerSize = headerViews.size();
            int dataItemCount = adapter.getItemCount();

            if (position == 0) {
                return layoutFlash;
            }

            boolean judge = headerSize == 0 && dataItemCount == 0;
            if (!judge) {
                // 存在header的情况
                if (headerSize != 0) {
                    if (dataItemCount == 0) {
                        // With headers but no data, getItemCount reports only 1 + headerSize rows,
                        // so the footer branch here is reached only if a caller asks beyond that
                        // count.
                        if (position <= headerSize) {
                            return position * -1;
                        }
                        else {
                            return layoutLoadMore;
                        }
                    }
                    else {
                        if (position <= headerSize) {
                            return position * -1;
                        }
                        else if (position < dataItemCount + headerSize + 1) {// 1-->flash
                            // For example, with 2 headers and 5 items, positions 3 to 7 map to
                            // data indexes 0 to 4, and position 8 is the footer.
                            return adapter.getItemViewType(position - 1 - headerSize);
                        }
                        else {// flash+header+dataItemCount之后
                            return layoutLoadMore;
                        }
                    }
                    // 不存在header的情况
                }
                else {
                    if (position <= dataItemCount) {// 减去flash占的1
                        return adapter.getItemViewType( position - 1);
                    }
                    else {// flash+dataItemCount之后
                        return layoutLoadMore;
                    }
                }
            }else {
                // 无header且无数据时position == 1显示emptyLayout
                if (position == 1) {
                    // getItemCount includes this row only when isShowEmpty is set, so with it off
                    // the list holds just the refresh header.
                    return emptyLayout;
                }
                return layoutLoadMore;
            }
        }

        /**
         * For example, with 2 headers and 5 items the count is 1 + 2 + 0 + 5 + 1 = 9; with no
         * headers and no data it is 1, or 2 when isShowEmpty is set.
         */
        @Override
        public final int getItemCount() {

            int dataItemCount = adapter.getItemCount();
            int headerCount = headerViews.size();
            boolean empty = headerCount == 0 && dataItemCount == 0 && isShowEmpty;
            // 没数据显示flashview(position==0)和emptyView
            int emptyViewCount = empty ? 1 : 0;
            return 1 + headerCount + emptyViewCount + dataItemCount + (dataItemCount == 0 ? 0 : 1);
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
            return adapter.onFailedToRecycleView(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            adapter.onViewAttachedToWindow(holder);
            // Finishes a collapse that flashComplete deferred because the header was off screen;
            // the flag keeps this to one time per deferral.
            if (isCollapsePending && !isFlashing && holder.getItemViewType() == layoutFlash) {
                isCollapsePending = false;
                setFlashHeight(holder.itemView, judgeHeight, false);
                ((XRecycleViewFlashView) holder.itemView.findViewById(R.id.flv_img)).stop();
            }
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            adapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Dropping the reference stops loadComplete and its animation from resizing a footer
            // view that is being reused for another bind.
            if (holder.itemView == bottomView) {
                bottomView = null;
            }
            adapter.onViewRecycled(holder);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            // Detaching the wrapper clears the header views and listeners too, so the same wrapper
            // attached again has no headers.
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (onHeaderHeightChangeListeners != null) {
                onHeaderHeightChangeListeners.clear();
            }
            headerViews.clear();
        }
    }

    /**
     * Moves each inner change notice forward by one plus the header count; for example, with 2
     * headers, an insert at inner index 0 becomes wrapper position 3.
     */
    public class DataObserver extends AdapterDataObserver
    {

        @Override
        public void onChanged()
        {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount)
        {
            mWrapAdapter.notifyItemRangeChanged(headerViews.size() + positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload)
        {
            mWrapAdapter.notifyItemRangeChanged(headerViews.size() + positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount)
        {
            // 原数据为空时,加载更多和空布局也会变化,重绘所有
            if (adapter.getItemCount() == itemCount)
            {
                // When the inserted count equals the new total, the list was empty before, so the
                // footer appears and the empty row may go away; a full refresh covers both.
                mWrapAdapter.notifyDataSetChanged();
                return;
            }
            // The range change that follows rebinds the shifted rows and the footer; its count,
            // the inner total, may run past the end of the list.
            mWrapAdapter.notifyItemRangeInserted(headerViews.size() + positionStart + 1, itemCount);
            // 通知其后的item刷新
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size() + 1, adapter.getItemCount());
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount)
        {
            //数据为空时重绘所有
            if (adapter.getItemCount() == 0)
            {
                // This notifies the inner adapter, whose registered mDataObserver passes it on to
                // the wrapper as a full refresh through onChanged.
                adapter.notifyDataSetChanged();
            }
            else
            {
                mWrapAdapter.notifyItemRangeRemoved(headerViews.size() + positionStart + 1, itemCount);
            }

            // 通知其后的item刷新
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size() + 1, adapter.getItemCount());
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
        {
        }
    }
}
