/*
 * Robolectric tests of the main screen, run against a fresh TestServer rule. Each test builds
 * MainActivity through start(), which keeps the controller so that close() can tear it down
 * afterwards. The tests drive the tab RadioGroup, the version check and its update dialogs, the
 * back key, an expired session and the tab-configuration parser. They read the results from
 * shadows (dialogs, DownloadManager requests, the log, started intents, killed processes) or from
 * the rule's store. Server replies are awaited with TestServer.until, and work posted to the main
 * looper is flushed with idle().
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribevan.server.Store;
import com.pribevan.testsupport.TestServer;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_activity.fragment.ActivityFragment;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.xsb_community.fragment.CommunityFragment;
import com.pribevan.xsb_live.fragment.LiveFragment;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_main.tab.MainTabBuilder;
import com.pribevan.xsb_mine.fragment.MineFragment_3_3_0;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment_LogoTitle;
import com.pribevan.xsb_service.fragment.ServiceFragment;
import com.pribevan.xsb_statistics.StatisticsTracker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every test gets a new server. Tests change its store (versions, sessions, channels), and
     * those changes are what the activity reads when it starts or makes its next request.
     */
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Set only by start(). It stays null in a test that never starts the activity, which is why
     * close() checks it.
     */
    private ActivityController<MainActivity> controller;

    /** Closed after each test, so that its pages leave the process-wide location listeners. */
    @After
    public void close() {
        if (controller != null) controller.close();
    }

    /**
     * setup() runs create, start, resume and visible. The returned activity therefore has its tabs
     * built and has already sent its startup requests, such as the version check.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Depth-first search for a shown TextView whose text equals text. contentEquals compares any
     * CharSequence, so styled text also matches. A view that fails isShown() is not matched, but
     * its children are still walked.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Only the latest dialog counts, and only while it is showing. A dismissed dialog yields null,
     * so a test can assert that nothing is on screen.
     */
    private static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void showsEveryConfiguredTabAndEachTabsFragment() {
        MainActivity main = start();
        RadioGroup tabs = main.findViewById(R.id.rg_main_tabs);
        // Labels and page types are listed in tab order. Index i in both arrays must describe the
        // same RadioButton.
        String[] labels = {"News", "Local", "Areas", "Services", "Events", "Live", "Community", "Me"};
        Class<?>[] pages = {NewsFragment_LogoTitle.class, LocalFragment.class, SubordinateFragment.class, ServiceFragment.class,
                ActivityFragment.class, LiveFragment.class, CommunityFragment.class, MineFragment_3_3_0.class};
        assertEquals(labels.length, tabs.getChildCount());
        Fragment previous = null;
        for (int i = 0; i < labels.length; i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            assertEquals(labels[i], tab.getText().toString());
            // The first tab is already checked, so clicks start at the second. idle() lets the
            // fragment transaction commit before the fragment manager is read.
            if (i > 0) tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment();
            assertTrue(pages[i].isInstance(shown));
            // Each tab carries its fragment as its tag, and the shown fragment must be that same
            // instance.
            assertSame(tab.getTag(), shown);
            assertTrue(tab.isChecked() && shown.getView().isShown());
            // Switching tabs hides the previous page instead of removing it, so the earlier
            // fragment must report isHidden().
            if (previous != null) assertTrue(previous.isHidden());
            previous = shown;
        }
        // the news tab's channels come from the server
        String firstChannel = server.store().list("news", "channels").getJSONObject(0).getString("name");
        tabs.getChildAt(0).performClick();
        // The channel list arrives over the network. The test waits up to 5 s for that label to
        // appear anywhere inside the content frame.
        assertTrue(TestServer.until(5000, () -> hasText(main.findViewById(R.id.fl_content), firstChannel)));

        // main_activity_path_withParams: the route's tab parameter switches the tab
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.main_activity_path_withParams).replace("tab=0", "tab=3"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) tabs.getChildAt(3)).isChecked());
        assertTrue(main.getSupportFragmentManager().getPrimaryNavigationFragment() instanceof ServiceFragment);
    }

    @Test
    public void appStartSetsUpAnalyticsAndTabClicksAreTracked() {
        MainActivity main = start();
        // StatisticsTracker.initAll at the app's start: Shuwen key from the resources, Sensors off (no collector URL)
        assertEquals(main.getString(R.string.main_statistics_shw_key), StatisticsTracker.shwAppKey);
        assertFalse(StatisticsTracker.sensorsEnabled);
        ((RadioGroup) main.findViewById(R.id.rg_main_tabs)).getChildAt(3).performClick();
        // Clicking the fourth tab must write a log line under the tag "TA" whose message begins
        // with "event 100021". Robolectric's captured log is read instead of any analytics
        // backend.
        assertTrue(ShadowLog.getLogsForTag("TA").stream().anyMatch(l -> l.msg.startsWith("event 100021")));
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialogAndConfirmEnqueuesDownload() {
        MainActivity main = start();
        // The version check runs at startup, and the fixture offers 1.1.0. The dialog therefore
        // appears once the reply arrives, with no further action from the test.
        assertTrue(TestServer.until(5000, () -> shownDialog() instanceof XSBDialog));
        XSBDialog update = (XSBDialog) shownDialog();
        BaseWebView remark = update.findViewById(R.id.update_remark);
        // The release notes go into a web view through loadDataWithBaseURL. The shadow keeps the
        // last such call, and its data must mention the new version.
        assertTrue(shadowOf(remark).getLastLoadDataWithBaseURL().data.contains("1.1.0"));

        // Confirming closes the first dialog. The download is enqueued only after the second,
        // mobile-data confirmation.
        update.getTv_right().performClick();
        assertFalse(update.isShowing());
        // not on Wi-Fi: one more confirmation
        XSBDialog mobile = (XSBDialog) shownDialog();
        mobile.getTv_right().performClick();
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is expected, so the two confirmations together enqueue the download
        // only once.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(server.server().fileUrl("xsb-news-1.1.0.apk"), shadowOf(request).getUri().toString());
        // The expected destination turns the dots of 1.1.0 into underscores (1_1_0) and saves the
        // file under Download.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/XSB News-1_1_0-v2.apk"));
        // The request's allowed network types must be exactly NETWORK_MOBILE, matching the
        // mobile-data prompt that was just confirmed.
        assertEquals(DownloadManager.Request.NETWORK_MOBILE, shadowOf(request).getAllowedNetworkTypes());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsOnceDoesNot() throws InterruptedException {
        MainActivity main = start();
        // Only ACTION_DOWN events are sent, and the same event object is reused for every press.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed (true) and only warns, so the activity keeps running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(main.isFinishing());
        // a second press after more than 2 s (the presenter reads the wall clock) only warns again
        Thread.sleep(2100);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // This press follows the previous one at once, inside the window. The activity finishes,
        // and the shadow records that the process was killed.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() {
        MainActivity main = start();
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // The app obtains a session on startup. The test waits for it before server.loginAs, after
        // which the app must report being logged in.
        assertTrue(TestServer.until(5000, () -> app.getSessionId() != null));
        server.loginAs("1001");
        assertTrue(app.isLogin());
        Store.Session old = server.store().session(app.getSessionId().id);
        // Marking the stored session expired makes the next request made with it fail as expired.
        // The same object is kept in old so its id can be compared later.
        old.expired = true;

        // Any request would trigger the failure; checkVersion is called directly to send one.
        main.presenter.checkVersion();
        assertTrue(TestServer.until(5000, () -> {
            // Drains every started intent, because other activities may have started first. The
            // lambda is true once one of them carries the login route as its data.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getDataString().equals(main.getString(R.string.loginregister_login_path))) return true;
            }
            return false;
        }));
        // logged out on the server: the app goes on with a new anonymous session
        assertTrue(TestServer.until(5000, () -> app.getSessionId() != null && !old.id.equals(app.getSessionId().id)));
        Store.Session now = server.store().session(app.getSessionId().id);
        assertTrue(now.anonymous && !now.expired && now.accountId == null);
        assertFalse(app.isLogin());
    }

    @Test
    public void tabConfigurationGivesLabelsPagesAndStatusBarColours() {
        MainActivity main = start();
        // A new group, separate from the activity's own tabs, so the real tabs stay untouched.
        // buildTabs still sets newsIndex and activityIndex on the activity.
        RadioGroup group = new RadioGroup(main);
        // Keys are labels and values name pages. A comma in a key splits it into the tab label and
        // the page's name, so "Events,Fairs" shows "Events" and gives the NewsTab the name
        // "Fairs". A value starting with http becomes a web tab.
        MainTabBuilder.buildTabs(main, group,
                "{\"Home,Front\":\"news-1\",\"Web\":\"http://127.0.0.1/tab-page-0\",\"Events,Fairs\":\"huodong\",\"Me\":\"mine\"}");
        assertEquals(4, group.getChildCount());
        RadioButton home = (RadioButton) group.getChildAt(0);
        assertEquals("Home", home.getText().toString());
        // The first built tab is checked and carries its NewsFragment_LogoTitle as its tag.
        assertTrue(home.isChecked() && home.getTag() instanceof NewsFragment_LogoTitle);
        // The "-1" of "news-1" leaves this tag false. The "-0" on the web URL below sets it true.
        assertEquals(false, home.getTag(R.id.isStatusBarTextColorDark));
        // "-0" and "-1" only choose the status-bar text colour and are not part of the value
        Fragment web = (Fragment) group.getChildAt(1).getTag();
        assertTrue(web instanceof HomeNewsWebTabFragment);
        NewsTab webTab = web.getArguments().getParcelable("NewsTab");
        // A URL value becomes a HomeNewsWebTabFragment whose NewsTab has nav_type "link" and the
        // URL as nav_parameter.
        assertEquals("http://127.0.0.1/tab-page", webTab.nav_parameter);
        assertEquals("link", webTab.nav_type);
        assertEquals(true, group.getChildAt(1).getTag(R.id.isStatusBarTextColorDark));
        Fragment events = (Fragment) group.getChildAt(2).getTag();
        assertTrue(events instanceof ActivityFragment);
        NewsTab eventsTab = events.getArguments().getParcelable("NewsTab");
        assertEquals("Fairs", eventsTab.name);
        assertEquals("huodong", eventsTab.nav_parameter);
        // Indices are positions in this group: the news page is tab 0 and the events page is tab
        // 2.
        assertEquals(0, main.newsIndex);
        assertEquals(2, main.activityIndex);
        assertTrue(group.getChildAt(3).getTag() instanceof MineFragment_3_3_0);
    }

    @Test
    public void updateDialogOnlyForAHigherVersionCode() {
        // Removing the second version entry, the one offered as the update, means startup shows no
        // dialog. The direct calls below are then the only source of one.
        server.store().list("main", "versions").remove(1);
        MainActivity main = start();
        CheckVersionResponse answer = new CheckVersionResponse();
        answer.latest = new CheckVersionResponse.VersionBean();
        // Codes 0 and 1 bring no dialog, while 2 does, so only a code above 1 triggers the update
        // prompt.
        for (int code : new int[]{0, 1}) {
            answer.latest.version_code = code;
            main.presenter.getVersionSuccess(answer);
            assertNull(shownDialog());
        }
        answer.latest.version_code = 2;
        main.presenter.getVersionSuccess(answer);
        assertTrue(shownDialog() instanceof XSBDialog);
        // Showing the dialog sets the application tag hasShowDialog to true. The default false
        // would come back only if it had never been set.
        assertEquals(true, XSBCoreApplication.getInstance().getTag(R.id.hasShowDialog, false));
    }

    @Test
    public void forcedUpdateDownloadIsFollowedWhileItsSizeIsUnknown() {
        // Marking the offered version as forced keeps the update dialog on screen during the
        // download, with its progress bar shown.
        server.store().list("main", "versions").getJSONObject(1).put("force_upgraded", true);
        MainActivity main = start();
        assertTrue(TestServer.until(5000, () -> shownDialog() instanceof XSBDialog));
        XSBDialog update = (XSBDialog) shownDialog();
        update.getTv_right().performClick();
        ((XSBDialog) shownDialog()).getTv_right().performClick();
        ProgressBar progress = update.findViewById(R.id.pb_update);
        assertTrue(update.isShowing() && progress.isShown());
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        // The ShadowRequest lets the test set the status that the activity's polling query reads
        // back.
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(dm).getRequest(0));
        // polled every 500 ms; the sizes read as 0 here, which must not end the poll
        download.setStatus(DownloadManager.STATUS_RUNNING);
        // The 1200 ms cover at least two polls. The until call is expected to time out and return
        // false, because the progress must stay at 0.
        assertFalse(TestServer.until(1200, () -> progress.getProgress() != 0));
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Once the status is successful, a later poll sets the bar to 100 even though the sizes
        // still read 0.
        assertTrue(TestServer.until(3000, () -> progress.getProgress() == 100));
    }
}
