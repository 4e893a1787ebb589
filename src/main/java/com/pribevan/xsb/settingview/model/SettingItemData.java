/*
 * Holds the values one settings row shows; the item views read them in bind, so a later change
 * shows only after the row is bound again. A fresh instance has no texts, an unchecked switch and
 * no icon.
 */
package com.pribevan.xsb.settingview.model;

import android.graphics.drawable.Drawable;

/**
 * What one settings row shows. Sizes are pixels, colours ARGB; 0 keeps the row's default.
 * setTextSize/setTextColor/setIcon name the title size, title colour and right-hand icon.
 */
public class SettingItemData {
    private String title;
    private String subTitle;
    /**
     * Read by SwitchItemView.bind to set its switch; BasicItemViewH does not read it.
     */
    private boolean checked;
    private int titleSize;
    private int titleColor;
    private int subTitleSize;
    private int subTitleColor;
    /**
     * BasicItemViewH hides its icon view while this is null and shows it otherwise.
     */
    private Drawable rightDrawable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * Alias for setTitleSize; the subtitle size is set only through setSubTitleSize.
     */
    public void setTextSize(int textSize) {
        setTitleSize(textSize);
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTextColor(int textColor) {
        setTitleColor(textColor);
    }

    public int getSubTitleSize() {
        return subTitleSize;
    }

    public void setSubTitleSize(int subTitleSize) {
        this.subTitleSize = subTitleSize;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public void setIcon(Drawable icon) {
        setRightDrawable(icon);
    }
}
