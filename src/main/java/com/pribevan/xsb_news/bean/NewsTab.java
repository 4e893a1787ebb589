/*
 * Represents one news channel tab that can be passed between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must handle the fields in the same order, which here
 * puts collapsed before selected rather than following the declaration order. Equality and hashing
 * use only id, so tabs loaded twice with the same id count as one.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribevan.commone.tab.TabItem;

/**
 * Description:新闻频道
 */

public class NewsTab implements Parcelable, TabItem {
    public String id;
    public String name;//频道名称
    public String nav_type;//频道类型
    public String nav_parameter;
    public boolean selected;
    public String code;
    public boolean enabled;//标签是否可用
    /**
     * Kept as a string, so sorting by it compares text rather than numbers.
     */
    public String sort_number;//排序字段
    public int tab_type;
    public boolean collapsed;

    public NewsTab(String name) {
        this.name = name;
    }

    public NewsTab() {
    }

    protected NewsTab(Parcel in) {
        id = in.readString();
        name = in.readString();
        nav_type = in.readString();
        nav_parameter = in.readString();
        // Reads must mirror writeToParcel exactly; swapping any two lines would put values into
        // the wrong fields.
        collapsed = in.readByte() != 0;
        selected = in.readByte() != 0;
        code = in.readString();
        enabled = in.readByte() != 0;
        sort_number = in.readString();
        tab_type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nav_type);
        dest.writeString(nav_parameter);
        // Booleans are written as one byte each, 1 or 0, and read back as non-zero meaning true.
        dest.writeByte((byte) (collapsed ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(code);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(sort_number);
        dest.writeInt(tab_type);
    }

    /**
     * Lets Android rebuild NewsTab objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<NewsTab> CREATOR = new Creator<NewsTab>() {
        @Override
        public NewsTab createFromParcel(Parcel in) {
            return new NewsTab(in);
        }

        @Override
        public NewsTab[] newArray(int size) {
            return new NewsTab[size];
        }
    };

    /**
     * Object.clone浅度拷贝
     *
     * @return 拷贝对象，失败时为null
     */
    @Override
    public Object clone() {
        Object object = null;
        try {
            // Copies field references, so both objects share the same strings.
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewsTab newsTab = (NewsTab) o;

        // Two tabs with null ids are equal to each other, and hashCode returns 0 for both to
        // match.
        return id != null ? id.equals(newsTab.id) : newsTab.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Prints only the name, type, parameter and flags, not id, code or sort_number.
        return "NewsTab{" +
                "name='" + name + '\'' +
                ", nav_type='" + nav_type + '\'' +
                ", nav_parameter='" + nav_parameter + '\'' +
                ", collapsed=" + collapsed +
                ", enabled=" + enabled +
                '}';
    }
}
