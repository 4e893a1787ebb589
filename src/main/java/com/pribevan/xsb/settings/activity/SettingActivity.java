/*
 * Builds the settings screen from two SettingView lists and routes each row's switch or click to
 * the presenter. initView first wires the listeners, then fills the first list with four rows
 * (auto-play switch, push, cache, font size) and the second with one row (about us). Row positions
 * in those lists are the positions the listeners switch on. The cache size is shown through
 * showCacheSize, which rewrites the subtitle of row 2. Logout goes through a confirm dialog to
 * presenter.logout, and the two MvpNetResult handlers at the end receive its success data or its
 * error message and code.
 */
package com.pribevan.xsb.settings.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.share.DensityUtil;
import com.pribevan.share.ToastHelper;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settings.R2;
import com.pribevan.xsb.settings.presenter.SettingsPresenter;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb.settings.view.SettingsView;
import com.pribevan.xsb.settingview.SettingView;
import com.pribevan.xsb.settingview.model.SettingItemData;
import com.pribevan.xsb.settingview.model.SettingViewItem;
import com.pribevan.xsb.settingview.item.BasicItemViewH;
import com.pribevan.xsb.settingview.item.SwitchItemView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity<SettingsPresenter> implements SettingsView {
    @BindView(R2.id.tv_logout)
    TextView mLogoutBtn;
    @BindView(R2.id.setting_view1)
    SettingView mSettingView1;
    @BindView(R2.id.setting_view2)
    SettingView mSettingView2;
    /**
     * Scratch list shared by both SettingViews: it is filled and handed to the first view, then
     * cleared and refilled with the single row for the second view.
     */
    private List<SettingViewItem> mListData = new ArrayList<>();

    @Override
    public void initView(final SettingsPresenter presenter) {
        // Only position 0, the auto-play row, is a switch. Its new state is saved under
        // "wayward_mode", the same key read when the row is built below, so the switch reopens in
        // the saved state.
        mSettingView1.setOnSettingViewItemSwitchListener(new SettingView.OnSettingViewItemSwitchListener() {
            @Override
            public void onItemSwitch(int position, boolean isOpen) {
                if (position == 0) {
                    SPUtil.get().put("wayward_mode", isOpen);
                    // The event records "开" or "关" to match the state the switch just moved to.
                    StatisticsTracker.trackEvent(StatisticsBuilder.
                            create("“设置”→任性模式", "800002", "WithStatusElementClick",
                                    "设置页")
                            .addProperty("clickTabName", "非WIFI环境下视频自动播放设置")
                            .addProperty("elementStatus", isOpen ? "开" : "关"));
                }

            }
        });
        // Click positions follow the order in which rows are added to mListData below: 1 is push
        // settings, 2 is clear cache and 3 is font size. Position 0 is the switch row and falls
        // through to default.
        mSettingView1.setOnSettingViewItemClickListener(new SettingView.OnSettingViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 1:
                        presenter.pushSetting(getApplicationContext());
                        StatisticsTracker.trackEvent(StatisticsBuilder.
                                create("“设置”→点击推送设置", "800005", "AppTabClick",
                                        "设置页")
                                .addProperty("clickTabName", "推送设置"));
                        break;
                    case 2:
                        // Clearing the cache asks for confirmation first. The dialog is dismissed
                        // on either button, and clearCache and its statistics event run only when
                        // the listener reports isLeftSureOnclick as true.
                        XSBDialog.show(SettingActivity.this, "确定要清空缓存吗？", null, "取消", "确定")
                                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(XSBDialog dialog, boolean isLeftSureOnclick) {
                                        dialog.dismiss();
                                        if (isLeftSureOnclick) {
                                            presenter.clearCache(getApplicationContext());
                                            StatisticsTracker.trackEvent(StatisticsBuilder.
                                                    create("“设置”→点击清理缓存", "800003", "AppTabClick",
                                                            "设置页")
                                                    .addProperty("clickTabName", "清理缓存"));
                                        }
                                    }
                                });
                        break;
                    case 3:
                        // fontSetting and aboutUs receive the activity itself, while pushSetting
                        // and clearCache get the application context.
                        presenter.fontSetting(SettingActivity.this);
                        break;
                    default:
                        break;
                }
            }

        });
        // The second list holds one row, so only position 0 (about us) does anything.
        mSettingView2.setOnSettingViewItemClickListener(new SettingView.OnSettingViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        presenter.aboutUs(SettingActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });

        SettingViewItem item1 = new SettingViewItem(); //任性模式
        SettingItemData settingItemData = new SettingItemData();
        // The arrow drawable, title size and title colour are built once here and reused by every
        // row in both lists.
        Drawable drawable = ContextCompat.getDrawable(SettingActivity.this, R.drawable.settings_icon_arrow);
        int textSize = DensityUtil.dip2px(SettingActivity.this, 15); //重要文字大小
        int importantColor = ContextCompat.getColor(SettingActivity.this, com.pribevan.mvp.R.color.color_text_color_important); //重要文字颜色
        int subTitleSize = DensityUtil.dip2px(SettingActivity.this, 12);//副标题文字大小
        settingItemData.setTitle("任性模式");
        settingItemData.setSubTitle("非Wi-Fi网络下自动播放视频");
        // If no value has been stored yet, the switch starts off (false).
        settingItemData.setChecked(SPUtil.get().getBoolean("wayward_mode",false));
        settingItemData.setTitleSize(textSize);
        settingItemData.setTitleColor(importantColor);
        settingItemData.setSubTitleSize(subTitleSize);
        item1.setItemData(settingItemData);
        item1.setItemView(new SwitchItemView(SettingActivity.this));
        mListData.add(item1);

        SettingViewItem item2 = new SettingViewItem(); //推送设置
        SettingItemData settingItemData1 = new SettingItemData();
        settingItemData1.setTitle("推送设置");
        settingItemData1.setRightDrawable(drawable);
        settingItemData1.setTitleSize(textSize);
        settingItemData1.setTitleColor(importantColor);
        item2.setItemData(settingItemData1);
        item2.setItemView(new BasicItemViewH(SettingActivity.this));
        mListData.add(item2);

        SettingViewItem item3 = new SettingViewItem(); //清空缓存
        SettingItemData settingItemData2 = new SettingItemData();
        int cacheSizeColor = ContextCompat.getColor(SettingActivity.this, R.color.color_text_color_support);// 缓存数值颜色
        settingItemData2.setTitle("清空缓存");
        // This placeholder stays until showCacheSize replaces it. The subtitle uses textSize
        // rather than subTitleSize, so the cache value is drawn at the title size.
        settingItemData2.setSubTitle("正在获取...");
        settingItemData2.setTitleSize(textSize);
        settingItemData2.setSubTitleSize(textSize);
        settingItemData2.setTitleColor(importantColor);
        settingItemData2.setSubTitleColor(cacheSizeColor);
        settingItemData2.setRightDrawable(drawable);
        item3.setItemData(settingItemData2);
        item3.setItemView(new BasicItemViewH(SettingActivity.this));
        mListData.add(item3);

        SettingViewItem settingViewItem4 = new SettingViewItem(); //字号设置
        SettingItemData settingItemData5 = new SettingItemData();
        settingItemData5.setTitle("字号设置");
        settingItemData5.setTitleSize(textSize);
        settingItemData5.setTitleColor(importantColor);
        settingViewItem4.setItemData(settingItemData5);
        settingItemData5.setRightDrawable(drawable);
        settingViewItem4.setItemView(new BasicItemViewH(SettingActivity.this));
        mListData.add(settingViewItem4);

        // The first list now has four rows, at positions 0 to 3. These positions must stay in step
        // with the click and switch listeners above and with index 2 in showCacheSize.
        mSettingView1.setAdapter(mListData);

        mListData.clear();
        SettingViewItem item6 = new SettingViewItem(); //关于我们
        SettingItemData settingItemData3 = new SettingItemData();
        settingItemData3.setTitle("关于我们");
        settingItemData3.setTitleSize(textSize);
        settingItemData3.setTitleColor(importantColor);
        settingItemData3.setRightDrawable(drawable);
        item6.setItemData(settingItemData3);
        item6.setItemView(new BasicItemViewH(SettingActivity.this));
        mListData.add(item6);
        mSettingView2.setAdapter(mListData);

        // The cache value is displayed by showCacheSize, the view method that writes it into row
        // 2.
        presenter.getCacheSize(this);
        // The button is shown only while the application reports a logged-in user. Otherwise it is
        // GONE and takes no space in the layout.
        mLogoutBtn.setVisibility(XSBCoreApplication.getInstance().isLogin() ? View.VISIBLE : View.GONE);

        mLogoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout uses the same confirm pattern as clearing the cache: dismiss on any
                // button, and call presenter.logout only when isLeftSureOnclick is true.
                XSBDialog.show(SettingActivity.this, "确定要退出登录吗？", null, "取消", "确定")
                        .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(XSBDialog dialog, boolean isLeftSureOnclick) {
                                dialog.dismiss();
                                if (isLeftSureOnclick) {
                                    presenter.logout();
                                }
                            }
                        });
            }
        });
    }

    @Override
    public void showCacheSize(String cacheSize) {
        // Index 2 is the clear-cache row of the first list. Reordering the rows in initView means
        // changing this index too.
        mSettingView1.modifySubTitle(cacheSize, 2);
    }

    /**
     * Stores the account and session from the logout response in the application and rebinds the
     * push client id before closing the screen with RESULT_OK. finish() does not end the method,
     * so the statistics logout and the local broadcast still run afterwards. Those two lines read
     * data.account.id and data.account.nick_name, so the response must carry an account.
     */
    @MvpNetResult
    public void onLogoutSuccess(LogoutResponse data) {
        XSBCoreApplication.getInstance().setAccount(data.account);
        XSBCoreApplication.getInstance().setSessionId(data.session);
        XSBCoreApplication.getInstance().bindPushCliendId();
        disMissProgress();
        ToastHelper.showCornerToast(this, "退出登录成功");
        //退出登录成功，回个结果并刷新用户信息界面；
        setResult(RESULT_OK);
        finish();
        StatisticsTracker.logout(data.account.id,data.account.nick_name);
        // The broadcast reuses the login-success action string, sent only within this app through
        // LocalBroadcastManager.
        Intent intent = new Intent("com.pribevan.xsb.login.success");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

    }

    /**
     * On failure the screen stays open and the user is still logged in. Only the progress
     * indicator is hidden and the server's message is toasted.
     */
    @MvpNetResult(isSuccess = false)
    public void onLogoutFail(String errorMessage, int errorCode) {
        disMissProgress();
        ToastHelper.showToast(this, errorMessage);
    }
}
