/*
 * Tests the article comment list and the comment and reply forms against the test server. Comments
 * are seeded straight into detail/comments, screens are opened through DetailTestSupport by route
 * and article id, and presenter calls or clicks are checked in both the adapters and the store.
 * The list test also counts the store's existing comments for article 3. The writing tests check
 * the device's length limits and that the server holds the same bounds.
 */
package com.pribevan.xsb_news.activity;

import static com.pribevan.testsupport.TestServer.until;
import static com.pribevan.xsb_news.activity.DetailTestSupport.commentsOf;
import static com.pribevan.xsb_news.activity.DetailTestSupport.id;
import static com.pribevan.xsb_news.activity.DetailTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.server.DetailRoutes;
import com.pribevan.server.Store;
import com.pribevan.testsupport.TestServer;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Comment list (pages, like, delete one's own) and writing a comment or a reply. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Every seeded comment belongs to account 1001, the one logged in, and a later seed gets a
     * higher sort_number (s10 has 110). The list shows s10 first, so higher numbers come first.
     */
    private static void seedComments(Store store, String articleId, int n) {
        for (int i = 0; i < n; i++) {
            JSONObject c = new JSONObject();
            c.put("id", "s" + i);
            c.put("channel_article_id", articleId);
            c.put("account_id", "1001");
            c.put("nick_name", "Demo Reader");
            c.put("content", "Seeded comment " + i);
            c.put("sort_number", String.valueOf(100 + i));
            store.list("detail", "comments").add(c);
        }
    }

    private static NewsCommentBean find(NewsDetailCommentActivity a, String id) {
        for (NewsCommentBean c : a.adapter.getData()) if (id.equals(c.id)) return c;
        return null;
    }

    @Test
    public void listPagesLikesAndDeletesOnlyOwnComments() {
        Store store = server.store();
        server.loginAs("1001");
        seedComments(store, "3", 11);
        NewsDetailCommentActivity a = open(NewsDetailCommentActivity.class, "NewsDetailCommentActivity", id("3"));
        // The first page holds ten comments.
        assertTrue(until(5000, () -> a.adapter.getData() != null && a.adapter.getData().size() == 10));
        assertEquals("s10", a.adapter.getData().get(0).id);
        a.loadMore();
        // The eleven seeded comments plus the store's existing ones for article 3 make 13 once the
        // second page is in.
        assertTrue(until(5000, () -> a.adapter.getData().size() == 13));
        assertEquals(13, a.comment_count);

        NewsCommentBean other = find(a, "c2");
        a.presenter.commentZan(a, other, a.adapter);
        // like_count reaching 6 shows the server counted the like.
        assertTrue(until(5000, () -> DetailRoutes.findComment(store, "c2").getLongValue("like_count") == 6));

        // a long press on someone else's comment offers nothing; the server refuses to delete it anyway
        android.app.Dialog hint = ShadowDialog.getLatestDialog();
        // The latest dialog is taken before the long press, so assertSame shows no new dialog was
        // opened.
        a.onLongClick(null, other, 0);
        assertSame(hint, ShadowDialog.getLatestDialog());
        a.presenter.deleteComment(other);
        NewsCommentBean own = find(a, "s3");
        a.onLongClick(null, own, 0);
        XSBBottomDialog dialog = (XSBBottomDialog) ShadowDialog.getLatestDialog();
        // Clicks the first clickable TextView in the bottom sheet, the entry that deletes the
        // comment.
        clickFirstItem(dialog.getWindow().getDecorView());
        assertTrue(until(5000, () -> a.adapter.getData().size() == 12));
        assertEquals(0, commentsOf(store, "3", "Seeded comment 3"));
        // The comment with this text is still stored once, so the direct delete call removed
        // nothing but the own comment went.
        assertEquals(1, commentsOf(store, "3", "The north bridge is long overdue."));
        assertEquals(12, a.comment_count);
    }

    /**
     * Depth-first search that stops at the first click performed; views without listeners and
     * views that are not TextViews are skipped.
     */
    private static boolean clickFirstItem(View v) {
        if (v.hasOnClickListeners() && v instanceof android.widget.TextView) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickFirstItem(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void writingNeedsLoginAndFiveToTwoHundredCharacters() {
        Store store = server.store();
        NewsDetailActivity detail = open(NewsDetailActivity.class, "NewsDetailActivity", id("2"));
        // Waits for the article so the comment bar has something to act on.
        assertTrue(until(5000, () -> detail.article != null));
        detail.rtv_bottom_comment.performClick();
        assertEquals("/LoginMainActivity", shadowOf(detail).getNextStartedActivity().getData().getPath());

        server.loginAs("1001");
        Bundle extras = id("2");
        extras.putString("STRING_KEY", "City council passes budget for 2026");
        NewsReplyNewsDetailActivity reply = open(NewsReplyNewsDetailActivity.class, "NewsReplyNewsDetailActivity", extras);
        assertEquals("City council passes budget for 2026", reply.rtv_title.getText().toString());
        reply.et_content.setText("four");
        // Submit is enabled only from five characters.
        assertFalse(reply.rtv_submit.isEnabled());
        reply.et_content.setText("fives");
        assertTrue(reply.rtv_submit.isEnabled());
        // new char[201] is 201 NUL characters, each turned into an x; the field keeps only 200.
        reply.et_content.setText(new String(new char[201]).replace('\0', 'x'));
        assertEquals(200, reply.et_content.getText().length());

        // the server holds the same bounds for a request that skips the button
        GetNewsCommentRequest shortOne = new GetNewsCommentRequest("2");
        shortOne.content = "abc";
        reply.presenter.submitNewsComment(shortOne);
        until(300, () -> false);
        // Article 2 still has just the comment already in the store, so the three-character
        // comment was refused.
        assertEquals(1, commentsOf(store, "2", null));

        reply.et_content.setText("A sensible plan for the parks.");
        reply.rtv_submit.performClick();
        assertTrue(until(5000, reply::isFinishing));
        // A successful send finishes the form with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        assertEquals(1, commentsOf(store, "2", "A sensible plan for the parks."));

        NewsDetailCommentActivity list = open(NewsDetailCommentActivity.class, "NewsDetailCommentActivity", id("2"));
        assertTrue(until(5000, () -> list.adapter.getData() != null && list.adapter.getData().size() == 2));
        assertEquals("A sensible plan for the parks.", list.adapter.getData().get(0).content);
        // The new comment comes first, and it is marked own for the logged-in author.
        assertTrue(list.adapter.getData().get(0).own);
    }

    @Test
    public void replyGoesUnderItsParentComment() {
        Store store = server.store();
        server.loginAs("1001");
        Bundle extras = id("3");
        extras.putString("parent_id", "c2");
        extras.putString("userName", "Ring Road Driver");
        NewsReplyCommentActivity reply = open(NewsReplyCommentActivity.class, "NewsReplyCommentActivity", extras);
        // The card is hidden when replying to a comment.
        assertEquals(View.GONE, reply.cv_card.getVisibility());
        reply.et_content.setText("Mine too, every morning.");
        reply.rtv_submit.performClick();
        assertTrue(until(5000, reply::isFinishing));
        JSONObject created = null;
        for (Object o : store.list("detail", "comments"))
            if ("Mine too, every morning.".equals(((JSONObject) o).getString("content"))) created = (JSONObject) o;
        // created stays null if no stored comment has this text, and this line then throws.
        assertEquals("c2", created.getString("parent_id"));
    }
}
