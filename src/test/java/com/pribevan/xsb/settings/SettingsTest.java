package com.pribevan.xsb.settings;

import static com.pribevan.xsb.loginregister.Screens.click;
import static com.pribevan.xsb.loginregister.Screens.loginAs;
import static com.pribevan.xsb.loginregister.Screens.serverSession;
import static com.pribevan.xsb.loginregister.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.testsupport.FragmentHost;
import com.pribevan.testsupport.TestServer;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.web.weblistener.FontZoomTouchListener;
import com.pribevan.xsb.choiceview.SingleChoiceView;
import com.pribevan.xsb.choiceview.item.SingleChoiceItemViewH;
import com.pribevan.xsb.loginregister.Screens;
import com.pribevan.xsb.settings.activity.AboutUsActivity;
import com.pribevan.xsb.settings.activity.FontSettingActivity;
import com.pribevan.xsb.settings.activity.SettingActivity;
import com.pribevan.xsb.settings.activity.SettingWebActivity;
import com.pribevan.xsb.settings.api.SettingsApiManager;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb.settingview.SettingView;
import com.pribevan.xsb.settingview.item.SwitchItemView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.fragment.MineFragment_3_3_0;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings, font size, about us, agreement and copyright pages, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public final TestServer server = new TestServer();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void settingsFromTheMineTabSwitchAutoplayClearTheCacheAndLogOut() throws IOException {
        loginAs(server, "1001");
        // A 2048-byte file makes sure the cache isn't empty, so the subtitle shows a kilobyte
        // size.
        cacheFile(2048);
        MineFragment_3_3_0 tab = new MineFragment_3_3_0();
        ActivityController<FragmentHost> home = Screens.home(tab);
        TextView nickname = tab.getView().findViewById(com.pribevan.xsb_mine.R.id.tv_nickname);
        // Waiting for the profile to fill the nickname lets the test see it change back to the
        // hint after logout.
        until(() -> "Demo Reader".equals(nickname.getText().toString()));
        click(tab.getView().findViewById(com.pribevan.xsb_mine.R.id.iv_settings));
        // The settings icon starts its screen for a result; the next line also drains the plain
        // started-activity queue, so a later started() on home can't return a stale entry.
        ShadowActivity.IntentForResult asked = shadowOf(home.get()).getNextStartedActivityForResult();
        shadowOf(home.get()).getNextStartedActivity();
        // The settings screen is reached by a route intent, so the test checks the data path
        // rather than a component.
        assertEquals("/SettingActivity", asked.intent.getData().getPath());
        home.pause();
        // The intent is copied, which leaves asked.intent untouched for receiveResult at the end.
        SettingActivity settings = screens.start(SettingActivity.class, new Intent(asked.intent));
        SettingView view1 = settings.findViewById(R.id.setting_view1);
        // the file and whatever the tab's requests left in the cache
        assertTrue(view1.getItemView(2).getSubTitle().toString().endsWith("KB"));

        // Item 0 is the switch; one click turns it on and stores true under "wayward_mode".
        click(view1.getItemView(0));
        assertTrue(((SwitchItemView) view1.getItemView(0)).isChecked());
        assertTrue(SPUtil.get().getBoolean("wayward_mode", false));

        // Clearing asks first through an XSBDialog; tv_right confirms, and afterwards the subtitle
        // reads "0B".
        click(view1.getItemView(2));
        click(((XSBDialog) ShadowDialog.getLatestDialog()).getTv_right());
        assertEquals("0B", view1.getItemView(2).getSubTitle().toString());

        View logout = settings.findViewById(R.id.tv_logout);
        // Logout shows only for a logged-in account; the anonymous cache test expects GONE.
        assertEquals(View.VISIBLE, logout.getVisibility());
        click(logout);
        click(((XSBDialog) ShadowDialog.getLatestDialog()).getTv_right());
        // Logout finishes asynchronously, so the test waits on the app's login flag. The server
        // session then remains but is anonymous and has no account.
        until(() -> !XSBCoreApplication.getInstance().isLogin());
        assertTrue(serverSession(server).anonymous);
        assertNull(serverSession(server).accountId);
        assertNull(XSBCoreApplication.getInstance().getAccount().id);
        // Settings finishes with RESULT_OK. The test hands that result to home itself and resumes
        // it, and the tab then shows the nickname hint.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
        shadowOf(home.get()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        home.resume();
        assertEquals(tab.getString(com.pribevan.xsb_mine.R.string.xsb_mine_nickname_hint), nickname.getText().toString());
        home.close();
    }

    @Test
    public void cacheSizeIsShownInBytesKilobytesOrMegabytes() throws IOException {
        long[] sizes = {0, 1536, 3 * 1024 * 1024};
        // Worked values: 1536 = 1.5 × 1024 gives "1.5KB" and 3 × 1024 × 1024 gives "3.0MB", so
        // each unit divides by 1024 and shows one decimal above bytes.
        String[] texts = {"0B", "1.5KB", "3.0MB"};
        for (int i = 0; i < sizes.length; i++) {
            // Emptying the directory first makes only this round's file count; with no loginAs the
            // logout button stays hidden.
            clearCache();
            cacheFile(sizes[i]);
            SettingActivity settings = screens.start(SettingActivity.class);
            SettingView view1 = settings.findViewById(R.id.setting_view1);
            assertEquals(texts[i], view1.getItemView(2).getSubTitle().toString());
            assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());
        }
    }

    @Test
    public void fontSizeSmallMediumLargeIsSavedAsZeroOneTwo() {
        FontSettingActivity font = screens.start(FontSettingActivity.class);
        SingleChoiceView choice = font.findViewById(R.id.font_size_choice_view);
        assertTrue(checked(choice, 1)); // medium until one is chosen
        // The order 0, 2, 1 changes the selection on every click, so each stored int must be the
        // clicked position: small 0, large 2, medium 1.
        for (int position : new int[]{0, 2, 1}) {
            click(choice.getItemView(position));
            assertEquals(position, SPUtil.get().getInt("font_size", -1));
        }
        // Large is left selected, so both a new font screen and an article must read 2 back.
        click(choice.getItemView(2));
        FontSettingActivity again = screens.start(FontSettingActivity.class);
        SingleChoiceView shown = again.findViewById(R.id.font_size_choice_view);
        assertTrue(checked(shown, 2));
        assertFalse(checked(shown, 0) || checked(shown, 1));
        NewsDetailActivity article = screens.start(NewsDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://route/NewsDetailActivity")).putExtra("id", "2"));
        until(() -> article.getWebView() != null); // an article reads the large size back
        assertEquals(FontZoomTouchListener.getFontSizeForLevel(2), article.getWebView().getSettings().getDefaultFontSize());
    }

    @Test
    public void aboutUsShowsNameVersionAndTheServersCopyright() {
        AboutUsActivity about = screens.start(AboutUsActivity.class);
        assertEquals("XSB News", text(about, R.id.tv_app_name));
        assertEquals("版本号 1.0.0", text(about, R.id.tv_app_version));
        until(() -> text(about, R.id.tv_copyright).contains("2017-2024"));
        assertEquals("Copyright © 2017-2024 XSB News. All rights reserved.\n新闻客户端 版权所有", text(about, R.id.tv_copyright));

        // Item 1 opens SettingWebActivity with LOAD_COPYRIGHT in its LOAD_TYPE extra.
        click(((SettingView) about.findViewById(R.id.setting_view_about)).getItemView(1));
        Intent page = Screens.started(about);
        assertEquals(SettingWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(SettingWebActivity.LOAD_COPYRIGHT, page.getIntExtra(SettingWebActivity.LOAD_TYPE, -1));
    }

    @Test
    public void agreementAndCopyrightPagesShowTheServersText() {
        String[] keys = {"user_agreement", "copyright_notice"};
        for (int type = 0; type < 2; type++) {
            Intent intent = new Intent().putExtra(SettingWebActivity.LOAD_TYPE, type);
            SettingWebActivity page = screens.start(SettingWebActivity.class, intent);
            View web = page.findViewById(R.id.web_view);
            // The page shows HTML through loadDataWithBaseURL, so the test waits for that call and
            // compares its data with the stored text.
            until(() -> shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL() != null);
            assertEquals(server.store().area("account").getString(keys[type]),
                    shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL().data);
        }
    }

    /** The logout task the main shell sends when the session expired (its request code 1). */
    public static class Shell {
        /**
         * Filled by the network callback; the test polls it until it is non-null.
         */
        LogoutResponse answer;

        @MvpNetResult(netRequestCode = 1)
        public void onLogoutSuccess(LogoutResponse response) {
            answer = response;
        }
    }

    @Test
    public void logoutTaskEndsTheSessionOnTheServer() {
        loginAs(server, "1001");
        Shell shell = new Shell();
        // No param argument here; the result reaches the shell's code-1 method.
        CreateTaskFactory.createTask(shell, SettingsApiManager.getInstance().logout(), 1);
        until(() -> shell.answer != null);
        assertTrue(shell.answer.session.anonymous);
        // The answer carries the app's own session id, so logout turns the same session anonymous
        // instead of issuing another one.
        assertEquals(XSBCoreApplication.getInstance().getSessionId().id, shell.answer.session.id);
        assertTrue(serverSession(server).anonymous);
    }

    @Test
    public void anExpiredSessionLogsOutThroughTheMainShellIntoAFreshOne() {
        loginAs(server, "1001");
        // The server session is marked expired before the app is handed the error code.
        serverSession(server).expired = true;
        XSBCoreApplication.getInstance().errorCodeIntercept("session expired", 50101);
        // The wait ends once the app's current session id is known to the server again.
        until(() -> serverSession(server) != null);
        assertTrue(serverSession(server).anonymous);
        // Not expired shows that the app now holds a different session from the one marked
        // expired.
        assertFalse(serverSession(server).expired);
    }

    private static boolean checked(SingleChoiceView view, int position) {
        return ((SingleChoiceItemViewH) view.getItemView(position)).isChecked();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void cacheFile(long size) throws IOException {
        // The size is part of the file name, so rounds with different sizes don't overwrite each
        // other. The cast limits a file to Integer.MAX_VALUE bytes, all zeros, written in one
        // call.
        try (FileOutputStream out = new FileOutputStream(new File(XSBCoreApplication.getInstance().getCacheDir(), "test-" + size))) {
            out.write(new byte[(int) size]);
        }
    }

    private static void clearCache() {
        // listFiles returns null when the directory can't be listed, which is treated as empty;
        // the results of delete are ignored.
        File[] files = XSBCoreApplication.getInstance().getCacheDir().listFiles();
        for (File f : files == null ? new File[0] : files) f.delete();
    }
}
