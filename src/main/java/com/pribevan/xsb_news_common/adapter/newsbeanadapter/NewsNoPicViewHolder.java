/*
 * Binds a NewsBean to a text-only list row: the title and a counter row of likes, reads, comments
 * and publish time. The constructor looks up the views and reads the live-button flag. For the
 * singleTopicPic and news_activity types it also inflates a title stub. bindData calls setData,
 * which fills the title and counters and only then decides whether ll_zan is shown. Subclasses
 * reuse setData, change the row rule through canShowLl_zan and change the title lookup through
 * initTitleView.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

/**
 * 无图样式：标题
 */
public class NewsNoPicViewHolder extends NewsBeanViewHolder {

    protected AlignCornerTextView tv_title;//新闻标题
    TextView rtv_zanNum;//点赞量
    TextView rtv_time;//(时间)
    TextView rtv_readNum;
    TextView rtv_commentNum;
    protected LinearLayout ll_zan;//整体 时间 评论 浏览
    //是否显示直播按钮
    protected boolean isShowLiveButton;

    /**
     * The title lookup runs first, so tv_title is set when it sits directly in the layout; it
     * stays null when the title lives inside a ViewStub that has not been inflated yet.
     */
    NewsNoPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        initTitleView(itemView, viewType);
        rtv_zanNum = itemView.findViewById(R.id.rtv_zanNum);
        rtv_commentNum = itemView.findViewById(R.id.rtv_commentNum);
        rtv_time = itemView.findViewById(R.id.rtv_time);
        ll_zan = itemView.findViewById(R.id.ll_zan);
        rtv_readNum = itemView.findViewById(R.id.rtv_readNum);
        // Read once here so subclasses can consult it when choosing the play icon.
        isShowLiveButton = resources.getBoolean(R.bool.isShowLiveButton);

        if (viewType == NewsBeanListAdapter.singleTopicPic
            || viewType == NewsBeanListAdapter.news_activity) {
            // The bool resource picks which stub holds the title; findViewById gives null when
            // that id is not in this layout, and the next check skips inflation.
            ViewStub stubTop = itemView.findViewById(resources.getBoolean(R.bool.isNewsListTitleTop)
                ? R.id.vs_topTitle : R.id.vs_bottomTitle);
            if (stubTop != null) stubTop.inflate();
            //标题在 ViewStub 中时，展开后重新获取
            if (tv_title == null) initTitleView(itemView, viewType);
        }
    }

    /**
     * Finds the title view and caps its lines with getMaxLine(viewType); it runs again after stub
     * inflation, so the view may still be absent.
     */
    protected void initTitleView(View itemView, int viewType) {
        tv_title = itemView.findViewById(R.id.tv_title);
        if (tv_title != null) tv_title.setMaxLines(getMaxLine(viewType));
    }

    @Override
    public void bindData(int position, NewsBean itemData) {
        setData(itemData);
    }

    public void setData(NewsBean listModel) {
        setTv_title(listModel).setRtv_zanNum(listModel);
        if (!TextUtils.isEmpty(listModel.comment_count_general)) {
            NewsCommonUtils.setVisibility(rtv_commentNum, View.VISIBLE).setText(listModel.comment_count_general);
        } else {
            NewsCommonUtils.setVisibility(rtv_commentNum, View.GONE);
        }
        // A zero timestamp hides the time; any other value is formatted from milliseconds by
        // displayTimeByMS.
        if (listModel.published_at == 0) {
            NewsCommonUtils.setVisibility(rtv_time, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(rtv_time, View.VISIBLE).setText(NewsCommonUtils.displayTimeByMS(listModel.published_at));
        }
        // The counter row is shown only when the subclass allows it and at least one of read,
        // comment, like or time is visible. This must run after all four views have been updated.
        boolean showLl_zan = canShowLl_zan() && (isViewVisibility(rtv_readNum) || (isViewVisibility(rtv_commentNum)) || (isViewVisibility(rtv_zanNum)) || isViewVisibility(rtv_time));
        NewsCommonUtils.setVisibility(ll_zan, showLl_zan ? View.VISIBLE : View.GONE);
    }

    /**
     * A missing view counts as hidden, so an absent counter never makes ll_zan visible.
     */
    private boolean isViewVisibility(View rtZanNum) {
        return rtZanNum != null && rtZanNum.getVisibility() == View.VISIBLE;
    }

    // 点赞量、阅读量、评论量
    public NewsNoPicViewHolder setRtv_zanNum(NewsBean listModel) {
        // Each counter is shown only when its preformatted string is non-empty: like_count_general
        // "12" shows, while null or "" hides. The raw long counts are not read here. Returns this
        // so the call chains after setTv_title.
        if (rtv_zanNum != null) {
            if (!TextUtils.isEmpty(listModel.like_count_general)) {
                NewsCommonUtils.setVisibility(rtv_zanNum, View.VISIBLE).setText(listModel.like_count_general);
            } else {
                NewsCommonUtils.setVisibility(rtv_zanNum, View.GONE);
            }
        }
        //阅读量
        if (rtv_readNum != null) {
            if (!TextUtils.isEmpty(listModel.read_count_general)) {
                NewsCommonUtils.setVisibility(rtv_readNum, View.VISIBLE).setText(listModel.read_count_general);
            } else {
                NewsCommonUtils.setVisibility(rtv_readNum, View.GONE);
            }
        }
        //评论量
        if (rtv_commentNum != null) {
            if (!TextUtils.isEmpty(listModel.comment_count_general)) {
                NewsCommonUtils.setVisibility(rtv_commentNum, View.VISIBLE).setText(listModel.comment_count_general);
            } else {
                NewsCommonUtils.setVisibility(rtv_commentNum, View.GONE);
            }
        }
        return this;
    }

    public NewsNoPicViewHolder setTv_title(NewsBean listModel) {
        if (TextUtils.isEmpty(listModel.list_title)) {
            NewsCommonUtils.setVisibility(tv_title, View.GONE);
        } else {
            // Only the noPic view type passes list_tag as the second setText argument; every other
            // type passes null.
            NewsCommonUtils.setVisibility(tv_title, View.VISIBLE)
                .setText(listModel.list_title,
                    getItemViewType() == NewsBeanListAdapter.noPic ? listModel.list_tag : null);
        }
        return this;
    }

    /**
     * Hook read by setData; returning false hides ll_zan even when counters are visible.
     */
    public boolean canShowLl_zan() {
        return true;
    }
}
