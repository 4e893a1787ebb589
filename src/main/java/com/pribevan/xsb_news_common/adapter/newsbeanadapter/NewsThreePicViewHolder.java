/*
 * Adds a third image to the two-image row. Given pictures p0, p1 and p2, the main image gets p2,
 * the second image p1 and the third p0, so list_pics needs at least three entries.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 样式：标题 + 3张图
 */
public class NewsThreePicViewHolder extends NewsTwoPicViewHolder {
    private CircleImageView civ_pic_three;

    NewsThreePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        civ_pic_three = itemView.findViewById(R.id.civ_pic_three);

    }

    @Override
    public void bindData(int position, NewsBean itemData) {
        setTwoImgData(itemData, 2);
        displayImg(civ_pic_three, itemData.list_pics.get(0));
    }


}
