/*
 * Robolectric tests of the Mine module's personal-info, avatar, nickname, invitation-code and
 * about screens, each against a fresh TestServer. A test logs in account 1001 through
 * MineTestSupport.login, opens a screen by its route and acts on its views. It then checks up to
 * three places: the screen itself, the result intent it hands back, and the account held by both
 * the server store and the application.
 */
package com.pribevan.xsb_mine.activity;

import static com.pribevan.testsupport.TestServer.until;
import static com.pribevan.xsb_mine.MineTestSupport.click;
import static com.pribevan.xsb_mine.MineTestSupport.extra;
import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.open;
import static com.pribevan.xsb_mine.MineTestSupport.route;
import static com.pribevan.testsupport.Views.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Personal info, choosing an avatar, editing the nickname and entering an invitation code; the about page. */
@RunWith(RobolectricTestRunner.class)
public class MineInfoTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Reads the right-hand text of an item row from the shared view library's layout.
     */
    private static String right(View item) {
        return ((TextView) item.findViewById(com.pribevan.view.R.id.xsb_view_item_text_right)).getText().toString();
    }

    @Test
    public void infoShowsTheAccountAndOffersTheInvitationCodeOnFirstLogin() {
        login(server.store());
        MineInfoActivity info = open(MineInfoActivity.class, route(R.string.xsb_mine_activity_MineInfoActivity, null));
        // The invitation row appears only after the account has loaded, and only while the account
        // has no invitation code yet.
        assertTrue(until(5000, () -> info.mItemInvitation.getVisibility() == View.VISIBLE));
        assertEquals("Demo Reader", right(info.mItemNickname));
        assertEquals(info.getString(R.string.xsb_mine_info_invitation_code_hint), right(info.mItemInvitation));

        click(info.mItemInvitation);
        // The invitation row opens the edit screen for a result, with type 2. The nickname test
        // below opens the same screen with type 1.
        ShadowActivity.IntentForResult edit = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("/MineEditInfoActivity", edit.intent.getData().getPath());
        assertEquals(2, edit.intent.getIntExtra("type", 0));
        // Handing back RESULT_OK with a nickname and a code hides the invitation row. The returned
        // nickname then shows in the inviter field.
        shadowOf(info).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("nickname", "Ring Road Driver").putExtra("code", "XSB2002"));
        assertEquals(View.GONE, info.mItemInvitation.getVisibility());
        assertEquals("Ring Road Driver", info.mTvInvitationNickname.getText().toString());
    }

    @Test
    public void theGuideShowsOnceWithItsInvitationStep() {
        login(server.store());
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        Account account = app.getAccount();
        // guidance_display true asks for the guide. setAccount stores the change before the screen
        // opens, because the screen reads the application's account.
        account.guidance_display = true;
        app.setAccount(account);
        MineInfoActivity info = open(MineInfoActivity.class, route(R.string.xsb_mine_activity_MineInfoActivity, null));
        assertTrue(until(5000, () -> info.findViewById(R.id.xsb_mine_guide) != null));
        // Showing the guide clears the flag on the application's account, so the guide is not
        // shown a second time.
        assertFalse(app.getAccount().guidance_display);
        TextView guide = info.findViewById(R.id.xsb_mine_guide);
        assertEquals(info.getString(R.string.xsb_mine_guide_info), guide.getText().toString());
        // Each tap advances the guide: first the info step, then the invitation step, and then the
        // guide view is removed.
        click(guide);
        assertEquals(info.getString(R.string.xsb_mine_guide_invitation), guide.getText().toString());
        click(guide);
        assertNull(info.findViewById(R.id.xsb_mine_guide));
    }

    @Test
    public void chosenAvatarIsSavedOnTheServer() {
        JSONObject account = login(server.store());
        MineEditAvatarActivity a = open(MineEditAvatarActivity.class, route(R.string.xsb_mine_activity_MineEditAvatarActivity, null));
        // Waits until four avatars are loaded and the second row is laid out, so that a view
        // holder exists to click.
        assertTrue(until(5000, () -> a.mAdapter.getItemCount() == 4 && a.mRvAvatar.findViewHolderForAdapterPosition(1) != null));
        click(a.mRvAvatar.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_avatar));
        // The title's right button saves. The screen finishes only after the server has stored the
        // choice.
        click(a.titleView.getTv_right_one());
        assertTrue(until(5000, a::isFinishing));
        // The second avatar's URL as served by the test server. It must be both the stored
        // image_url and the avatar extra of the result.
        String chosen = server.server().fileUrl("6fa8dc_120x120.png");
        assertEquals(chosen, account.getString("image_url"));
        assertEquals(chosen, shadowOf(a).getResultIntent().getStringExtra("avatar"));
    }

    @Test
    public void savedNicknameIsReadBack() {
        JSONObject account = login(server.store());
        MineEditInfoActivity a = open(MineEditInfoActivity.class, route(R.string.xsb_mine_activity_MineEditInfoActivity, extra("type", 1)));
        assertEquals("Demo Reader", a.mEtInfo.getText().toString());
        // Leading and trailing spaces are dropped before saving. The stored, returned and cached
        // nickname therefore all equal the trimmed text.
        a.mEtInfo.setText("  River Walker ");
        click(a.titleView.getTv_right_one());
        assertTrue(until(5000, a::isFinishing));
        assertEquals("River Walker", account.getString("nick_name"));
        assertEquals("River Walker", shadowOf(a).getResultIntent().getStringExtra("nickname"));
        // The application's cached account is updated as well, not only the server's copy.
        assertEquals("River Walker", XSBCoreApplication.getInstance().getAccount().nick_name);
    }

    @Test
    public void invitationCodeMustBeAnotherUsersAndIsTakenOnce() {
        JSONObject account = login(server.store());
        MineEditInfoActivity a = open(MineEditInfoActivity.class, route(R.string.xsb_mine_activity_MineEditInfoActivity, extra("type", 2)));
        // XSB1001 is refused with one toast and an unknown code with another. The screen stays
        // open after both refusals.
        a.mEtInfo.setText("XSB1001");
        click(a.titleView.getTv_right_one());
        assertTrue(until(5000, () -> "不能填写自己的邀请码".equals(toast())));
        a.mEtInfo.setText("NOPE");
        click(a.titleView.getTv_right_one());
        assertTrue(until(5000, () -> "邀请码无效".equals(toast())));
        assertFalse(a.isFinishing());

        // XSB2002 is accepted. The code is stored on 1001's account and returned together with the
        // nickname of the account it belongs to.
        a.mEtInfo.setText("XSB2002");
        click(a.titleView.getTv_right_one());
        assertTrue(until(5000, a::isFinishing));
        assertEquals("XSB2002", account.getString("ref_user_code"));
        assertEquals("Ring Road Driver", shadowOf(a).getResultIntent().getStringExtra("nickname"));
        assertEquals("XSB2002", shadowOf(a).getResultIntent().getStringExtra("code"));
        assertEquals("XSB2002", XSBCoreApplication.getInstance().getAccount().ref_user_code);

        // A new edit screen given the same code is refused with a third toast, because an account
        // takes an invitation code only once.
        MineEditInfoActivity again = open(MineEditInfoActivity.class, route(R.string.xsb_mine_activity_MineEditInfoActivity, extra("type", 2)));
        again.mEtInfo.setText("XSB2002");
        click(again.titleView.getTv_right_one());
        assertTrue(until(5000, () -> "已填写过邀请码".equals(toast())));
    }

    @Test
    public void aboutShowsItsRows() {
        // The about screen needs neither a login nor a route, so it is built directly.
        MineAboutActivity a = Robolectric.buildActivity(MineAboutActivity.class).setup().get();
        assertEquals(a.getString(R.string.xsb_mine_about_us), a.titleView.getXsb_title_text().getText().toString());
        click(a.findViewById(R.id.item_protocol));
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_copyright).getVisibility());
    }
}
