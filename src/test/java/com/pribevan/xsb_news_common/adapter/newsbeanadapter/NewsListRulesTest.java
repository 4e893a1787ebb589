/*
 * Tests two list rules without a server: how the news list adapter picks a row layout from an
 * item's list type, doc type and picture count, and how the channel presenter merges a saved
 * channel order with a fresh server list. Both are driven with hand-built beans and tabs and
 * checked against their outputs.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;

import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the news lists rest on: a row's layout by its list type, and merging a saved channel order with a fresh list. */
@RunWith(RobolectricTestRunner.class)
public class NewsListRulesTest {

    private static NewsBean bean(int docType, int listType, String... pics) {
        NewsBean bean = new NewsBean(docType, "t");
        // Only the list type and picture list matter to the adapter's choice of layout.
        bean.list_type = listType;
        bean.list_pics = new ArrayList<>(Arrays.asList(pics));
        return bean;
    }

    @Test
    public void eachItemGetsTheLayoutOfItsListType() {
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(RuntimeEnvironment.getApplication());
        NewsBean three = bean(2, 3, "a");
        // One item per rule: the same list type gives different layouts with and without a
        // picture, and list type 99 has no layout of its own.
        List<NewsBean> items = Arrays.asList(bean(2, 1, "a"), bean(2, 2), bean(2, 2, "a"), three, bean(2, 5),
                bean(2, 110), bean(5, 104, "a"), bean(7, 106, "a"), bean(9, 108, "a"), bean(2, 99, "a"));
        adapter.setData(items);
        int[] expected = {NewsBeanListAdapter.noPic, NewsBeanListAdapter.noPic, NewsBeanListAdapter.singlePic,
                NewsBeanListAdapter.threePic, NewsBeanListAdapter.horizontalLayout, NewsBeanListAdapter.horizontalLayout_viewpager,
                NewsBeanListAdapter.singleTopicPic, NewsBeanListAdapter.news_activity, NewsBeanListAdapter.singleVideo,
                NewsBeanListAdapter.noPic};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("item " + i, expected[i], adapter.getItemViewType(i));
        }
        // Choosing the layout pads the three-picture item's list in place with empty strings.
        assertEquals(Arrays.asList("a", "", ""), three.list_pics); // three-picture rows are padded to three

        // Two leading rows shift every item down by two, so position 2 is the first item again, a
        // no-picture row.
        adapter.setComment(null, true); // a detail page: comment header and the empty row come first
        assertEquals(items.size() + 2, adapter.getItemCount());
        assertEquals(NewsBeanListAdapter.noPic, adapter.getItemViewType(2));
    }

    private static NewsTab tab(String id, boolean collapsed) {
        // The tab name is the id in upper case; only the id and the collapsed flag affect the
        // merge.
        NewsTab tab = new NewsTab(id.toUpperCase());
        tab.id = id;
        tab.collapsed = collapsed;
        return tab;
    }

    private static List<String> ids(List<NewsTab> tabs) {
        List<String> ids = new ArrayList<>();
        for (NewsTab t : tabs) ids.add(t.id);
        return ids;
    }

    @Test
    public void savedOrderIsKeptAndFreshTabsJoinByTheirGroup() {
        NewsFragmentPresenter presenter = new NewsFragmentPresenter(null);
        List<NewsTab> saved = Arrays.asList(tab("a", false), tab("b", false), tab("e", false));
        NewsTab freshB = tab("b", false);
        freshB.name = "B renamed";
        List<NewsTab> fresh = Arrays.asList(tab("c", true), freshB, tab("a", false), tab("d", false));

        // Here the new collapsed tab c comes first, a and b keep their saved order, the new tab d
        // goes last and e, gone from the server, is dropped.
        List<NewsTab> merged = presenter.getMatchingData(saved, fresh);
        assertEquals(Arrays.asList("c", "a", "b", "d"), ids(merged)); // e is gone from the server
        // The merged b takes the fresh list's name, not the saved one.
        assertEquals("B renamed", merged.get(2).name);
        // With no saved order the fresh list is returned as it is; with no fresh list the result
        // is empty.
        assertEquals(fresh, presenter.getMatchingData(null, fresh));
        assertEquals(0, presenter.getMatchingData(saved, null).size());
    }
}
