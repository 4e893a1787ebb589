/*
 * Renders one comment row: author name, formatted time, round avatar, body text, an optional
 * quoted parent comment and a like control, plus a more link and a divider shown only on the last
 * row. bindData fills these views and stores the position and bean as tags on the like view, so
 * the listener, which receives only the clicked view, can read them back. setListener sends like
 * clicks, more clicks and long presses of the whole row to one NewsCommentActionListener. The long
 * press reads its tags from the item view, not from the like view.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsCommentViewHolder extends NewsBeanViewHolder {
    private ImgTextLayout itl_zan;
    TextView rtv_more;
    private View view_line;

    public NewsCommentViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        this.itl_zan = this.getView(R.id.itl_zan);
        this.rtv_more = this.getView(R.id.rtv_more);
        this.view_line = this.getView(R.id.view_line);
    }

    @CallSuper
    public void bindData(int position, NewsCommentBean bean) {
        // A null bean leaves every view as its last bind left it.
        if (bean != null) {
            this.setText(R.id.rtv_userName, bean.nick_name).setText(R.id.rtv_time, NewsCommonUtils.displayTimeByMS(bean.created_at));
            this.setText(R.id.rtv_content, bean.content);
            ImageView civ_header = this.getView(R.id.civ_header);
            GlideAppUtils.disCirclePlay(bean.portrait_url, civ_header);
            // Without a parent_id the quoted-parent block is hidden; otherwise it is shown and
            // filled.
            if (TextUtils.isEmpty(bean.parent_id)) {
                NewsCommonUtils.setVisibility(this.getView(R.id.ll_parentComment), View.GONE);
            } else {
                NewsCommonUtils.setVisibility(this.getView(R.id.ll_parentComment), View.VISIBLE);
                TextView rtv_parentName = this.getView(R.id.rtv_parentName);
                TextView rtv_parentContent = this.getView(R.id.rtv_parentContent);
                // parent_status 3 hides the parent's name and shows the news_comment_has_del
                // string instead of its text; any other status shows name and content as given.
                NewsCommonUtils.setVisibility(rtv_parentName, bean.parent_status == 3 ? View.GONE : View.VISIBLE);
                rtv_parentName.setText(bean.parent_nick_name);
                rtv_parentContent.setText(bean.parent_status == 3 ? rtv_parentContent.getContext().getResources().getString(R.string.news_comment_has_del) : bean.parent_content);
            }

            // A like_count of zero or less shows the plain like label instead of a number: 0 shows
            // the label, while 12 shows parserLongNum's text for 12.
            String comment_zan = bean.like_count <= 0L ? this.itl_zan.getContext().getString(R.string.news_comment_zan_text) : NewsCommonUtils.parserLongNum(bean.like_count);
            this.itl_zan.setChoose(bean.liked).setText(comment_zan);
            // Both tags are rewritten on every bind, so a recycled row's like view never reports
            // the comment it showed before.
            this.itl_zan.setTag(R.id.xsb_view_tag_item_position, position);
            this.itl_zan.setTag(R.id.xsb_view_tag_item, bean);
            // isLastOne switches the more link and the divider together.
            NewsCommonUtils.setVisibility(this.rtv_more, bean.isLastOne ? View.VISIBLE : View.GONE);
            NewsCommonUtils.setVisibility(this.view_line, bean.isLastOne ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Each of the three handlers is attached only when the listener is non-null; a null listener
     * leaves any earlier handlers in place.
     */
    public NewsCommentViewHolder setListener(final NewsCommentHeaderViewHolder.NewsCommentActionListener listener) {
        if (this.itl_zan != null && listener != null) {
            this.itl_zan.setOnClickListener(new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    listener.onClick(v);
                }
            });
        }

        if (this.rtv_more != null && listener != null) {
            this.rtv_more.setOnClickListener(new android.view.View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    listener.onClick(v);
                }
            });
        }

        if (listener != null) {
            this.itemView.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    // The tags are read from the long-pressed view, the item view, on which
                    // BaseRecyclerAdapter.onBindViewHolder sets them for every row; the cast to
                    // Integer unboxes whatever that tag holds.
                    Object item = v.getTag(R.id.xsb_view_tag_item);
                    int position = (Integer)v.getTag(R.id.xsb_view_tag_item_position);
                    if (item instanceof NewsCommentBean) {
                        listener.onLongClick(v, (NewsCommentBean)item, position);
                    }

                    // Returning false marks the long press as not consumed, so the view's own
                    // long-press handling can still run after the callback.
                    return false;
                }
            });
        }

        return this;
    }
}
