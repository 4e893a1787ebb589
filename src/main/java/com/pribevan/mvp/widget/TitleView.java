/*
 * Inflates the title-bar layout into itself, keeps its child views and routes their clicks. The
 * two left images go to an OnLeftClickListener when one is set, otherwise to OnTitleClickListener.
 * The right-one image and the right-one text both go to onRightOneClick. Setters show a slot when
 * given content and hide it for 0 or empty text, so a screen only calls the setters for the slots
 * it uses. Getters expose some child views for screens that style them further.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.mvp.R;

/**
 * The common title bar (id xsb_view_title in layouts): status bar space, left back / close
 * images, centred title, two right slots (text and image each) and a bottom line. Its screen
 * hooks the clicks (setOnTitleClickListener); an OnLeftClickListener replaces the left action.
 * The setters the _LayoutAnn classes find by getDeclaredMethod are declared here.
 */
public class TitleView extends LinearLayout implements View.OnClickListener {
    private final View view_statusBar, view_line;
    private final ImageView imb_left_one, imb_left_two, imb_right_one, imb_right_two;
    private final TextView xsb_title_text, tv_right_one, tv_right_two;
    private OnLeftClickListener onLeftClickListener;
    private OnTitleClickListener onTitleClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A background set in XML is kept; only a view without one gets the default drawable.
        if (getBackground() == null) setBackgroundResource(R.drawable.xsb_view_title_view_bg);
        // With attachToRoot true the layout's views become children of this LinearLayout, so the
        // findViewById calls below search its own children.
        LayoutInflater.from(context).inflate(R.layout.mvp_title_view, this, true);
        view_statusBar = findViewById(R.id.mvp_title_statusBar);
        view_line = findViewById(R.id.mvp_title_line);
        imb_left_one = findViewById(R.id.mvp_title_left_one);
        imb_left_two = findViewById(R.id.mvp_title_left_two);
        imb_right_one = findViewById(R.id.mvp_title_right_one);
        imb_right_two = findViewById(R.id.mvp_title_right_two);
        xsb_title_text = findViewById(R.id.mvp_title_text);
        tv_right_one = findViewById(R.id.mvp_title_right_one_text);
        tv_right_two = findViewById(R.id.mvp_title_right_two_text);
        // Only these four views get this listener. The right-two image and right-two text have
        // none here, so tapping them does nothing through this class.
        for (View v : new View[]{imb_left_one, imb_left_two, imb_right_one, tv_right_one}) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The slot is picked by comparing the clicked view with the cached views by identity.
        boolean leftOne = v == imb_left_one;
        if (leftOne || v == imb_left_two) {
            // An OnLeftClickListener takes the left clicks completely, and OnTitleClickListener is
            // then not called for them.
            if (onLeftClickListener != null) {
                onLeftClickListener.onLeftClick(v, leftOne ? 0 : 1);
            } else if (onTitleClickListener != null) {
                if (leftOne) onTitleClickListener.onLeftOneClick(v);
                else onTitleClickListener.onLeftTwoClick(v);
            }
        } else if (onTitleClickListener != null) {
            // Every other click, from the right-one image or the right-one text, ends here. Both
            // report onRightOneClick and can be told apart only by v.
            onTitleClickListener.onRightOneClick(v);
        }
    }

    private static void setImage(ImageView view, int res) {
        // For 0 the old image stays in place and only the visibility changes, so a later nonzero
        // call shows the new image.
        if (res != 0) view.setImageResource(res);
        view.setVisibility(res != 0 ? VISIBLE : GONE);
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // The text is set even when empty, so a hidden slot does not keep its old text.
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTitle(int titleRes) {
        // titleRes is a string resource id, resolved by TextView.
        xsb_title_text.setText(titleRes);
    }

    public void setTitle(String title) {
        xsb_title_text.setText(title);
    }

    /** 0 hides the image. */
    public void setLeftOneImge(int res) {
        setImage(imb_left_one, res);
    }

    /** 0 hides the image. */
    public void setLeftTwoImge(int res) {
        setImage(imb_left_two, res);
    }

    /** 0 hides the image. */
    public void setRightOneImge(int res) {
        setImage(imb_right_one, res);
    }

    /** 0 hides the image. */
    public void setRightTwoImge(int res) {
        setImage(imb_right_two, res);
    }

    /** Null or empty hides the text. */
    public void setRightOneText(String text) {
        setText(tv_right_one, text);
    }

    /** Null or empty hides the text. */
    public void setRightTwoText(String text) {
        setText(tv_right_two, text);
    }

    /** Icon drawn left of the right-one text (0 removes it); the text slot shows either way. */
    public void setRightTextDrawableLeft(int drawableRes) {
        // The arguments are the left, top, right and bottom drawable ids, and 0 means none, so
        // only the left icon changes.
        tv_right_one.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        // Visibility is forced on, so a slot hidden by empty text becomes visible even without
        // text.
        tv_right_one.setVisibility(VISIBLE);
    }

    /** @param colorRes a colour resource */
    public void setTitleTextColor(int colorRes) {
        // colorRes is resolved through resources, so it has to be a colour resource id and not a
        // raw ARGB value.
        xsb_title_text.setTextColor(getResources().getColor(colorRes));
    }

    public TextView getTv_right_one() {
        return tv_right_one;
    }

    public TextView getTv_right_two() {
        return tv_right_two;
    }

    public View getView_statusBar() {
        return view_statusBar;
    }

    public View getView_line() {
        return view_line;
    }

    public ImageView getImb_left_one() {
        return imb_left_one;
    }

    public TextView getXsb_title_text() {
        return xsb_title_text;
    }

    /**
     * Setting null gives the left clicks back to OnTitleClickListener.
     */
    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.onLeftClickListener = listener;
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.onTitleClickListener = listener;
    }

    /** Replaces the default left action; index 0 = left one (back), 1 = left two (close). */
    public interface OnLeftClickListener {
        void onLeftClick(View v, int index);
    }

    /** How the base screens receive the title clicks. */
    public interface OnTitleClickListener {
        void onLeftOneClick(View v);

        void onLeftTwoClick(View v);

        void onRightOneClick(View v);
    }
}
