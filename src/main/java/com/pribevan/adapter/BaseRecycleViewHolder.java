/*
 * Caches a RecyclerView row's child views by id so repeated binds skip findViewById, and offers
 * chainable setters that silently skip ids the row lacks.
 */
package com.pribevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * describe：RecycleViewHolder基类
 */

public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;

    public BaseRecycleViewHolder(View itemView, int viewType) {
        super(itemView);
        mViews = new SparseArray<>();
    }


    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // Only views that are found are cached, so a missing id is looked up again on every
            // call.
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // The cast is unchecked; if the caller asks for the wrong view type, the
        // ClassCastException is raised where the result is assigned.
        return (T) view;
    }

    //设置文本
    public BaseRecycleViewHolder setText(int id, String content) {
        // Empty or null text clears the view, so a recycled row shows no previous text.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        TextView view = getView(id);
        if (view != null) {
            view.setText(content);
        }
        return this;
    }

    //设置图片
    public BaseRecycleViewHolder setImageRes(int id, int drawableRes) {
        // Resource 0 leaves the current image in place, whereas setText clears on empty text.
        if (drawableRes == 0) {
            return this;
        }
        ImageView imageView = getView(id);
        if (imageView != null) {
            imageView.setImageResource(drawableRes);
        }
        return this;
    }
}
