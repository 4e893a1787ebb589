/*
 * A FrameLayout that inflates a circular image with a label or badge, sets it up once from XML
 * attributes, and then lets callers switch between a normal and a chosen look. When type is 0, the
 * label is shown beside or under the image. Any other type hides the label, and setText then
 * drives the point badge when type is 1. Setters return this so calls can be chained.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.R;

/**
 * function:图文综合控件
 */
@SuppressWarnings("unused")
public class ImgTextLayout extends FrameLayout {

    CircleImageView civ_img;
    TextView rtv_text;
    TextView tv_point;
    int img_choose;
    int leftImg;
    int normalColor;
    int textColor_choose;
    boolean ItemImg_horizontal;
    /**
     * Read once in the constructor, which decides visibility from it. Later setters check it again
     * on every call.
     */
    int type;
    RelativeLayout fl_img;

    public ImgTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.xsb_view_img_text_layout, this, true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImgTextLayout);
        type = array.getInt(R.styleable.ImgTextLayout_ImgTextLayout_Type, 0);
        LinearLayout ll_layout= findViewById(R.id.ll_layout);
        fl_img = findViewById(R.id.fl_img);
        civ_img = findViewById(R.id.civ_img);
        rtv_text = findViewById(R.id.rtv_text);
        tv_point = findViewById(R.id.tv_point);
        ItemImg_horizontal = array.getBoolean(R.styleable.ImgTextLayout_ItemImg_horizontal, true);
        if (!ItemImg_horizontal) {
            // In vertical mode, the image box wraps its content for text items and fills the
            // height otherwise.
            fl_img.getLayoutParams().height = type == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            // Passing the params back in makes the changed height take effect on the next layout.
            fl_img.setLayoutParams(fl_img.getLayoutParams());
            rtv_text.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rtv_text.setLayoutParams(rtv_text.getLayoutParams());
            ll_layout.setOrientation(LinearLayout.VERTICAL);
        }
        leftImg = array.getResourceId(R.styleable.ImgTextLayout_ItemImg, 0);
        String text = array.getString(R.styleable.ImgTextLayout_ItemText);
        // This is 0 when the attribute is missing. setTextSize skips 0, so the label keeps its
        // default size.
        int mTextSize = array.getDimensionPixelSize(R.styleable.ImgTextLayout_ItemTextSize, 0);
        float Itemspace = array.getDimension(R.styleable.ImgTextLayout_ItemSpace, 0);
        normalColor = array.getColor(R.styleable.ImgTextLayout_ItemTextColor, getResources().getColor(R.color.xsb_view_itemLayout_subTitle));
        img_choose = array.getResourceId(R.styleable.ImgTextLayout_ItemImg_Choose, 0);
        textColor_choose = array.getColor(R.styleable.ImgTextLayout_ItemTextColor_Choose, context.getResources().getColor(R.color.xsb_view_switch_open));
        // Every attribute has been read by this point. A recycled TypedArray must not be read
        // again.
        array.recycle();
        rtv_text.setVisibility(type == 0 ? View.VISIBLE : View.GONE); //文字类型显示文字，否则隐藏文字
        if (type == 0) {
            tv_point.setVisibility(View.GONE);
        }
        setImg(leftImg);
        if (type == 0) {
            setText(text).setTextColor(normalColor).setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
        if (Itemspace > 0 && type == 0) {
            // The ItemSpace gap goes on the left of the label when the layout is horizontal and on
            // its top when vertical.
            rtv_text.setPadding(ItemImg_horizontal ? (int) Itemspace : 0, ItemImg_horizontal ? 0 : (int) Itemspace,
                    0, 0);
        }
        if (normalColor != 0 && type == 0) {
            rtv_text.setTextColor(normalColor);
        }
    }

    public ImgTextLayout setTextSize(int unit, float textSize) {
        if (textSize != 0 && type == 0) {
            rtv_text.setTextSize(unit,textSize);
        }
        return this;
    }

    public ImgTextLayout setTextSize(float textSize) {
        if (textSize != 0 && type == 0) {
            rtv_text.setTextSize(textSize);
        }
        return this;
    }

    /**
     * setImg skips a zero id, so without ItemImg_Choose the image stays as it is when selected.
     * The colours swap either way.
     */
    public ImgTextLayout setChoose(boolean select) {
        setImg(select ? img_choose : leftImg);
        setTextColor(select ? textColor_choose : normalColor);
        return this;
    }

    /**
     * Zero counts as unset, so a colour value of 0 can never be applied here.
     */
    public ImgTextLayout setTextColor(int textColor) {
        if (textColor != 0 && type == 0) {
            rtv_text.setTextColor(textColor);
        }
        return this;
    }

    public ImgTextLayout setImg(int leftImg) {
        if (leftImg != 0) {
            civ_img.setImageResource(leftImg);
        }
        return this;
    }

    public ImgTextLayout setText(CharSequence text) {
        // For badges, "12" shows 12, "0" or "abc" hides the badge, and null or "" leaves it
        // untouched.
        if (type ==1) {
            if (TextUtils.isEmpty(text)) {//null不显示且不刷新
                return this;
            }
            char firstChar = text.charAt(0);
            if (!Character.isDigit(firstChar)) { //非数字时不显示
                tv_point.setVisibility(View.GONE);
                return this;
            } else if (tv_point.getVisibility() == View.GONE) {
                tv_point.setVisibility(View.VISIBLE);
            }
            // Only the exact text "0" hides the badge, so "05" is still shown.
            if ("0".contentEquals(text)) {
                tv_point.setVisibility(View.GONE);
                return this;
            }
            tv_point.setText(text);
        }else {
            if (TextUtils.isEmpty(text)) {//null不显示且不刷新
                return this;
            }
            rtv_text.setText(text);
        }
        return this;
    }

    public CircleImageView getCiv_img() {
        return civ_img;
    }

    public TextView getRtv_text() {
        return rtv_text;
    }

    /**
     * Label and badge visibility set in the constructor do not change. Only the checks in later
     * setter calls follow the new value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public TextView getTv_point() {
        return tv_point;
    }

    public int getType() {
        return type;
    }

    /**
     * A zero id keeps the stored normal image, so setChoose(false) still restores the last
     * non-zero one.
     */
    public void setLeftImg(int leftImg) {
        if (leftImg != 0) {
            this.leftImg = leftImg;
        }
        setImg(leftImg);
    }
}
