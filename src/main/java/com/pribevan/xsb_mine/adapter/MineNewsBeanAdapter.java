/*
 * News list adapter that adds a long-press handler to every view holder the base class creates.
 * The handler reports the NewsBean and position tagged on the row to a NewsBeanActionListener, and
 * the adapter leaves the rest of the row behaviour to the base class.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.View;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class MineNewsBeanAdapter extends NewsBeanListAdapter {

    private NewsBeanActionListener listener;

    public MineNewsBeanAdapter(Context context, NewsBeanActionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected NewsBeanViewHolder getViewHolder(View view, int layoutId) {
        NewsBeanViewHolder viewHolder = super.getViewHolder(view, layoutId);
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    // The bean and position are read from the row's tags when the press happens,
                    // not when the holder is created, because one holder is reused for different
                    // positions.
                    listener.onItemLongClick((NewsBean) v.getTag(R.id.xsb_view_tag_item), (int) v.getTag(R.id.xsb_view_tag_item_position));
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        return viewHolder;
    }

    public interface NewsBeanActionListener {
        void onItemClick(NewsBean newsBean, int position);

        void onItemLongClick(NewsBean newsBean, int position);
    }
}
