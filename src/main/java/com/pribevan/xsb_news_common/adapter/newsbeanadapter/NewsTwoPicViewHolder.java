/*
 * Adds a second image to the single-image row and fills it through setTwoImgData, which the
 * three-image row reuses.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * 样式：标题 + 2张图
 */
public class NewsTwoPicViewHolder extends NewsSinglePicViewHolder {
    private CircleImageView civ_pic_two;

    NewsTwoPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        civ_pic_two = itemView.findViewById(R.id.civ_pic_two);
    }

    @Override
    public void bindData(int position, NewsBean itemData) {
        setTwoImgData(itemData, 1);
    }

    /**
     * extraImgIndex picks the main image and extraImgIndex - 1 picks the second; with 1, the main
     * image is list_pics[1] and the second is list_pics[0].
     */
    public void setTwoImgData(NewsBean listModel, int extraImgIndex) {
        setData(listModel);
        setInfo(listModel, extraImgIndex);
        displayImg(civ_pic_two, listModel.list_pics.get(extraImgIndex - 1));
    }


}
