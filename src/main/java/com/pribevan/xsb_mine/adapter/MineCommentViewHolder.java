/*
 * Extends the shared comment row. After the base binding it casts the bean to MineCommentBean,
 * shows the parent-comment details only when a parent id exists, fills in the article thumbnail
 * and title, and toggles the reply-to-you label according to isSelf. The content view and the
 * article view carry the bean and position as tags. The handlers installed in setListener read
 * those tags at click time and pass them to the shared action listener. The whole-row long press
 * is removed, so only the content view reacts to long presses.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class MineCommentViewHolder extends NewsCommentViewHolder {

    private View articleView;
    private View contentView;
    private boolean isSelf;


    public MineCommentViewHolder(View itemLayoutView, int itemLayoutId, boolean isSelf) {
        super(itemLayoutView, itemLayoutId);
        contentView = getView(R.id.rtv_content);
        articleView = getView(R.id.ll_article);
        this.isSelf = isSelf;
    }

    @Override
    public void bindData(int position, NewsCommentBean bean) {
        super.bindData(position, bean);
        // The adapter's data must be MineCommentBean instances; a plain NewsCommentBean would make
        // this cast throw ClassCastException.
        MineCommentBean data = (MineCommentBean) bean;
        // When isSelf is false, the base-bound username is replaced with "我".
        if (!isSelf) {
            setText(com.pribevan.xsb_news_common.R.id.rtv_userName, "我");
        }
        // The parent container is always visible. Only its inner name, content and divider depend
        // on parent_id, which counts as absent when it is null or empty.
        getView(R.id.ll_parentComment).setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(data.parent_id)) {
            getView(R.id.rtv_parentName).setVisibility(View.GONE);
            getView(R.id.rtv_parentContent).setVisibility(View.GONE);
            getView(R.id.v_divider).setVisibility(View.GONE);
        } else {
            getView(R.id.rtv_parentName).setVisibility(View.VISIBLE);
            getView(R.id.rtv_parentContent).setVisibility(View.VISIBLE);
            getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }
        ImageLoader.loadImage(itemView.getContext(), data.list_pic, getView(R.id.iv_article), R.mipmap.xsb_mine_article_link);
        // An empty or null channel_article_id shows the deleted-article string instead of the
        // title.
        setText(R.id.tv_article, TextUtils.isEmpty(data.channel_article_id) ? itemView.getContext().getString(R.string.xsb_mine_comment_article_deleted) : data.title);
        // The tags are rewritten on every bind because holders are recycled, and the click
        // handlers read them only when a click happens.
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position, position);
        contentView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item, data);
        articleView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position, position);
        articleView.setTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item, data);
        getView(R.id.tv_reply_to_you).setVisibility(!isSelf? View.GONE: View.VISIBLE);
    }

    @Override
    public NewsCommentViewHolder setListener(final NewsCommentHeaderViewHolder.NewsCommentActionListener listener) {
        // The base wiring runs first so the lines below can override it.
        NewsCommentViewHolder holder = super.setListener(listener);
        // Removes any long-click handler on the whole row, so long presses are handled only on the
        // content view.
        itemView.setOnLongClickListener(null);
        if (listener != null) {
            if (articleView != null) {
                articleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        listener.onClick(view);
                    }
                });
            }
            if (contentView != null) {
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        listener.onClick(view);
                    }
                });
                contentView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listener.onLongClick(view, (NewsCommentBean) view.getTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item), (Integer) view.getTag(com.pribevan.xsb_news_common.R.id.xsb_view_tag_item_position));
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }
        return holder;
    }
}
