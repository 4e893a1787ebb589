/*
 * Turns a two-finger pinch over a web view into one of three font size levels (16, 18 or 20) and
 * also decides whether horizontal drags stay with the page or go to the activity's sliding pane.
 * onTouch passes every event to a GestureDetector that it builds on first use, with a
 * ScrollGestureListener. It then tracks the pinch: a second finger landing records the span
 * between the fingers, and each move compares the new span with that record. Each time the span
 * changes by more than a fifth of the screen width, the level steps by one, is stored under
 * fontSizeKey and is applied to the web view at once. Both listeners reach the view only through a
 * weak reference.
 */
package com.pribevan.web.weblistener;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.util.CommonUtils;
import com.pribevan.util.DensityUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.IWebView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.lang.ref.WeakReference;

public class FontZoomTouchListener<V extends IBaseView> implements View.OnTouchListener {
    public static final String fontSizeKey = "font_size";
    private float lastSpan;
    private boolean isPinching;
    private WeakReference<V> viewRef;
    /**
     * Pixel distance the finger span must change by before the level steps. For a 1080 px wide
     * screen this is 1080 / 5 = 216.
     */
    private int zoomThreshold;
    /**
     * Index into getFontSizeForLevel, kept between 0 and 2. It starts from the stored value, or 1
     * (18) when none is stored.
     */
    private int fontSizeLevel;
    private GestureDetector scrollDetector;

    private FontZoomTouchListener(WeakReference<V> viewRef) {
        this.viewRef = viewRef;
        zoomThreshold = DensityUtils.getScreenWidth(XSBCoreApplication.getInstance()) / 5;
        fontSizeLevel = SPUtil.get().getInt(fontSizeKey, 1);
    }

    public static <V extends IBaseView> FontZoomTouchListener create(V view) {
        return new FontZoomTouchListener<V>(CommonUtils.weakRef(view));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Horizontal drags decide between the page and the swipe-back pane.
        if (scrollDetector == null)
            scrollDetector = new GestureDetector(v.getContext(), new ScrollGestureListener<V>(viewRef));
        // The detector is fed before the pinch handling, so it also sees moves that the pinch
        // branch consumes.
        scrollDetector.onTouchEvent(event);
        // Masking removes the pointer index bits, so a second or later finger going down still
        // matches ACTION_POINTER_DOWN.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN://双指按下
                isPinching = true;
                // Baseline span is taken when the extra finger lands. Later moves are measured
                // against it.
                lastSpan = getSpan(event);
                break;
            case MotionEvent.ACTION_DOWN:
                isPinching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: //抬起
                isPinching = false;
                lastSpan = 0;
                // 多指滑动中断
                getWebView().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE://移动
                if (isPinching) {
                    // 多指滑动 子View向其父parent视图申请不允许它拦截Touch事件
                    getWebView().requestDisallowInterceptTouchEvent(true);
                    if (event.getPointerCount() > 1) {//多个触摸点
                        float span = getSpan(event);
                        // If the fingers have not moved apart or together, the event is consumed
                        // without doing anything else.
                        if (lastSpan == span) {
                            return true;
                        }
                        float delta = span - lastSpan;
                        // lastSpan only moves when a step happens, so small changes add up.
                        // Example: with lastSpan 300 and threshold 216, a span of 400 does
                        // nothing. A span of 530 gives delta 230, which steps the level up and
                        // sets lastSpan to 530.
                        if (Math.abs(delta) > zoomThreshold) {
                            if (delta > 0) {
                                fontSizeLevel++;
                                // Clamped, so pinching further out at level 2 stores and applies
                                // 20 again.
                                if (fontSizeLevel > 2)
                                    fontSizeLevel = 2;
                            } else {
                                fontSizeLevel--;
                                if (fontSizeLevel < 0)
                                    fontSizeLevel = 0;
                            }
                            // 保存当前字体大小
                            SPUtil.get().put(fontSizeKey, fontSizeLevel);
                            // Applied directly to the web view. The page does not need to reload.
                            getWebView().setTextSize(getFontSizeForLevel(fontSizeLevel));
                            lastSpan = span;
                            return true;
                        }
                        return true;
                    }
                    // While a pinch is active, moves are consumed even after the pointer count
                    // drops to one, until ACTION_UP or ACTION_CANCEL clears isPinching.
                    return true;
                }
                break;
        }
        // Events outside a pinch return false, so the web view's own touch handling still runs.
        return false;
    }

    public BaseWebView getWebView() {
        return (BaseWebView) ((IWebView) viewRef.get()).getWebView();
    }
    private float getSpan(MotionEvent event) {
        // Only pointers 0 and 1 count. A third finger does not change the span.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    /**
     * Level 0 gives 16 and level 1 gives 18. Every other value, not just 2, gives 20.
     */
    public static int getFontSizeForLevel(int level) {
        switch (level) {
            case 0:
                return 16;
            case 1:
                return 18;
            default:
                return 20;
        }
    }
    public static class ScrollGestureListener<V extends IBaseView> extends GestureDetector.SimpleOnGestureListener {
        WeakReference<V> viewRef;

        ScrollGestureListener(WeakReference<V> viewRef) {
            this.viewRef = viewRef;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            IBaseView view = viewRef.get();
            if (view instanceof IWebView) {
                WebView webView = ((IWebView) view).getWebView();
                if (view.getMyContext() instanceof BaseActivity && webView != null) {
                    BaseActivity activity = (BaseActivity) view.getMyContext();
                    boolean canScroll = webView.canScrollHorizontally(-1);
                    // distanceX is the previous x minus the current x, so a negative value means
                    // the finger moves right. The parent is barred from intercepting only when the
                    // drag is more horizontal than vertical and the page can still scroll left or
                    // the finger is not moving right. Example: at the page's left edge, a drag of
                    // distanceX -12 and distanceY 2 lets the parent intercept.
                    webView.getParent().requestDisallowInterceptTouchEvent(Math.abs(distanceY) < Math.abs(distanceX) && (canScroll || !(distanceX < 0)));
                    // The pane may intercept only when the page cannot scroll any further left.
                    if (activity.slidingPaneLayout != null)
                        activity.slidingPaneLayout.setIntercept(!canScroll);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
