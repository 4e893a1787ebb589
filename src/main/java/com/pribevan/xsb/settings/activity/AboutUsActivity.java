package com.pribevan.xsb.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.share.DensityUtil;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.util.AppInfo;
import com.pribevan.xsb.settings.presenter.AboutUsPresenter;
import com.pribevan.xsb.settings.response.CopyRightInfoResponse;
import com.pribevan.xsb.settingview.SettingView;
import com.pribevan.xsb.settingview.model.SettingItemData;
import com.pribevan.xsb.settingview.model.SettingViewItem;
import com.pribevan.xsb.settingview.item.BasicItemViewH;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity<AboutUsPresenter> {


    @BindView(R2.id.iv_app_icon)
    ImageView mAppIconImage;

    @BindView(2131493095)
    TextView mAppNameText;

    @BindView(2131493096)
    TextView mAppVersionText;

    @BindView(2131493098)
    TextView mCopyright;

    @BindView(R2.id.setting_view_about)
    SettingView mSettingView;

    /**
     * Row models in display order; a row's index here is the position passed to the click
     * listener.
     */
    private List<SettingViewItem> mListData = new ArrayList<>();

    @Override
    public void initView(AboutUsPresenter presenter) {
        // The arrow icon, the 15dp size in pixels and the text color are computed once and shared
        // by both rows.
        Drawable drawableIcon = ContextCompat.getDrawable(this, R.drawable.settings_icon_arrow);
        int dp15 = DensityUtil.dp2px(this, 15.0F);
        int color = ContextCompat.getColor(this, com.pribevan.mvp.R.color.color_text_color_important);
        mAppIconImage.setBackgroundDrawable(AppInfo.getIcon(getApplication()));
        mAppNameText.setText(AppInfo.getAppName(getApplication()));
        // The version name fills the placeholder of the settings_version_name format string.
        mAppVersionText.setText(getString(R.string.settings_version_name, AppInfo.getVersionName(getApplication())));

        SettingViewItem settingViewItem = new SettingViewItem();
        SettingItemData itemData = new SettingItemData();
        itemData.setTitle("用户协议");
        itemData.setTextSize(dp15);
        itemData.setTextColor(color);
        itemData.setIcon(drawableIcon);
        settingViewItem.setItemData(itemData);
        settingViewItem.setItemView(new BasicItemViewH(this));
        mListData.add(settingViewItem);

        settingViewItem = new SettingViewItem();
        itemData = new SettingItemData();
        itemData.setTitle("版权声明");
        itemData.setTextSize(dp15);
        itemData.setTextColor(color);
        itemData.setIcon(drawableIcon);
        settingViewItem.setItemData(itemData);
        settingViewItem.setItemView(new BasicItemViewH(this));
        mListData.add(settingViewItem);
        // The adapter is set only after both rows are added, and the add order fixes the positions
        // handled in the switch below.
        mSettingView.setAdapter(mListData);

        mSettingView.setOnSettingViewItemClickListener(new SettingView.OnSettingViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the first row added ("用户协议") and 1 the second ("版权声明"); the same
                // index is passed on to SettingWebActivity.start.
                switch (position) {
                    case 0:
                        SettingWebActivity.start(AboutUsActivity.this, 0);
                        break;
                    case 1:
                        SettingWebActivity.start(AboutUsActivity.this, 1);
                        break;
                    default:
                        break;
                }
            }
        });
        // Issued last; the reply arrives later through getCopyrightInfoSuccess or
        // getCopyrightInfoFailed.
        presenter.getCopyrightInfo();
    }

    /**
     * Launches with an explicit Intent and no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AboutUsActivity.class);
        context.startActivity(starter);
    }

    /**
     * On failure nothing is changed, so mCopyright keeps whatever text the layout gave it.
     */
    @MvpNetResult(isSuccess = false)
    public void getCopyrightInfoFailed(String result, int requestCode) {
    }

    @MvpNetResult
    public void getCopyrightInfoSuccess(CopyRightInfoResponse response) {
        if (response != null) {
            mCopyright.setText(String.format(getString(R.string.settings_copyright), response.time, response.copyrightEnglish, response.copyrightChinese));
        }
    }
}
