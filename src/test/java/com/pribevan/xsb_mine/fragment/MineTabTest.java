/*
 * Tests the Mine tab fragment inside a bare host activity, checking its header against the account
 * the server returns and which screen each entry starts. Starts are read back from the host's
 * shadow: nextRoute gives the route of the next started intent, and openNext resolves an intent
 * through the manifest and builds that screen so its own loading runs. When logged out, an entry
 * first starts login for a result and starts its target only after an OK result. Values put into
 * the store through login(...) before the tab is shown decide what every screen displays.
 */
package com.pribevan.xsb_mine.fragment;

import static com.pribevan.testsupport.TestServer.until;
import static com.pribevan.xsb_mine.MineTestSupport.click;
import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.nextRoute;
import static com.pribevan.xsb_mine.MineTestSupport.open;
import static com.pribevan.xsb_mine.MineTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.testsupport.TestServer;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab: the server's account when logged in, and its entries behind the login. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * A minimal activity whose content is a FrameLayout with the id android.R.id.custom, the
     * container showTab adds the fragment to.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(android.R.id.custom);
            setContentView(content);
        }
    }

    private MineFragment_3_3_0 showTab() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MineFragment_3_3_0 tab = new MineFragment_3_3_0();
        // commitNow attaches the fragment at once, so its view exists when showTab returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, tab).commitNow();
        return tab;
    }

    /** The screen that the manifest answers the route of the host's last start with, opened. */
    private static Activity openNext(Activity host) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        // resolveActivity gives null when no manifest entry matches, and the chained field access
        // then throws.
        String screen = host.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return open(Class.forName(screen).asSubclass(Activity.class), intent);
    }

    @Test
    public void loggedInTheTabShowsTheServersAccountAndOpensItsScreens() throws Exception {
        // login returns the account's object in the store, so the name set here must reach the tab
        // through the server.
        login(server.store()).put("nick_name", "Server Name");
        MineFragment_3_3_0 tab = showTab();
        assertTrue(until(5000, () -> "Server Name".equals(tab.mTvNickname.getText().toString())));
        assertEquals("积分 120", tab.mTvIntegral.getText().toString());
        assertEquals("Lv2 达人", tab.mTvGrade.getText().toString());
        assertEquals(View.VISIBLE, tab.mMessageRedDot.getVisibility());
        // The fetched account also replaces the account the application holds.
        assertEquals("Server Name", XSBCoreApplication.getInstance().getAccount().nick_name);

        click(tab.getView().findViewById(R.id.tv_comment));
        assertEquals("/MineCommentActivity", nextRoute(tab.getActivity()));
        click(tab.getView().findViewById(R.id.rl_message));
        // peek leaves the intent in the queue, so nextRoute still reads it next.
        Intent messages = shadowOf(tab.getActivity()).peekNextStartedActivity();
        assertEquals("/MineMessageActivity", nextRoute(tab.getActivity()));
        assertEquals(2, messages.getIntExtra("type", 0));
        // The mall entry is clicked only once mFunctionSwitcher has been set.
        assertTrue(until(5000, () -> tab.mFunctionSwitcher != null));
        click(tab.getView().findViewById(R.id.rl_mall)); // the points mall opens as a web page of the session
        String mall = XSBCoreApplication.getInstance().getBaseUrl() + "mall/index?session_id=";
        // The mall URL carries the current session id and type=1. The server's page shows the
        // points for a known session and a login prompt for an unknown one.
        String ownMall = mall + XSBCoreApplication.getInstance().getSessionId().id + "&type=1";
        assertEquals(ownMall, shadowOf(tab.getActivity()).getNextStartedActivity().getDataString());
        assertTrue(TestServer.page(ownMall).contains("我的积分 120"));
        assertTrue(TestServer.page(mall + "unknown&type=1").contains("请先登录"));
    }

    @Test
    public void memberCentreShowsTheServersGradeAndPoints() throws Exception {
        // 300 points are put into the store; the member screen must read them back from the
        // server, while the grade text stays the same as with 120.
        login(server.store()).put("total_score", 300);
        MineFragment_3_3_0 tab = showTab();
        click(tab.getView().findViewById(R.id.ll_state));
        assertEquals("/MemberActivity", nextRoute(tab.getActivity()));
        // ll_state is only checked by route, but rl_member's screen is really opened so its own
        // request runs.
        click(tab.getView().findViewById(R.id.rl_member));
        Activity member = openNext(tab.getActivity());
        assertTrue(until(5000, () -> text(member, R.id.tv_integral).equals("积分 300")));
        assertEquals("Lv2 达人", text(member, R.id.tv_grade));
    }

    @Test
    public void inviteFriendsShowsTheOwnCodeAndInvitedCountAndSharesTheDownloadLink() throws Exception {
        login(server.store()).put("invitation_number", 3);
        MineFragment_3_3_0 tab = showTab();
        click(tab.getView().findViewById(R.id.item_invitation));
        // openNext builds the invite screen for real, so its own request fetches the invitation
        // count that was put into the store.
        BaseActivity<?> invite = (BaseActivity<?>) openNext(tab.getActivity());
        assertTrue(until(5000, () -> text(invite, R.id.tv_invitation_number).equals("已邀请好友 3 人")));
        // The code shown is built from the logged-in account, 1001 here.
        assertEquals("我的邀请码 XSB1001", text(invite, R.id.tv_invitation_code));
        click(invite.titleView.getTv_right_one());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof XSBBottomGridDialog);
        // The text view's parent is the grid cell that holds the click listener.
        click((View) sheet.findViewById(com.pribevan.view.R.id.xsb_view_grid_text).getParent()); // copy link, the only item here
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.example.com/xsb/download", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void loggedOutAnEntryAsksForLoginFirstAndOpensAfterIt() {
        MineFragment_3_3_0 tab = showTab();
        Activity host = tab.getActivity();
        // With no login, the nickname falls back to the hint string.
        assertEquals(host.getString(R.string.xsb_mine_nickname_hint), tab.mTvNickname.getText().toString());

        click(tab.getView().findViewById(R.id.tv_favourite));
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        // The for-result start and the next plain start are the same intent, so only the login
        // screen was started.
        assertEquals(asked.intent, shadowOf(host).getNextStartedActivity());
        assertEquals("/LoginMainActivity", asked.intent.getData().getPath());
        // The favourite screen has not been started yet.
        assertNull(nextRoute(host));

        login(server.store());
        // With the store now logged in, an OK result makes the tab go on to the entry that was
        // waiting.
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        assertEquals("/MineFavouriteActivity", nextRoute(host));
    }
}
