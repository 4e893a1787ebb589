/*
 * Builds the home screen's bottom tabs from a JSON object whose keys name the tabs and whose
 * values choose each tab's page. buildTabs parses the object in key order. For each entry it
 * inflates a RadioButton and picks a fragment, an icon and an analytics TabEvent from the value's
 * prefix. It attaches these, plus a status-bar colour flag, to the button as view tags. It records
 * the positions of the news, service and huodong tabs on the MainActivity, makes that activity
 * every button's click listener, and finally checks and clicks the first button.
 */
package com.pribevan.xsb_main.tab;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.share.NavigationHelper;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_main.MainActivity;
import com.pribevan.xsb_main.R;
import com.pribevan.xsb_mine.fragment.MineFragment_3_3_0;
import com.pribevan.xsb_mine.fragment.MineFragment_3_4_0;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.fragment.NewsFragment_LogoTitle;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_service.fragment.ServiceFragment;

import java.util.LinkedHashMap;

public class MainTabBuilder {

    /**
     * tabInfo looks like {"Home,News":"news-1","Mine":"mine"}, and each key becomes one tab in the
     * order written.
     */
    public static void buildTabs(MainActivity homeActivity, RadioGroup radioGroup, String tabInfo) {
        // Feature.OrderedField together with a LinkedHashMap keeps the JSON key order, which sets
        // both the order the tabs are added and the index counted below.
        LinkedHashMap<String, String> tabs = JSON.parseObject(tabInfo, new TypeReference<LinkedHashMap<String, String>>() {
        }, Feature.OrderedField);
        // A null parse result adds no tabs and also skips the first-tab selection at the end.
        if (tabs == null) return;
        int index = 0;
        // tabEvent and isTextColorDark live outside the loop and are not reset per entry, so a tab
        // whose branch or value does not set them keeps the previous tab's values (null and true
        // before the first tab).
        TabEvent tabEvent = null;
        RadioButton tabView;
        boolean isTextColorDark = true;
        for (String text : tabs.keySet()) {
            // attachToRoot is false so the button can be configured fully before addView at the
            // end of the loop.
            tabView = (RadioButton) LayoutInflater.from(homeActivity).inflate(R.layout.main_home_tab, radioGroup, false);
            String tabName;
            String nickName;
            // The key "Home,News" gives tabName "Home" for the label and nickName "News" for
            // getTab and event names; a key without a comma is used for both.
            if (text.contains(",")) {
                tabName = text.split(",")[0];
                nickName = text.split(",")[1];
            } else {
                tabName = text;
                nickName = text;
            }
            tabView.setText(tabName);
            BaseFragment fragment;
            int drawableId = 0;
            String tabValue = tabs.get(text).trim();
            // Example: "news-1" makes isTextColorDark false and leaves tabValue "news", while
            // "service-0" gives true and "service"; only the last '-' counts, so "a-b-1" leaves
            // "a-b".
            if (tabValue.contains("-")) {
                //字符串分割，得到状态栏文字颜色，并去掉后缀
                isTextColorDark = !"1".equals(tabValue.substring(tabValue.lastIndexOf('-') + 1));
                tabValue = tabValue.substring(0, tabValue.lastIndexOf('-'));
            }
            // Prefixes are tested in this order with startsWith, so a URL is caught before any
            // keyword, and "newsroom" would still match the news branch; URL tabs get nav_type
            // "link" before NavigationHelper builds their fragment.
            if (tabValue.startsWith("http")) {
                NewsTab homeNewsTabItem = homeActivity.getTab(tabValue, nickName, 2);
                homeNewsTabItem.nav_type = "link";
                fragment = NavigationHelper.createFragment(homeNewsTabItem);
                drawableId = R.drawable.main_home_local_tab_drawable;
            } else if (tabValue.startsWith("news")) {
                // This is the position among all tabs, not among news tabs, and a later news entry
                // overwrites it.
                homeActivity.newsIndex = index;
                fragment = new NewsFragment_LogoTitle();
                drawableId = R.drawable.main_home_news_tab_drawable;
                tabEvent = new TabEvent("点击新闻", "100018", "新闻");
            } else if (tabValue.startsWith("local")) {
                fragment = new LocalFragment();
                drawableId = R.drawable.main_home_local_tab_drawable;
                tabEvent = new TabEvent("点击本地", "100019", "本地");
            } else if (tabValue.startsWith("subordinate")) {
                fragment = new SubordinateFragment();
                drawableId = R.drawable.main_home_local_tab_drawable;
                // Subordinate tabs reuse the local tab's icon and its 100019 event.
                tabEvent = new TabEvent("点击本地", "100019", "本地");
            } else if (tabValue.startsWith("service")) {
                homeActivity.serviceIndex = index;
                fragment = new ServiceFragment();
                drawableId = R.drawable.main_home_service_tab_drawable;
                tabEvent = new TabEvent("点击服务", "100021", "服务");
            } else if (tabValue.startsWith("huodong")) {
                homeActivity.activityIndex = index;

                NewsTab homeNewsTabItem = homeActivity.getTab(tabValue, nickName, 2);
                fragment = NavigationHelper.createFragment(homeNewsTabItem);
                drawableId = R.drawable.main_home_activity_tab_drawable;
                // The event name and label come from the key's nickName rather than a fixed
                // string.
                tabEvent = new TabEvent("点击" + nickName, "100022", nickName);
            } else if (tabValue.startsWith("zhibo")) {
                NewsTab homeNewsTabItem = homeActivity.getTab(tabValue, nickName, 2);
                fragment = NavigationHelper.createFragment(homeNewsTabItem);
                drawableId = R.drawable.main_home_live_tab_drawable;
                tabEvent = new TabEvent("点击" + nickName, "100020", nickName);
            } else if (tabValue.startsWith("shequ")) {
                NewsTab homeNewsTabItem = homeActivity.getTab(tabValue, nickName, 2);
                fragment = NavigationHelper.createFragment(homeNewsTabItem);
                drawableId = R.drawable.main_home_local_tab_drawable;
                // This branch reports the 100020 code, like zhibo, but with fixed live-stream
                // labels.
                tabEvent = new TabEvent("点击直播", "100020", "直播");
            } else if (tabValue.startsWith("mine")) {
                // The two literals differ, so isNewMine is false and MineFragment_3_3_0 is the one
                // created.
                boolean isNewMine = "3u4u0".equals("3u0u0-red-white_title");//是否是新UI
                fragment = isNewMine ? new MineFragment_3_4_0() : new MineFragment_3_3_0();
                drawableId = R.drawable.main_home_mine_tab_drawable;
                tabEvent = new TabEvent("点击我的", "100024", "我的");
            } else {
                // Any other value goes to getTab and NavigationHelper; like the URL branch, it
                // sets no TabEvent of its own.
                NewsTab homeNewsTabItem = homeActivity.getTab(tabValue, nickName, 2);
                fragment = NavigationHelper.createFragment(homeNewsTabItem);
                drawableId = R.drawable.main_home_local_tab_drawable;
            }

            // canChangeTitle returns false, so both setCanChangeTitle calls pass false;
            // NewsFragment also receives this tab button through setMainTabText.
            if (fragment instanceof NewsFragment) {
                NewsFragment newsFragment = (NewsFragment) fragment;
                newsFragment.setCanChangeTitle(canChangeTitle());
                newsFragment.setMainTabText(tabView);
            }
            if (fragment instanceof NewsTabFragment) {
                ((NewsTabFragment) fragment).setCanChangeTitle(canChangeTitle() && !(fragment instanceof HomeNewsWebTabFragment));
            }

            // Per-tab data rides on the button: the TabEvent under homeTabSW, a Boolean under
            // isStatusBarTextColorDark, and the fragment as the plain tag.
            tabView.setTag(R.id.homeTabSW, tabEvent);
            tabView.setTag(R.id.isStatusBarTextColorDark, isTextColorDark);

            tabView.setTag(fragment);

            if (drawableId != 0) {
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size before it is placed above the text.
                Drawable drawable = homeActivity.getResources().getDrawable(drawableId);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tabView.setCompoundDrawables(null, drawable, null, null);
            }
            // MainActivity handles every tab's clicks, which is also how performClick below
            // reaches it.
            tabView.setOnClickListener(homeActivity);
            radioGroup.addView(tabView);
            index++;
        }
        // At least one tab must have been added, because child 0 is used without a null check;
        // checking and then clicking it selects the first tab and runs the activity's handler for
        // it.
        RadioButton rbFirst = (RadioButton) radioGroup.getChildAt(0);
        rbFirst.setChecked(true);
        radioGroup.getChildAt(0).performClick();

    }

    /**
     * Constant false, read by buildTabs for each news fragment.
     */
    public static boolean canChangeTitle() {
        return false;
    }

    /**
     * Analytics data for one home tab: the event name, the event code and the tab label reported
     * with it.
     */
    public static class TabEvent {
        //首页埋点事件相关
        public String eventName = null;
        public String eventCode = null;
        public String tabName = null;

        public TabEvent(String eventName, String eventCode, String tabName) {
            this.eventName = eventName;
            this.eventCode = eventCode;
            this.tabName = tabName;
        }
    }
}
