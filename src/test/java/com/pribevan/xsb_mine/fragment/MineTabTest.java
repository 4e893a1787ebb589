package com.pribevan.xsb_mine.fragment;

import static com.pribevan.testsupport.TestServer.until;
import static com.pribevan.xsb_mine.MineTestSupport.click;
import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.nextRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The Mine tab: the server's account when logged in, and its entries behind the login. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Rule
    public final TestServer server = new TestServer();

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
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, tab).commitNow();
        return tab;
    }

    @Test
    public void loggedInTheTabShowsTheServersAccountAndOpensItsScreens() {
        login(server.store()).put("nick_name", "Server Name");
        MineFragment_3_3_0 tab = showTab();
        assertTrue(until(5000, () -> ((View) tab.mTvGrade.getParent()).getVisibility() == View.VISIBLE));
        assertEquals("Server Name", tab.mTvNickname.getText().toString());
        assertEquals("积分 120", tab.mTvIntegral.getText().toString());
        assertEquals("Lv2 达人", tab.mTvGrade.getText().toString());
        assertEquals(View.VISIBLE, tab.mMessageRedDot.getVisibility());
        assertEquals("Server Name", XSBCoreApplication.getInstance().getAccount().nick_name);

        click(tab.getView().findViewById(R.id.tv_comment));
        assertEquals("/MineCommentActivity", nextRoute(tab.getActivity()));
        click(tab.getView().findViewById(R.id.rl_message));
        Intent messages = shadowOf(tab.getActivity()).peekNextStartedActivity();
        assertEquals("/MineMessageActivity", nextRoute(tab.getActivity()));
        assertEquals(2, messages.getIntExtra("type", 0));
        assertTrue(until(5000, () -> tab.mFunctionSwitcher != null));
        click(tab.getView().findViewById(R.id.rl_mall)); // the points mall opens as a web page of the session
        assertEquals(XSBCoreApplication.getInstance().getBaseUrl() + "mall/index?session_id="
                + XSBCoreApplication.getInstance().getSessionId().id + "&type=1",
                shadowOf(tab.getActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    public void loggedOutAnEntryAsksForLoginFirstAndOpensAfterIt() {
        MineFragment_3_3_0 tab = showTab();
        Activity host = tab.getActivity();
        assertEquals(host.getString(R.string.xsb_mine_nickname_hint), tab.mTvNickname.getText().toString());

        click(tab.getView().findViewById(R.id.tv_favourite));
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(asked.intent, shadowOf(host).getNextStartedActivity());
        assertEquals("/LoginMainActivity", asked.intent.getData().getPath());
        assertNull(nextRoute(host));

        login(server.store());
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        assertEquals("/MineFavouriteActivity", nextRoute(host));
    }
}
