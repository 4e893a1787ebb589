/*
 * Shows custom Android toasts in two styles. A rect toast sits at the top, spans the screen width
 * and uses a custom window animation; a corner toast keeps the default position and animation.
 * Every public method funnels into showToastView, passing either text, which fills the default
 * layout, or a ready-made view. showWhiteToast builds a two-text layout and shows it as a rect
 * view toast.
 */
package com.pribevan.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevan.view.R;

import java.lang.reflect.Field;

public class ToastHelper {
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void showToastView(final Context context, CharSequence desc, boolean showInRect, View rootView) {
        // Nothing is shown when both the view and the text are null. A supplied view is used as
        // is, so its background and width are not touched.
        if (rootView == null && desc == null) return;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_toast, null);
            rootView.setBackgroundResource(showInRect ? R.drawable.xsb_view_bg_toast_rect : R.drawable.xsb_view_bg_toast_corner);
            TextView rtv_showText = rootView.findViewById(R.id.rtv_showText);
            rtv_showText.setText(desc);
            if (showInRect) {
                //全屏宽度
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rtv_showText.getLayoutParams();
                // Widening the text view to the screen width makes the rect background span the
                // full screen.
                lp.width = DensityUtil.getScreenWidth(context);
                rtv_showText.setLayoutParams(lp);
            }
        }
        Toast toast = new Toast(context);
        if (showInRect) {
            //矩形toast
            toast.setGravity(Gravity.TOP, 0, 0);
        }
        toast.setView(rootView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // This flag lets the toast's view lay out as if the status bar were absent.
        toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (showInRect) {
            // Reflection reaches the toast's internal mTN object and its window params to swap in
            // the custom animation. Any failure only prints the stack trace, and the toast still
            // shows with the default animation.
            try {
                Field field = toast.getClass().getDeclaredField("mTN");
                field.setAccessible(true);
                Object tn = field.get(toast);
                field = tn.getClass().getDeclaredField("mParams");
                field.setAccessible(true);
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) field.get(tn);
                //自定义动画
                mParams.windowAnimations = R.style.XSB_VIEW_Toast;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        toast.show();
    }

    public static void showToast(Context context, CharSequence desc) {
        showToastView(context, desc, true, null);
    }

    public static void showCornerToast(Context context, CharSequence desc) {
        showToastView(context, desc, false, null);
    }

    public static void showViewToast(Context context, View v) {
        showToastView(context, null, true, v);
    }

    public static void showCornerViewToast(Context context, View v) {
        showToastView(context, null, false, v);
    }

    public static void showWhiteToast(Context context, String leftString, String rightString) {
        View view = LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_toast_white, null);
        View viewShadow = view.findViewById(R.id.view_shadow);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewShadow.getLayoutParams();
        // The shadow view is stretched to the screen width so the white toast spans the screen.
        lp.width = DensityUtil.getScreenWidth(context);
        viewShadow.setLayoutParams(lp);
        TextView rtv_showText_left = view.findViewById(R.id.rtv_showText_left);
        rtv_showText_left.setText(leftString);
        TextView rtv_showText_right = view.findViewById(R.id.rtv_showText_right);
        rtv_showText_right.setText(rightString);
        // Routed as a rect view toast, so it appears at the top with the custom animation.
        showViewToast(context,view);
    }
}
