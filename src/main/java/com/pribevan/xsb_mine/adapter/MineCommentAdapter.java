/*
 * Comment list adapter that builds MineCommentViewHolder rows in place of the base holders,
 * passing the isSelf flag and the inherited actionListener to each one.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;

public class MineCommentAdapter extends NewsCommentAdapter {

    private boolean isSelf;

    public MineCommentAdapter(int itemLayoutRes, boolean isSelf) {
        super(itemLayoutRes);
        this.isSelf = isSelf;
    }

    @Override
    protected NewsCommentViewHolder getViewHolder(View itemLayoutView, int itemLayoutId) {
        // The listener is attached when the holder is created, so the click wiring is in place
        // before the first bind.
        return new MineCommentViewHolder(itemLayoutView, itemLayoutId, isSelf).setListener(actionListener);
    }

}
