/*
 * Binds each MessageWrapper row to its notice's push time and content, and passes long presses on
 * a row to a MessageLongClickListener. The adapter itself is the long-click handler for every row,
 * and it reads the pressed item and its position back from tags on the row view. removeMessage
 * takes an item out of the data list and animates its removal.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class MessageAdapter extends BaseRecyclerAdapter<MessageWrapper, BaseRecycleViewHolder> implements View.OnLongClickListener {

    private MessageLongClickListener listener;

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, MessageWrapper item, int position) {
        bindMessage(holder, item, position);
    }

    public MessageAdapter(int itemLayoutRes, MessageLongClickListener listener) {
        super(itemLayoutRes);
        this.listener = listener;
    }

    protected void bindMessage(BaseRecycleViewHolder holder, MessageWrapper message, int position) {
        Message accountNoticeDto = message.account_notice_dto;
        holder.setText(R.id.tv_time, NewsCommonUtils.displayTimeByMS(accountNoticeDto.push_time));
        holder.setText(R.id.tv_content, accountNoticeDto.content);
        // The one adapter instance handles long presses for all rows, which is why the handler
        // identifies the row from its tags and not from a captured variable.
        holder.itemView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            listener.onMessageLongClick((MessageWrapper) view.getTag(R.id.xsb_view_tag_item), (Integer) view.getTag(R.id.xsb_view_tag_item_position));
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }

    /**
     * The item is removed by equality, while the notification uses the position passed in, so the
     * caller must pass the position the item actually held.
     */
    public void removeMessage(MessageWrapper message, int position) {
        getData().remove(message);
        notifyItemRemoved(position);
    }

    public interface MessageLongClickListener {
        void onMessageLongClick(MessageWrapper message, int position);
    }
}
