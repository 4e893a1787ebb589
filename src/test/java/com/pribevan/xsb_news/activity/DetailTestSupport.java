package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.server.Store;

import org.robolectric.Robolectric;

/**
 * For the detail tests (with the server replacement of testsupport.TestServer): opening detail
 * screens by their routes and looking things up in the server's store.
 */
final class DetailTestSupport {
    private DetailTestSupport() {
    }

    static <A extends Activity> A open(Class<A> type, String route, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://route/" + route));
        if (extras != null) intent.putExtras(extras);
        return open(type, intent);
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Bundle id(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        return b;
    }

    /**
     * Counts comments in detail/comments whose channel_article_id equals articleId. A null content
     * counts all of them, otherwise only exact text matches; an entry that is not a JSONObject
     * makes the cast throw.
     */
    static int commentsOf(Store store, String articleId, String content) {
        int n = 0;
        for (Object o : store.list("detail", "comments")) {
            JSONObject c = (JSONObject) o;
            if (articleId.equals(c.getString("channel_article_id")) && (content == null || content.equals(c.getString("content")))) n++;
        }
        return n;
    }
}
