/*
 * Binds comment beans to comment view holders through the base recycler adapter, which supplies
 * the item layout and uses the two overrides below to create and fill rows.
 */
package com.pribevan.xsb_news_common.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * List of comment rows; like taps, "more" and long presses go to one action listener.
 */
public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentBean, NewsCommentViewHolder> {
    protected NewsCommentHeaderViewHolder.NewsCommentActionListener actionListener;

    public NewsCommentAdapter(int itemLayoutRes) {
        super(itemLayoutRes);
    }

    /**
     * Call before rows are created: getViewHolder copies the current listener into each new
     * holder, so a later change reaches only holders made after it. Returns this for chaining.
     */
    public NewsCommentAdapter setListener(NewsCommentHeaderViewHolder.NewsCommentActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    @Override
    protected NewsCommentViewHolder getViewHolder(View view, int layoutId) {
        return new NewsCommentViewHolder(view, layoutId).setListener(actionListener);
    }

    @Override
    protected void setViewData(NewsCommentViewHolder holder, NewsCommentBean item, int position) {
        // The row's position is handed to the holder together with its bean.
        holder.bindData(position, item);
    }
}
