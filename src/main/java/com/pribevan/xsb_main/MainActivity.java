/*
 * Hosts the home screen: initView marks the app as running, starts location, builds the tabs from
 * a resource string and then selects the tab named in the intent. Each tab button carries its
 * fragment, its status bar tone and its tracking event as view tags. onClick reads these tags to
 * switch fragments through the presenter. Resume and key events go to the presenter first.
 */
package com.pribevan.xsb_main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.tab.MainTabBuilder;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsTracker;

/**
 * 首页：底部标签（R.string.main_home_tabs，由 MainTabBuilder 生成）及其 fragment，进入时定位（本地标签用）并检查版本，
 * 返回键按两次退出。路由参数 tab（子项序号，见 main_activity_path_withParams）切换到该标签。
 */
public class MainActivity extends BaseActivity<MainActivityPresenter> implements View.OnClickListener {
    //各标签在 RadioGroup 中的位置，由 MainTabBuilder 写入
    public int newsIndex;
    public int serviceIndex;
    public int activityIndex;
    private RadioGroup rg_tabs;

    @Override
    public int layoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void initView(MainActivityPresenter presenter) {
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        rg_tabs = findViewById(R.id.rg_main_tabs);
        startLocation();
        MainTabBuilder.buildTabs(this, rg_tabs, getString(R.string.main_home_tabs));
        // Runs after buildTabs, because showTab checks the index against the buttons just added.
        showTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras.
        setIntent(intent);
        showTab(intent);
    }

    private void showTab(Intent intent) {
        String tab = JumpUtils.getString("tab", intent);
        // Only plain digits below the button count are taken; with four buttons, for example, "2"
        // picks the third, while "-1" or "5" is ignored.
        if (!TextUtils.isEmpty(tab) && TextUtils.isDigitsOnly(tab) && Integer.parseInt(tab) < rg_tabs.getChildCount()) {
            RadioButton button = (RadioButton) rg_tabs.getChildAt(Integer.parseInt(tab));
            if (!button.isChecked()) {
                // performClick runs the button's click listener, which setChecked would not do; a
                // tab that is already checked is skipped, so it gets no second click.
                button.performClick();
            }
        }
    }

    /**
     * 标签对应的频道：tabValue 为配置值（去掉状态栏后缀），其前缀即导航类型
     */
    public NewsTab getTab(String tabValue, String nickName, int type) {
        NewsTab tab = new NewsTab(nickName);
        tab.nav_type = tabValue;
        tab.nav_parameter = tabValue;
        tab.tab_type = type;
        tab.enabled = true;
        return tab;
    }

    /**
     * 标签点击：显示其 fragment，点击当前标签则刷新
     */
    @Override
    public void onClick(View tab) {
        Fragment fragment = (Fragment) tab.getTag();
        boolean dark = Boolean.TRUE.equals(tab.getTag(R.id.isStatusBarTextColorDark));
        // When showFragment returns false, the fragment is refreshed and the method returns before
        // the tracking code, so a tap on the current tab is never recorded.
        if (!presenter.showFragment(fragment, this, false, dark)) {
            ((BaseFragment) fragment).notifyFragmentFlash();
            return;
        }
        MainTabBuilder.TabEvent event = (MainTabBuilder.TabEvent) tab.getTag(R.id.homeTabSW);
        if (event != null) {
            StatisticsTracker.trackEvent(StatisticsBuilder.create(event.eventName, event.eventCode, "AppTabClick", "首页")
                    .addProperty("clickTabName", event.tabName));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter sees the key first; the default handling runs only when the presenter
        // returns false.
        return presenter.onKeyDown(keyCode, false) || super.onKeyDown(keyCode, event);
    }
}
