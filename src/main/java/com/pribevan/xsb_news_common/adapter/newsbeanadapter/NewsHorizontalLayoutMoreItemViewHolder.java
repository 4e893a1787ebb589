/*
 * Shows a news item as a horizontally scrolling strip of topic cards, each with its first picture
 * and a title, on top of what NewsNoPicViewHolder binds. The constructor builds one inner adapter,
 * a horizontal layout manager and a fixed right gap per card. bindData passes the bean's
 * column_news_list to that adapter on each bind. Card clicks reach an OnItemClickListener
 * registered through setOnItemClickListener, which hands it to the adapter.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.RelationTopic;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

public class NewsHorizontalLayoutMoreItemViewHolder extends NewsNoPicViewHolder {
    private NewsHorizontalLayoutAdapter adapter;

    NewsHorizontalLayoutMoreItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Read once as whole pixels; every card, the last one included, gets this gap on its right
        // side.
        final int space = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        RecyclerView recyclerView = itemView.findViewById(R.id.xrv_item_news);
        // The adapter is an inner instance tied to this holder, so its setViewData can call this
        // holder's displayImg.
        this.adapter = NewsHorizontalLayoutMoreItemViewHolder.this.new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img_text);
        recyclerView.setAdapter(this.adapter);
        // Horizontal, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = space;
            }
        });
    }

    public NewsHorizontalLayoutMoreItemViewHolder setOnItemClickListener(OnItemClickListener<RelationTopic> listener) {
        if (listener != null) {
            this.adapter.setOnItemClickListener(listener);
        }

        return this;
    }

    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        // The list is handed over as is, including when it is null or empty.
        this.adapter.setData(bean.column_news_list);
    }

    /**
     * Loads pic straight into imageView with GlideAppUtils; the container argument is not used,
     * and a null pic is passed on unchanged.
     */
    void displayImg(ViewGroup container, ImageView imageView, String pic) {
        if (imageView != null) {
            GlideAppUtils.disPlay(imageView.getContext(), pic, imageView);
        }
    }

    /**
     * Fixed at false for this item type.
     */
    public boolean canShowLl_zan() {
        return false;
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<RelationTopic, BaseRecycleViewHolder> {
        NewsHorizontalLayoutAdapter(int layoutResId) {
            super(layoutResId);
        }

        protected void setViewData(BaseRecycleViewHolder holder, RelationTopic item, int position) {
            ImageView civ_horizontal = holder.getView(R.id.civ_horizontal);
            // A topic without pictures passes null, leaving the result to GlideAppUtils.disPlay.
            String pic = NewsCommonUtils.isListEmpty(item.list_pics) ? null : item.list_pics.get(0);
            NewsHorizontalLayoutMoreItemViewHolder.this.displayImg((ViewGroup)civ_horizontal.getParent(), civ_horizontal, pic);
            RoundTextView tv_horizontalTitle = holder.getView(R.id.tv_horizontalTitle);
            // Unlike the pager holder, this calls the two-argument setText with 4 for every title,
            // whatever its length.
            tv_horizontalTitle.setText(item.list_title, 4);
        }
    }
}
