/*
 * Extends the news detail page for topics. After the detail request (code 1) succeeds, it stores
 * the topic's groups, lets the presenter build the header, and loads group 0's articles with
 * request code 3 into the inherited adapter. The group chips and the tab layout both go through
 * loadGroup, which keeps currentGroup and each group's isCheck flag in step and skips a group that
 * is already current. Scrolling the list switches the title between transparent and opaque through
 * the presenter, with isTransparent holding the last state applied.
 */
package com.pribevan.xsb_news.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.share.ToastHelper;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTopicGroup;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.NewsDetailTopicListRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news.response.NewsListResponse;

import java.util.List;

/**
 * 专题 (topic) page: the topic header with its group chips and group tabs, and the articles of the
 * selected group. The title bar turns transparent while the header is at the top; its right icon
 * collects the topic, the text beside it shares.
 */
public class NewsDetailTopicActivity extends NewsDetailActivity {
    /**
     * The tab strip of the groups; null when this page's layout has no such id.
     */
    ViewPagerTabLayout vpt_topic;
    List<NewsTopicGroup> groups;
    /**
     * -1 means no group is loaded yet, so any valid position passes loadGroup's repeat check.
     */
    int currentGroup = -1;
    /**
     * The last transparency passed to the presenter; updateTitle compares against it to skip
     * repeats.
     */
    boolean isTransparent;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        vpt_topic = findViewById(R.id.vpt_topic);
        super.initView(presenter);
        if (titleView != null && titleView.getTv_right_two() != null) {
            // The right text shares through the parent's right-icon action, because this class
            // gives the right icon to collection.
            titleView.getTv_right_two().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(v);
                }
            });
        }
        if (xrv_newsDetail != null) {
            xrv_newsDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // canScrollVertically(-1) is false at the top, so the title is transparent
                    // only while the list rests at its top.
                    updateTitle(!recyclerView.canScrollVertically(-1));
                }
            });
        }
    }

    void updateTitle(boolean transparent) {
        // Before the article arrives, or without a title bar, nothing changes and isTransparent
        // keeps its value.
        if (article == null || titleView == null || transparent == isTransparent) return;
        isTransparent = transparent;
        presenter.changeTitle(transparent, isKeep);
    }

    void share(View v) {
        super.onRightOneClick(v);
    }

    /** The right icon collects the topic. */
    @Override
    protected void onRightOneClick(View view) {
        // Calls the parent's collectionOrZan; its result arrives in newsCollectionSuccess or
        // newsCollectionFail (code 2).
        collectionOrZan(true);
    }

    @Override
    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(NewsDetailResponse response) {
        super.getNewsDetailSuccess(response);
        if (response == null || response.article == null) return;
        groups = response.article.subject_groups;
        presenter.initNewsTopicHeader(response, xrv_newsDetail, vpt_topic);
        // Setting isTransparent to false lets updateTitle(true) pass its equality check, so a
        // reload applies the transparent title again.
        isTransparent = false;
        updateTitle(true);
        // Reset so loadGroup(0) isn't dropped as a repeat when the detail loads again.
        currentGroup = -1;
        loadGroup(0);
    }

    @Override
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void getNewsDetailFail(String msg, int code) {
        super.getNewsDetailFail(msg, code);
    }

    @Override
    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        super.newsCollectionSuccess(response);
        // Redraws the title with the updated isKeep while keeping the current transparency.
        presenter.changeTitle(isTransparent, isKeep);
    }

    @Override
    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void newsCollectionFail(String msg, int code) {
        super.newsCollectionFail(msg, code);
    }

    /** Loads the articles of one group (code 3). */
    public void loadGroup(int position) {
        // Null groups, an out-of-range position or the current group do nothing. So if a chip tap
        // and the tab listener both call this for one tap, only one request goes out.
        if (groups == null || position < 0 || position >= groups.size() || position == currentGroup) return;
        // Exactly one group ends with isCheck true, and the chip adapter draws its selection from
        // that flag.
        for (int i = 0; i < groups.size(); i++) groups.get(i).isCheck = i == position;
        currentGroup = position;
        presenter.getNewsTopicListGroup(new NewsDetailTopicListRequest().setGroupId(groups.get(position).group_id));
    }

    @MvpNetResult(netRequestCode = 3)
    public void getTopicGroupSuccess(NewsListResponse response) {
        // A null response clears the list.
        if (adapter != null) adapter.setData(response == null ? null : response.article_list);
    }

    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void getTopicGroupFail(String msg, int code) {
        ToastHelper.showToast(this, msg);
    }

    /** Chips of all groups in the header; a tap selects that group's tab and articles. */
    public RecyclerView.Adapter getGroupAdapter(NewsDetailResponse response) {
        // Reads response.article directly, so neither response nor its article may be null. When
        // built from the same response that getNewsDetailSuccess stored, the chips share the list
        // whose isCheck flags loadGroup sets.
        final BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder> groupAdapter =
                new BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder>(response.article.subject_groups, R.layout.news_news_topic_group_layout) {
                    @Override
                    protected void setViewData(BaseRecycleViewHolder holder, NewsTopicGroup item, int position) {
                        ((TextView) holder.itemView).setText(item.group_name);
                        holder.itemView.setSelected(item.isCheck);
                    }
                };
        groupAdapter.setOnItemClickListener(new OnItemClickListener<NewsTopicGroup>() {
            @Override
            public void onItemClick(View view, NewsTopicGroup data, int position) {
                // Moves the tab strip to match the chip; a negative position is left to loadGroup,
                // which ignores it.
                if (vpt_topic != null && position >= 0) vpt_topic.onPagerChange(position);
                loadGroup(position);
                // Redraws every chip, so the old selection clears as well as the new one showing.
                groupAdapter.notifyDataSetChanged();
            }
        });
        return groupAdapter;
    }

    public ViewPagerTabLayout.OnTabChangeListener getTabChangeListener(NewsDetailResponse response) {
        // Only newPosition is used; response and oldPosition are ignored.
        return new ViewPagerTabLayout.OnTabChangeListener() {
            @Override
            public void onTabChanged(int oldPosition, int newPosition) {
                loadGroup(newPosition);
            }
        };
    }
}
