/*
 * Turns a list into ViewPager pages, with one page per item. Each page is built in one of two
 * ways: the layoutId resource is inflated and handed to initViewData, or, when layoutId is 0,
 * initViewAndBind must build the whole view. The page view also serves as the key object, so
 * isViewFromObject compares identity and destroyItem removes that view.
 */
package com.pribevan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * describe：基类：ViewPager基类适配器
 */

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected List<T> data;
    private int layoutId;
    boolean isLooper;

    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public BasePagerAdapter(List<T> data) {
        this(data, 0);
    }

    public BasePagerAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    /**
     * Starts with a null list, so getCount is 0 until setData supplies one.
     */
    public BasePagerAdapter(boolean isLooper) {
        this(null);
        this.isLooper = isLooper;
    }


    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Keeps position within the list; with 3 items, position 4 maps to item 1.
        position %= data.size();
        T t = data.get(position);
        View view;
        if (layoutId == 0) {
            view = initViewAndBind(t, position);
        } else {
            // The view is inflated with a null parent, so the root's layout params are not taken
            // from the container.
            view = LayoutInflater.from(container.getContext()).inflate(layoutId, null);
            initViewData(view, t, position);
        }
        // Reached when layoutId is 0 and initViewAndBind keeps its default null result.
        if (view == null) {
            throw new IndexOutOfBoundsException("Please override method initViewData()or initViewAndBind");
        }
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 这个方法只是显示数据，布局由layoutId布局资源来填充
     *
     * @param view     资源视图
     * @param item     item 数据
     * @param position 位置
     */
    protected void initViewData(View view, T item, int position) {

    }

    /**
     * 没有layoutId时，由子类创建视图并填充数据
     *
     * @param item     item 数据
     * @param position 位置
     */

    protected View initViewAndBind(T item, final int position) {
        // A null result makes instantiateItem throw, so subclasses without a layoutId must
        // override this.
        return null;
    }

}
