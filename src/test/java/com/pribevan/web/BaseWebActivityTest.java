/*
 * Drives BaseWebActivity under Robolectric by opening it with an ACTION_VIEW intent and then
 * calling its WebView clients, its "xsb" JavaScript interface and its share sheet directly. The
 * page never runs, so every answer the bridge gives is read back from the WebView's last loaded
 * URL, a javascript: call whose trigger('method', 'data', function part answers() pulls apart.
 * Before a step whose answer matters, a test loads about:blank, so a stale answer from an earlier
 * call cannot pass for a new one. The controller field links open() to tearDown(), which takes the
 * activity down after each test.
 */
package com.pribevan.web;

import static com.pribevan.testsupport.TestServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.share.ShareHelper;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.view.R;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** In-app browser, its JavaScript bridge and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {
    /**
     * The intent's data: the activity must load it first, and the retry page must load it again.
     */
    private static final String URL = "http://127.0.0.1:1/page.html";
    /**
     * Set by open() and read by tearDown(); it stays null if a test fails before opening the
     * activity.
     */
    private ActivityController<BaseWebActivity> controller;

    private BaseWebActivity open(String url) {
        controller = Robolectric.buildActivity(BaseWebActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        // Runs the lifecycle backwards so the activity is destroyed and the next test starts with
        // a fresh one.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The shadow exposes what a real WebView hides: last loaded URL, the installed clients and the
     * registered JavaScript interfaces.
     */
    private static ShadowWebView web(BaseWebActivity a) {
        return shadowOf(a.bwv_news_tab);
    }

    /** The answers the page got, as {method: data} in order. */
    private static List<String[]> answers(BaseWebActivity a) {
        // Runs posted main-thread work first, since the bridge may answer through a posted
        // loadUrl.
        shadowOf(Looper.getMainLooper()).idle();
        List<String[]> list = new ArrayList<>();
        // A null URL (nothing loaded yet) becomes an empty string, so the result is an empty list
        // rather than an exception.
        String js = web(a).getLastLoadedUrl();
        // For javascript:...trigger('is_login', '{"is_login":0}', function... group 1 is is_login
        // and group 2 is the JSON text between the quotes.
        Matcher m = Pattern.compile("trigger\\('([^']*)', '(.*)', function").matcher(js == null ? "" : js);
        while (m.find()) list.add(new String[]{m.group(1), m.group(2)});
        return list;
    }

    /**
     * Fails unless exactly one answer came back and it is for the named method, then parses its
     * data as a JSON object.
     */
    private static JSONObject answer(BaseWebActivity a, String method) {
        List<String[]> list = answers(a);
        assertEquals(1, list.size());
        assertEquals(method, list.get(0)[0]);
        return JSON.parseObject(list.get(0)[1]);
    }

    @Test
    public void loadsUrlShowsPageTitleAndRetriesAfterError() {
        BaseWebActivity a = open(URL);
        ShadowWebView web = web(a);
        assertEquals(URL, web.getLastLoadedUrl());

        // The chrome client is called by hand because no real page load happens to report a title.
        web.getWebChromeClient().onReceivedTitle(a.bwv_news_tab, "River park");
        assertEquals("River park", a.titleView.getXsb_title_text().getText().toString());

        // offline: the error reported for the page shows the retry page; retry loads the URL again
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // onPageStarted comes first, mirroring the order of a real load, before the older
        // four-argument error callback fires.
        web.getWebViewClient().onPageStarted(a.bwv_news_tab, URL, null);
        web.getWebViewClient().onReceivedError(a.bwv_news_tab, 404, "Not Found", URL);
        View error = a.lv_loading.findViewById(R.id.xsb_view_loading_error);
        assertEquals(View.VISIBLE, a.lv_loading.getVisibility());
        assertEquals(View.VISIBLE, error.getVisibility());
        // Clears the last URL so the next check proves the reload button loaded URL again and is
        // not seeing the first load.
        a.bwv_news_tab.loadUrl("about:blank");
        a.lv_loading.findViewById(R.id.xsb_view_loading_reload).performClick();
        assertEquals(URL, web.getLastLoadedUrl());
    }

    @Test
    public void bridgeAnswersLoginStateAndDeviceInfo() {
        BaseWebActivity a = open(URL);
        // The bridge is registered under the name "xsb"; a null here means no interface was added.
        NewsJavaScriptObjectInterface js = (NewsJavaScriptObjectInterface) web(a).getJavascriptInterface("xsb");
        assertNotNull(js);

        js.zjrb_cp_is_login();
        // No user is logged in under test, so the page is told 0.
        assertEquals(0, answer(a, "is_login").getIntValue("is_login"));

        js.zjrb_cp_get_device_info();
        JSONObject info = answer(a, "get_device_info");
        assertEquals("Android", info.getString("system"));
        // The signature is recomputed from the answer's own device_no and timestamp, so it must
        // match whatever the clock gave.
        assertEquals(JsDataBuilder.sign(info.getString("device_no"), info.getString("timestamp")), info.getString("signature"));
        assertEquals(32, info.getString("signature").length());
    }

    @Test
    public void bridgeStorageArgumentsAndErrors() {
        BaseWebActivity a = open(URL);
        NewsJavaScriptObjectInterface js = (NewsJavaScriptObjectInterface) web(a).getJavascriptInterface("xsb");

        // storage 0 holds values for the page only; storage 1 is a separate store.
        js.zjrb_cp_setdata("{\"storage\":0,\"key\":\"k\",\"value\":\"page\"}");
        assertEquals("1", answer(a, "set_data").getString("success"));
        js.zjrb_cp_getdata("{\"storage\":0,\"key\":\"k\"}");
        assertEquals("page", answer(a, "get_data").getString("data"));
        // kept storage is another place: the page-only value is not there
        js.zjrb_cp_getdata("{\"storage\":1,\"key\":\"k\"}");
        assertEquals("0", answer(a, "get_data").getString("success"));
        js.zjrb_cp_setdata("{\"storage\":1,\"key\":\"k\",\"value\":\"kept\"}");
        // Only lets the set_data answer land on the main thread; its content is not checked.
        answers(a);
        js.zjrb_cp_getdata("{\"storage\":1,\"key\":\"k\"}");
        JSONObject kept = answer(a, "get_data");
        assertEquals("1", kept.getString("success"));
        assertEquals("kept", kept.getString("data"));

        // malformed arguments get no answer
        a.bwv_news_tab.loadUrl("about:blank");
        js.zjrb_cp_setdata("not json");
        assertTrue(answers(a).isEmpty());
        // a share without a link opens no sheet
        js.zjrb_cp_show_share("{\"title\":\"t\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog has been shown at all in this test, so null proves the share call opened
        // nothing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void legacyUploadSendsOnlyFilesFromThePictureAndRecordingFolders() throws Exception {
        BaseWebActivity a = open(URL);
        NewsJavaScriptObjectInterface js = (NewsJavaScriptObjectInterface) web(a).getJavascriptInterface("xsb");
        // The exact call the bridge makes when it refuses a file; each upload result is compared
        // against it.
        String refused = "javascript:callback_zbccpaper_js_fileUpload('FAIL', 'errorCode=-1')";

        // A temporary file lives outside the picture and recording folders, so it must be refused.
        File notes = File.createTempFile("notes", ".txt");
        notes.deleteOnExit();
        js.zbccpaper_js_fileUpload("file", notes.getPath(), "", "file");
        assertEquals(refused, uploadAnswer(a));

        // a picture on external storage, as the image chooser hands it to the page, goes on to the upload
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/IMG_1.jpg");
        // mkdirs() is false when the folder already exists, hence the isDirectory() fallback.
        assertTrue(picture.getParentFile().mkdirs() || picture.getParentFile().isDirectory());
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        js.zbccpaper_js_fileUpload("image", picture.getPath(), "", "file");
        // Any answer other than the refusal counts, since the upload's own outcome is not checked.
        assertNotEquals(refused, uploadAnswer(a));
    }

    /**
     * The upload answers off the main thread, so this clears the URL and polls up to 5000 ms for
     * the callback; String.valueOf turns a null URL into "null", so startsWith never sees null.
     */
    private static String uploadAnswer(BaseWebActivity a) {
        a.bwv_news_tab.loadUrl("about:blank");
        assertTrue(until(5000, () -> String.valueOf(web(a).getLastLoadedUrl()).startsWith("javascript:callback_zbccpaper_js_fileUpload")));
        return web(a).getLastLoadedUrl();
    }

    @Test
    public void shareSheetListsInstalledPlatformsAndCopyLink() {
        // A package carrying WeChat's package name makes the platform look installed, which
        // decides which targets the sheet lists.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PlatformType.WEIXIN.getAppPackage();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        BaseWebActivity a = open(URL);
        NewsJavaScriptObjectInterface js = (NewsJavaScriptObjectInterface) web(a).getJavascriptInterface("xsb");

        js.zjrb_cp_show_share("{\"title\":\"Park\",\"link\":\"http://127.0.0.1:1/park\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof XSBBottomGridDialog);
        List<String> labels = new ArrayList<>();
        collectLabels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), labels);
        // Only visible labels count, so exactly these three in this order means other platforms'
        // cells are hidden.
        assertEquals(java.util.Arrays.asList("微信", "朋友圈", "复制链接"), labels);
        // The moments icon resource maps back to WEIXIN_CIRCLE, which is how a tapped cell's icon
        // picks its platform.
        assertEquals(PlatformType.WEIXIN_CIRCLE, ShareHelper.getPlatformType(com.pribevan.xsb_news.R.mipmap.app_share_icon_moments));
        // sharing to WeChat closes the sheet and tells the page the result
        XSBBottomGridDialog sheet = (XSBBottomGridDialog) ShadowDialog.getLatestDialog();
        a.bwv_news_tab.loadUrl("about:blank");
        ((View) sheet.getWindow().getDecorView().findViewById(R.id.xsb_view_grid_text).getParent()).performClick();
        assertEquals("success", answer(a, "get_share_result").getString("result"));
        assertTrue(!sheet.isShowing());
    }

    /**
     * Walks the tree depth first and records a grid label's text only when it and its parent cell
     * are both visible, so cells hidden for uninstalled platforms are skipped.
     */
    private static void collectLabels(View v, List<String> out) {
        if (v.getId() == R.id.xsb_view_grid_text && v.getVisibility() == View.VISIBLE && v.getParent() instanceof View
                && ((View) v.getParent()).getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectLabels(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
