/*
 * Binds the header row above a comment list: it shows the general comment count, fixed at
 * construction, and routes clicks on the say-something and empty-state buttons to a
 * caller-supplied action listener. bindData only reformats that same number each time it runs.
 * setListener must be called before the buttons react, and it returns the holder for chaining. The
 * nested listener interface is shared with the comment row holder, which also uses its long-click
 * method.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.share.LogUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsCommentHeaderViewHolder extends NewsBeanViewHolder {
    /**
     * Set once in the constructor; a negative value makes bindData leave the count label alone.
     */
    private int comment_count_general;
    private RoundTextView rtv_say;
    private RoundTextView rtv_empty;

    NewsCommentHeaderViewHolder(View itemView, int viewType, int comment_count_general) {
        super(itemView, viewType);
        this.comment_count_general = comment_count_general;
        this.rtv_say = itemView.findViewById(R.id.rtv_say);
        // The say-something button is hidden whenever its label string is empty, so a build can
        // drop the button by blanking that string.
        NewsCommonUtils.setVisibility(this.rtv_say, TextUtils.isEmpty(this.resources.getString(R.string.news_news_detail_commentList_say_something)) ? View.GONE : View.VISIBLE);
        this.rtv_empty = itemView.findViewById(R.id.rtv_empty);
    }

    @CallSuper
    public void bindData(int position, NewsBean bean) {
        // With a negative count the label keeps whatever text the layout or an earlier bind gave
        // it.
        if (this.comment_count_general >= 0) {
            // parserLongNum turns the count into display text, which fills the placeholder of the
            // header format string.
            this.setText(R.id.rtv_commentCount, String.format(this.itemView.getContext().getString(R.string.news_news_detail_comment_header), NewsCommonUtils.parserLongNum(this.comment_count_general)));
        }

    }

    /**
     * A button gets a handler only when both the view and the listener exist; a null listener
     * attaches nothing and leaves earlier handlers in place.
     */
    public NewsCommentHeaderViewHolder setListener(final NewsCommentActionListener listener) {
        if (listener != null) {
            if (this.rtv_say != null) {
                this.rtv_say.setOnClickListener(new android.view.View.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        listener.onClick(v);
                    }
                });
            }

            if (this.rtv_empty != null) {
                this.rtv_empty.setOnClickListener(new android.view.View.OnClickListener() {
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        LogUtils.d("----------onTouch-------------------->");
                        listener.onClick(v);
                    }
                });
            }
        }

        return this;
    }

    /**
     * onClick serves the header buttons and the comment row's like and more views; onLongClick
     * receives the pressed comment and its position.
     */
    public interface NewsCommentActionListener {
        void onClick(View view);

        void onLongClick(View view, NewsCommentBean comment, int position);
    }
}
