/*
 * Pages a list of banners, loading each image with GlideAppUtils and, on click, opening the item's
 * url and reporting the click through NewsFragmentPresenter. With two or more banners it reports a
 * very large page count so the pager can keep moving forward. Mapping a page back to an item is
 * left to the base adapter.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

/**
 * 频道列表头部焦点图；多于一张时循环滚动
 */
public class NewsTabBannerAdapter extends BasePagerAdapter<NewsBeanBanner> {

    public NewsTabBannerAdapter(List<NewsBeanBanner> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // 一张时不循环；多张时给足页数，位置在 instantiateItem 中取模
        return count <= 1 ? count : 1000000;
    }

    @Override
    protected void initViewData(View view, final NewsBeanBanner item, int position) {
        ImageView imageView = view.findViewById(R.id.iv_banner);
        // The image and the click target both come from the item bound to this page.
        GlideAppUtils.disPlay(view.getContext(), item.image_url, imageView);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump runs before the analytics report, and both use the item captured when
                // the page was bound.
                JumpUtils.activityJump(v.getContext(), item.url);
                NewsFragmentPresenter.bannerClickEvent(item);
            }
        });
    }
}
