/*
 * Shows a full-screen pager of article images. initView reads from the intent one string of image
 * URLs joined by "@:@" plus the URL to open, strips "HEADER:" markers, splits the list into pager
 * items and selects the requested image. iniPageNum writes the page label, and dismissing the
 * title finishes the activity.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.share.ViewUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;

import java.util.Arrays;
import java.util.List;

public class NewsPicBrowseActivity extends NewsDetailPhotoActivity<NewsDetailPresenter> {
	/**
	 * Both come from the intent in initIntent; a null allImg leaves the pager empty.
	 */
	private String allImg, currentImg;

	@Override
	public void initView(NewsDetailPresenter newsDetailPresenter) {
		// isisNewsPhotoStatusDark returns false here, so the light-style branches below are the
		// ones used.
		isNewsPhotoStatusDark = isisNewsPhotoStatusDark();
		StatusBarUtils.setScreenFull(this, true);
		initIntent();
		if (allImg != null) {
			// For example "HEADER:a.jpg@:@b.jpg" becomes the list ["a.jpg", "b.jpg"].
			allImg = allImg.replaceAll("HEADER:", "");
			List urls = Arrays.asList(allImg.split("@:@"));
			if (mvp_photo != null) {
				mvp_photo.setAdapter(new BasePagerAdapter(urls, R.layout.news_item_news_detail_photo) {
					@Override
					protected void initViewData(View itemView, Object data, int position) {
						bindImageItem(itemView, (String) data, position);
					}

					protected void bindImageItem(View itemView, String data, int position) {
						// With the dark flag false, every page gets the line background colour.
						if (!isisNewsPhotoStatusDark())
							itemView.setBackgroundColor(getResources().getColor(R.color.color_img_bg_line));
						initAdapterImageView(itemView, data);
					}
				});
			}
			addOnPageChangeListener(null, urls.size());
			setOnDragListener();
			// Opens on the image equal to currentImg; if it is not in the list indexOf gives -1.
			if (mvp_photo != null) mvp_photo.setCurrentItem(urls.indexOf(currentImg));
		}
	}

	private void initIntent() {
		allImg = JumpUtils.getString("STRING_ARRAY_KEY", getIntent());
		currentImg = JumpUtils.getString("STRING_KEY", getIntent());
		// Sets color_2 before initTitleAndBottom(1.0f), which runs right after.
		color_2 = getResources().getColor(R.color.white);
		initTitleAndBottom(1.0f);
	}

	@Override
	public void disMissTitle() {
		finish();
	}

	@Override
	public void iniPageNum(int position, int pageCount) {
		if (rtv_curPage != null) {
			if (isNewsPhotoStatusDark) {
				rtv_curPage.setTextColor(getResources().getColor(R.color.color_normal_theme));
			}
			// In light style both numbers go through formatPageNum, e.g. the first of 12 images
			// shows formatPageNum(1) then "/" and formatPageNum(12).
			rtv_curPage.setText(isNewsPhotoStatusDark ? String.valueOf(position + 1) : ViewUtils.formatPageNum(position + 1));
		}
		if (rtv_allPage != null) {
			if (isNewsPhotoStatusDark) {
				rtv_allPage.setTextColor(getResources().getColor(R.color.white));
			}
			rtv_allPage.setText(String.format("/%s", isNewsPhotoStatusDark ? String.valueOf(pageCount) : ViewUtils.formatPageNum(pageCount)));
		}
	}

	@Override
	public boolean isisNewsPhotoStatusDark() {
		return false;
	}
}
