/*
 * Supplies one NewsTabFragment per channel to a ViewPager, keyed by channel id, or by name when
 * the id is null. getItemId gives each key a stable number the first time it is asked, so
 * FragmentPagerAdapter finds the same fragment after the list is reordered. getItemPosition
 * reports where a live fragment's channel now sits, or POSITION_NONE to drop it. Created fragments
 * are remembered by key so the host can reach a page by position.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsTabFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻频道 ViewPager 的 adapter：每个频道一个 NewsTabFragment。
 * 页面以频道 id 作为 itemId，频道顺序改变后已创建的页面跟随其频道移动。
 */
public class NewsTabPagerAdapter extends FragmentPagerAdapter {
    private List<NewsTab> tabs;
    private boolean canChangeTitle = true;
    /**
     * Maps a channel key to the fragment created for it. instantiateItem fills it, and entries are
     * removed when getItemPosition finds the channel gone.
     */
    private final Map<String, NewsTabFragment> fragments = new HashMap<>();
    /**
     * Maps a channel key to its item id. Entries are never removed, so an id is never reused, even
     * after a channel disappears.
     */
    private final Map<String, Long> itemIds = new HashMap<>();

    public NewsTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<NewsTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<NewsTab> tabs, boolean canChangeTitle) {
        this.tabs = tabs;
        this.canChangeTitle = canChangeTitle;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        NewsTabFragment fragment = NewsTabFragment.getInstance(tabs.get(position));
        // The flag reaches newly created fragments only. Fragments that already exist keep the
        // value they were given.
        fragment.setCanChangeTitle(canChangeTitle);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // super may hand back a fragment the FragmentManager already holds instead of calling
        // getItem, and recording it here covers both cases.
        if (item instanceof NewsTabFragment) fragments.put(key(tabs.get(position)), (NewsTabFragment) item);
        return item;
    }

    @Override
    public long getItemId(int position) {
        String key = key(tabs.get(position));
        Long id = itemIds.get(key);
        if (id == null) {
            // Example: asking for A then B gives A id 0 and B id 1. After reordering to B, A,
            // position 0 still returns 1, so B's existing fragment is reused.
            id = (long) itemIds.size();
            itemIds.put(key, id);
        }
        return id;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof NewsTabFragment && tabs != null) {
            NewsTab tab = ((NewsTabFragment) object).getTab();
            // indexOf relies on NewsTab.equals. A channel that is no longer in tabs gets its
            // fragment destroyed.
            int index = tab == null ? -1 : tabs.indexOf(tab);
            if (index >= 0) return index;
            if (tab != null) fragments.remove(key(tab));
        }
        return POSITION_NONE;
    }

    /**
     * @return 该位置已创建的频道页，尚未创建时为 null
     */
    public NewsTabFragment getTabFragment(int position) {
        // Out-of-range positions and a null tab list return null instead of throwing.
        if (tabs == null || position < 0 || position >= tabs.size()) return null;
        return fragments.get(key(tabs.get(position)));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).name;
    }

    private static String key(NewsTab tab) {
        // Tabs with the same id, or with a null id and the same name, share one key and therefore
        // one fragment entry and item id.
        return tab.id != null ? tab.id : String.valueOf(tab.name);
    }
}
