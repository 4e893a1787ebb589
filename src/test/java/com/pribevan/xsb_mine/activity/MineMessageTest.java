/*
 * Drives the message centre against the test server: each test logs in, opens the screen by its
 * route and waits for the adapters to fill from the server. It then acts on rendered rows and
 * checks both the screen and the server's store. The first test likes a reply, switches to the
 * notice tab and deletes one notice by long press and confirmation. The second opens with a type
 * extra and checks which view shows and which read time the server recorded.
 */
package com.pribevan.xsb_mine.activity;

import static com.pribevan.testsupport.TestServer.until;
import static com.pribevan.xsb_mine.MineTestSupport.click;
import static com.pribevan.xsb_mine.MineTestSupport.confirm;
import static com.pribevan.xsb_mine.MineTestSupport.extra;
import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.open;
import static com.pribevan.xsb_mine.MineTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.server.Store;
import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MessageWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre: replies to the user's comments and the user's notices. */
@RunWith(RobolectricTestRunner.class)
public class MineMessageTest {
    /**
     * A fresh server for each test; login, the screen's requests and the assertions all share its
     * store.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * A RecyclerView creates no child rows until it is measured and laid out, and nothing does
     * that here, so getChildCount would stay zero without this call. The 1080 by 5000 bounds leave
     * room for every row the tests look for.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
    }

    @Test
    public void repliesAreLikedAndNoticesDeleted() {
        Store store = server.store();
        login(store);
        MineMessageActivity a = open(MineMessageActivity.class, route(R.string.xsb_mine_activity_MineMessageActivity, null));
        // until polls for up to 5000 ms while the load runs asynchronously, and assertTrue fails
        // if the condition never holds.
        assertTrue(until(5000, () -> a.mCommentAdapter.getItemCount() == 1));
        assertEquals("c6", a.mCommentAdapter.getData().get(0).id);
        assertEquals("Ring Road Driver", a.mCommentAdapter.getData().get(0).nick_name);
        layout(a.mRvReply);
        View zan = null;
        // Stops at the first row that holds the like view; if no row has one, zan stays null and
        // the click fails.
        for (int i = 0; i < a.mRvReply.getChildCount() && zan == null; i++) {
            zan = a.mRvReply.getChildAt(i).findViewById(R.id.itl_zan);
        }
        click(zan);
        // The like is checked on the server: the comment_likes entry for c6 must list a1001.
        // String.valueOf turns a missing array into the text "null", so the poll keeps going
        // instead of throwing.
        assertTrue(until(5000, () -> String.valueOf(store.area("detail").getJSONObject("comment_likes").getJSONArray("c6")).contains("\"a1001\"")));

        click(a.mRbNotice);
        assertEquals(View.VISIBLE, a.mNoticeView.getVisibility());
        assertTrue(until(5000, () -> a.mMessageAdapter.getItemCount() == 2));
        assertEquals(9002, a.mMessageAdapter.getData().get(0).account_notice_dto.id);
        layout(a.mRvNotice);
        View older = null;
        // Rows are matched by their item tag, not their position, so notice 9001 is found in
        // whatever order it is shown (9002 is asserted first).
        for (int i = 0; i < a.mRvNotice.getChildCount(); i++) {
            Object item = a.mRvNotice.getChildAt(i).getTag(R.id.xsb_view_tag_item);
            if (item instanceof MessageWrapper && ((MessageWrapper) item).account_notice_dto.id == 9001) {
                older = a.mRvNotice.getChildAt(i);
            }
        }
        older.performLongClick();
        // The notice is deleted only after the dialog is confirmed; the store's list then drops
        // from two entries to one.
        confirm();
        assertTrue(until(5000, () -> a.mMessageAdapter.getItemCount() == 1));
        assertEquals(1, store.list("mine", "notices").size());
    }

    @Test
    public void typeTwoOpensOnTheNoticesAndReadingThemClearsTheNewFlag() {
        Store store = server.store();
        login(store);
        JSONObject profile = store.area("mine").getJSONObject("profiles").getJSONObject("1001");
        MineMessageActivity a = open(MineMessageActivity.class, route(R.string.xsb_mine_activity_MineMessageActivity, extra("type", 2)));
        assertTrue(until(5000, () -> a.mMessageAdapter.getItemCount() == 2));
        assertEquals(View.GONE, a.mReplyView.getVisibility());
        // profile is the same object the server updates, so its fields can be read directly:
        // opening on notices stamps notice_read_at and leaves reply_read_at at zero.
        assertTrue(profile.getLongValue("notice_read_at") > 0);
        assertEquals(0, profile.getLongValue("reply_read_at"));
    }
}
