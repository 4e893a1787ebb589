/*
 * Shows an optional comment section ahead of a list of NewsBean items in one RecyclerView. Layout
 * resource IDs double as view types: getItemViewType picks one per position, getViewHolder builds
 * the matching holder subclass, and onBindViewHolder hands it either a NewsCommentBean or a
 * NewsBean. getCommentSize sizes the comment section from the values given to setComment, and
 * every news index is shifted by that size. Listeners and commentNum reach holders only when
 * getViewHolder creates them, so they are set before holders are built.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.utils.NewsDocType;

import java.util.List;

public class NewsBeanListAdapter extends BaseRecyclerAdapter<NewsBean, NewsBeanViewHolder> {
    /** 无图 */
    static final int noPic = R.layout.news_item_news_list_no_pic;
    /** 单图 */
    static final int singlePic = R.layout.news_item_news_list_single_pic;
    /** 单图 */
    static final int singlePic_leftPic = R.layout.news_item_news_list_single_pic_left_pic;
    /** 三图 */
    static final int threePic = R.layout.news_item_news_list_three_pic;
    /** 横铺 */
    static final int horizontalLayout = R.layout.news_item_news_list_horizontal_layout;
    /**
     * These layout IDs are also the view type values compared here and in NewsBeanViewHolder's
     * sizing methods.
     */
    static final int horizontalLayout_more_item = R.layout.news_item_news_list_horizontal_layout_more_item;
    static final int horizontalLayout_viewpager = R.layout.news_item_news_list_horizontal_viewpager_more_item;
    static final int singleTopicPic = R.layout.news_item_news_list_single_topic;
    /** 活动单图 */
    static final int news_activity = R.layout.news_item_news_list_single_activity;
    /** 单图视频 */
    static final int singleVideo = R.layout.news_item_news_list_single_video;

    /**
     * 双图
     */
    static final int twoPic = R.layout.news_item_news_list_two_pic;

    /**
     * View types of the comment section, chosen only inside this adapter.
     */
    private static final int news_detail_comment_header = R.layout.news_layout_news_detail_comment_header;
    private static final int news_detail_comment_empty = R.layout.news_layout_news_detail_comment_empty;
    private static final int news_detail_comment = R.layout.news_item_news_comment;

    /**
     * Read once from an integer resource; the value 2 sends list_type 2 items to the left-picture
     * layout instead of singlePic.
     */
    private final int singleType;
    /**
     * Together with hasComment this decides the comment section; when hasComment is false the
     * section is absent whatever comments holds.
     */
    private List<NewsCommentBean> comments;
    private boolean hasComment;
    private OnItemClickListener itemClickListener;
    /**
     * False by default, which leaves item backgrounds as their layouts set them.
     */
    private boolean isFirstNeedRadios = false;
    private NewsCommentHeaderViewHolder.NewsCommentActionListener commentActionListener;


    public NewsBeanListAdapter(Context context) {
        // Only this resource value is taken from the context; the context itself is not kept.
        singleType = context.getResources().getInteger(R.integer.news_listType_singlePicType);
    }

    /**
     * Only the first item gets the rounded background.
     *
     * @param firstNeedRadios the first need radios
     * @return this adapter
     */
    public NewsBeanListAdapter setFirstNeedRadios(boolean firstNeedRadios) {
        isFirstNeedRadios = firstNeedRadios;
        return this;
    }

    public NewsBeanListAdapter setOnHorizontalLayoutClickListener(OnItemClickListener morePicItemOnItemClickListener) {
        itemClickListener = morePicItemOnItemClickListener;
        return this;
    }

    /**
     * Binding is done by the onBindViewHolder override below, which does not call this method.
     */
    @Override
    protected void setViewData(NewsBeanViewHolder holder, NewsBean data, int position) {

    }

    @Override
    protected NewsBeanViewHolder getViewHolder(View itemView, int viewType) {
        // Comment rows are matched first; a view type with no branch returns null. The header
        // holder takes commentNum as it is at creation, and the empty-comment row reuses the
        // header holder with -1 in its place.
        if (viewType == news_detail_comment)
            return new NewsCommentViewHolder(itemView, viewType).setListener(commentActionListener);
        else if (viewType == news_detail_comment_header)
            return new NewsCommentHeaderViewHolder(itemView, viewType, commentNum).setListener(commentActionListener);
        else if (viewType == news_detail_comment_empty)
            return new NewsCommentHeaderViewHolder(itemView, viewType, -1).setListener(commentActionListener);
        else if (viewType == horizontalLayout)
            return new NewsHorizontalLayoutViewHolder(itemView, viewType).setOnItemClickListener(itemClickListener);
        else if (viewType == horizontalLayout_more_item)
            return new NewsHorizontalLayoutMoreItemViewHolder(itemView, viewType).setOnItemClickListener(itemClickListener);
        else if (viewType == horizontalLayout_viewpager)
            return new NewsHorizontalViewPagerViewHolder(itemView, viewType).setOnItemClickListener(itemClickListener);
        else if (viewType == noPic)
            return new NewsNoPicViewHolder(itemView, viewType);
        else if (viewType == singlePic)
            return new NewsSinglePicViewHolder(itemView, viewType);
        else if (viewType == singlePic_leftPic)
            return new NewsSinglePicViewHolder(itemView, viewType);
        else if (viewType == singleVideo)
            return new NewsSinglePicViewHolder(itemView, viewType);
        else if (viewType == twoPic)
            return new NewsTwoPicViewHolder(itemView, viewType);
        else if (viewType == threePic)
            return new NewsThreePicViewHolder(itemView, viewType);
        else if (viewType == singleTopicPic)
            return new NewsSinglePicViewHolder(itemView, viewType);
        else if (viewType == NewsDocType.NEWS_DETAIL_TOPIC_HEADER.docType) {
            // This view type is a doc type value rather than a layout ID, matching what
            // getNewsBeanLayoutType returns for topic headers.
            return new NewsRecommendHeaderViewHolder(itemView, viewType);
        } else if (viewType == news_activity)
            return new NewsActivitySinglePicViewHolder(itemView, viewType);
        else return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below commentSize belong to the comment section: 0 is the header, and the rest
        // are the empty placeholder or one row per comment. Example: hasComment with 3 comments
        // gives commentSize 4, so positions 1 to 3 are comments and position 4 reads
        // getData().get(0).
        final int commentSize = getCommentSize();
        if (position < commentSize) {
            if (position == 0)
                return news_detail_comment_header;
            else {
                if (NewsCommonUtils.isListEmpty(comments))
                    return news_detail_comment_empty;
                else
                    return news_detail_comment;
            }
        }
        return getNewsBeanLayoutType(getData().get(position - commentSize));
    }

    /**
     * Branch order matters: the topic header doc type, list_type 110 and 5 are tested before
     * pictures, and any item with no pictures or list_type 1 becomes noPic, so every later branch
     * can assume list_pics holds at least one entry. A null item or an unknown list_type also
     * gives noPic.
     */
    private int getNewsBeanLayoutType(NewsBean item) {
        if (item != null) {
            if (item.doc_type == NewsDocType.NEWS_DETAIL_TOPIC_HEADER.docType) {
                return NewsDocType.NEWS_DETAIL_TOPIC_HEADER.docType;
            } else if (item.list_type == 110) {
                return horizontalLayout_viewpager;
            } else if (item.list_type == 5) {
                return horizontalLayout;
            } else if (item.list_pics == null || item.list_pics.size() == 0 || item.list_type == 1) {
                return noPic;
            } else if (item.list_type == 2) {
                if (singleType == 2) {
                    return singlePic_leftPic;
                } else {
                    return singlePic;
                }
            } else if (item.list_type == 3) {
                // The three-picture layout expects three URLs, so a shorter list is padded with
                // empty strings; this changes the item's own list, and once it holds 3 entries
                // later calls add nothing.
                if (item.list_pics.size() == 1) {
                    item.list_pics.add("");
                    item.list_pics.add("");
                } else if (item.list_pics.size() == 2) {
                    item.list_pics.add("");
                }
                return threePic;
            } else if (item.list_type == 104) {
                return singleTopicPic;
            } else if (item.list_type == 106) {
                return news_activity;
            } else if (item.list_type == 107 || item.list_type == 108) {
                return singleVideo;
            } else {
                return noPic;
            }
        } else {
            return noPic;
        }
    }

    /**
     * Used only when a header holder is created, so a later change does not reach a header holder
     * that already exists.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    private int commentNum;
    /**
     * 设置评论
     */
    public NewsBeanListAdapter setComment(List<NewsCommentBean> comments, boolean hasComment) {
        this.comments = comments;
        this.hasComment = hasComment;
        return this;
    }

    public NewsBeanListAdapter setCommentActionListener(NewsCommentHeaderViewHolder.NewsCommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
        return this;
    }

    @Override
    public int getItemCount() {
        // News items plus the comment rows; example: 10 items and 3 comments with hasComment give
        // 10 + 4 = 14.
        int itemCount = super.getItemCount();
        return itemCount + getCommentSize();
    }

    private int getCommentSize() {
        // Header plus one row per comment, or header plus one empty placeholder when the list is
        // null or empty; 0 when hasComment is false. Example: 3 comments give 4, no comments give
        // 2.
        int commentSize = hasComment ? (NewsCommonUtils.isListEmpty(comments) ? 2 : comments.size() + 1) : 0;
        return commentSize;
    }

    @Override
    public void onBindViewHolder(NewsBeanViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null holder, possible when getViewHolder found no matching type, is skipped.
        if (holder == null)
            return;
        // Every row records its adapter position, including the comment rows.
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        final int itemViewType = holder.getItemViewType();
        NewsCommentBean comment = null;
        NewsBean item = null;
        // The header and empty-placeholder rows leave both comment and item null; such rows fall
        // to the else branch below and are bound with a null NewsBean.
        if (hasComment && position < getCommentSize()) {//评论
            if (position == 0 || NewsCommonUtils.isListEmpty(comments)) {

            } else {
                comment = comments.get(position - 1);
            }
        } else {
            item = getData().get(position - getCommentSize());
        }
        if (itemViewType == news_detail_comment) {
            holder.itemView.setTag(R.id.xsb_view_tag_item, comment);
            holder.bindData(position, comment);
        } else {
            holder.itemView.setTag(R.id.xsb_view_tag_item, item);
            holder.bindData(position, item);
        }
        // Every position is set, so a recycled first-row view gets the ordinary background back
        // when it is reused at another position.
        if (isFirstNeedRadios) {
            holder.itemView.setBackgroundResource(position == 0 ? R.drawable.news_bg_news_list_first : R.drawable.bg_list_item_white_border);
        }
    }

    /**
     * The index is into the news data alone; it is not shifted by the comment rows that
     * getItemViewType and onBindViewHolder account for.
     */
    public NewsBean getNewsBean(final int position) {
        return getData().get(position);
    }


}
