/*
 * Shows the photo paths passed in the "photoList" intent extra as swipeable pages, starting at the
 * "index" extra, under a zero-padded "current/total" counter. The right title button deletes the
 * photo on screen. The left button, a completed swipe-back or a system back all end in
 * onBackPressed, which returns the possibly shortened list to the caller. Deleting the last photo
 * closes the screen on its own.
 */
package com.pribevan.xsb_mine.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 描述:图片浏览
 */
public class MinePhotoBrowserActivity extends BaseActivity {

    @BindView(R2.id.vp_photo)
    MyViewPager mVpPhoto;
    @BindView(R2.id.tv_current)
    TextView mTvCurrent;
    @BindView(R2.id.tv_total)
    TextView mTvTotal;
    /**
     * The list read from the intent. The adapter, the counter, deletion and the returned result
     * all use it.
     */
    ArrayList<String> mPhotoPathList;
    /**
     * Set once any photo has been deleted. onBackPressed uses it to choose between RESULT_OK and
     * RESULT_CANCELED.
     */
    boolean mChanged;

    @Override
    public void initView(IBasePresenter presenter) {
        mPhotoPathList = getIntent().getStringArrayListExtra("photoList");
        int index = getIntent().getIntExtra("index",0);

        mVpPhoto.setAdapter(new BasePagerAdapter(mPhotoPathList,R.layout.xsb_mine_adapter_photo_browser_item){
            @Override
            protected void initViewData(View view, Object item,int position) {
                loadPhoto(view,(String) item,position);
            }

            protected void loadPhoto(View view, String item,int position) {
                ImageLoader.loadImage(view.getContext(),item,view.findViewById(R.id.photo));
            }

            // Returning POSITION_NONE makes ViewPager drop and rebuild every page on
            // notifyDataSetChanged. After a deletion the pages then show the shifted list rather
            // than the removed photo's stale view.
            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        });

        mVpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mTvCurrent.setText(getIndexString(position + 1));
                mTvTotal.setText("/" + getIndexString(mPhotoPathList.size()));
            }
        });
        // The counter is also set directly after this call. If index is already the current page
        // (0), no page change fires and onPageSelected would never fill it in.
        mVpPhoto.setCurrentItem(index);
        mTvCurrent.setText(getIndexString(index + 1));
        mTvTotal.setText("/" + getIndexString(mPhotoPathList.size()));

        // A fully opened swipe-back pane counts as a back press, so the edited list is returned
        // the same way.
        slidingPaneLayout.setListener(new MySlidingPaneLayout.OnSwipeBackListener() {
            @Override
            public void onPanelSlide(View view, float v) {

            }

            @Override
            public void onPanelOpened(View view) {
                onBackPressed();
            }

            @Override
            public void tryCaptureViewListener(View view) {

            }
        });
    }

    /**
     * Pads single digits to two characters: 3 gives "03" and 12 gives "12".
     */
    private String getIndexString(int index){
        return index < 10 ?  "0" + index : String.valueOf(index);
    }

    @Override
    protected void onLeftOneClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onRightOneClick(View view) {
        // The int argument selects List.remove(int), so the photo at the current page index is
        // removed, not one matched by value.
        mPhotoPathList.remove(mVpPhoto.getCurrentItem());
        mVpPhoto.getAdapter().notifyDataSetChanged();
        mChanged = true;
        // When the last photo has been deleted, the screen closes and returns RESULT_OK with an
        // empty list.
        if(mPhotoPathList.size() == 0){
            onBackPressed();
        }else{
            mTvCurrent.setText(getIndexString(mVpPhoto.getCurrentItem() + 1));
            mTvTotal.setText("/" + getIndexString(mPhotoPathList.size()));
        }
    }

    @Override
    public void onBackPressed() {
        // The launching intent is reused with "photoList" overwritten, so the caller reads back
        // the same key it sent.
        setResult(mChanged ? Activity.RESULT_OK : Activity.RESULT_CANCELED,getIntent().putStringArrayListExtra("photoList",mPhotoPathList));
        finish();
    }
}
