/*
 * Runs the account screens of the login module against the TestServer rule, whose store() is read
 * to confirm server-side effects. The Screens rule starts activities and follows each flow to its
 * next screen. The flows are: a three-step password reset, binding a phone owned by another
 * account and merging the two, the account detail list with unbinding, and LoginManager relaying a
 * result to the entry page. Checks wait with until() on conditions, since each flow finishes only
 * after its server replies come back.
 */
package com.pribevan.xsb.loginregister;

import static com.pribevan.xsb.loginregister.Screens.click;
import static com.pribevan.xsb.loginregister.Screens.enterPin;
import static com.pribevan.xsb.loginregister.Screens.loginAs;
import static com.pribevan.xsb.loginregister.Screens.serverSession;
import static com.pribevan.xsb.loginregister.Screens.type;
import static com.pribevan.xsb.loginregister.Screens.until;
import static com.pribevan.xsb.loginregister.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.pribevan.testsupport.TestServer;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.AccountMergeActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberInputActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputNewPwdActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputSmsActivity;
import com.pribevan.xsb.loginregister.activity.ResetPasswordActivity;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.utils.LoginManager;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.zjrb.passport.AccountService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Reset password, bind phone with merge, account details and the result relay. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final TestServer server = new TestServer();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void resetInThreeStepsSetsTheNewPasswordOfSixToFifteenCharacters() {
        // The phone number arrives as an extra, so the first reset screen can send the code
        // without any typing.
        Intent intent = new Intent().putExtra(LoginRegisterKeys.resetDialogPhoneNum, "13800000002");
        ResetPasswordActivity phone = screens.start(ResetPasswordActivity.class, intent);
        click(phone.findViewById(R.id.tv_send_sms));
        ResetInputSmsActivity sms = screens.next(phone, ResetInputSmsActivity.class);
        // The code is read back from AccountService's record of the last code sent to this number,
        // so nothing is guessed.
        enterPin(sms.findViewById(R.id.pinEntryView), AccountService.lastSmsCode("13800000002"));
        ResetInputNewPwdActivity password = screens.next(sms, ResetInputNewPwdActivity.class);

        EasyEditText field = password.findViewById(R.id.et_password);
        // Five characters, one short of the six-character minimum, must be refused with the length
        // toast.
        type(field, "abc12");
        click(password.findViewById(R.id.btn_ok));
        waitToast("密码须为6-15位");
        type(field, "newpass1");
        click(password.findViewById(R.id.btn_ok));
        waitToast("密码重置成功");
        // Success is confirmed on the server: account 1002 holds the new password and is no longer
        // listed under reset_required.
        assertEquals("newpass1", server.store().account("1002").getString("password"));
        assertFalse(server.store().list("account", "reset_required").contains("1002"));
        // All three reset screens must be finishing once the password is set.
        assertTrue(phone.isFinishing() && sms.isFinishing() && password.isFinishing());
    }

    @Test
    public void bindingAPhoneOfAnotherAccountMergesTheTwoIntoTheChosenOne() {
        // Account 1003 is signed in before the bind screen opens, so it is the current account in
        // the merge.
        loginAs(server, "1003");
        BindPhoneNumberActivity bind = screens.start(BindPhoneNumberActivity.class);
        type((PhoneEditText) bind.findViewById(R.id.et_phonenum), "13800000001");
        click(bind.findViewById(R.id.tv_send_sms));
        BindPhoneNumberInputActivity input = screens.next(bind, BindPhoneNumberInputActivity.class);
        enterPin(input.findViewById(R.id.pinEntryView), AccountService.lastSmsCode("13800000001"));

        // 100012: the phone belongs to account 1001
        AccountMergeActivity merge = screens.next(input, AccountMergeActivity.class);
        View current = merge.findViewById(R.id.current_acount);
        assertEquals("微博用户", ((TextView) current.findViewById(R.id.nickName)).getText().toString());
        assertEquals("Demo Reader", ((TextView) merge.findViewById(R.id.other_account).findViewById(R.id.nickName)).getText().toString());
        // The confirm button stays disabled until one of the two accounts is chosen.
        assertFalse(merge.findViewById(R.id.btn_right).isEnabled());
        // Choosing the current account keeps 1003 as the survivor.
        click(current);
        click(merge.findViewById(R.id.btn_right));

        // Waits until the local account shows the bound phone. The server must then show 1001
        // removed, 1003 holding the phone with total_score 135, and the session on 1003.
        until(() -> "13800000001".equals(XSBCoreApplication.getInstance().getAccount().phone_number));
        assertEquals("1003", XSBCoreApplication.getInstance().getAccount().id);
        assertEquals("13800000001", server.store().account("1003").getString("phone_number"));
        assertNull(server.store().account("1001"));
        assertEquals(135, server.store().account("1003").getIntValue("total_score"));
        assertEquals("1003", serverSession(server).accountId);
        // The bind screen that began the flow must end with RESULT_OK.
        until(() -> shadowOf(bind).getResultCode() == Activity.RESULT_OK);
    }

    @Test
    public void accountDetailsListPhoneAndThirdPartyAccountsAndUnbindOne() {
        loginAs(server, "1001");
        AccountDetailActivity detail = screens.start(AccountDetailActivity.class);
        RecyclerView rv = detail.findViewById(R.id.rv);
        // Three rows are expected: the phone, one third-party binding, and the reset-password
        // entry.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        // The list has no parent to measure it, so it is measured and laid out by hand at an exact
        // 1080 by 1920. This creates the row views that getChildAt reads.
        layout(rv);
        // The phone is shown masked, keeping the first three and last four digits.
        assertEquals("138****0001", row(rv, 0, R.id.tv2));
        assertEquals("QQ登录", row(rv, 1, R.id.tv1));
        assertEquals("重置密码", row(rv, 2, R.id.tv1));

        // Clicking the binding row opens a confirm dialog, and its right button performs the
        // unbind.
        click(rv.getChildAt(1));
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        click(dialog.getTv_right());
        waitToast("解绑成功");
        until(() -> rv.getAdapter().getItemCount() == 2);
        // One binding is left on the server, and it belongs to 1003, so account 1001's binding was
        // the one removed.
        JSONArray bindings = server.store().list("account", "third_bindings");
        assertEquals(1, bindings.size());
        assertEquals("1003", bindings.getJSONObject(0).getString("account_id"));

        // Clicking the phone row starts the bind route with the current number passed as an extra.
        click(rv.getChildAt(0));
        Intent rebind = Screens.started(detail);
        assertEquals("xsb://route/BindPhoneNumberActivity", rebind.getDataString());
        assertEquals("13800000001", rebind.getStringExtra(LoginRegisterKeys.bindPhoneNum));
    }

    @Test
    public void relayedResultGoesToTheOpenEntryPageAndNowhereOnceItClosed() {
        // The entry page is built directly, so the test keeps its controller and can close it
        // later.
        ActivityController<LoginMainActivity> entry = Robolectric.buildActivity(LoginMainActivity.class).setup();
        LoginMainActivity main = entry.get();
        Activity other = screens.start(ResetPasswordActivity.class);
        // A result sent from another screen must reach the entry page, which then has RESULT_OK
        // and starts itself again.
        LoginManager.getInstance().sendResult(other, new Bundle());
        until(() -> shadowOf(main).getResultCode() == Activity.RESULT_OK);
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), relaunch.getComponent().getClassName());

        // After the entry page is closed, a pending result has no page to reach.
        entry.close();
        LoginManager.getInstance().sendPendingResult(other);
        // The condition is always false, so this call only lets 300 of waiting pass before
        // checking that nothing was started.
        TestServer.until(300, () -> false);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    /**
     * Reads a text view from a row. The position is used as a child index, which matches only
     * while every row is laid out from the top.
     */
    private static String row(RecyclerView rv, int position, int id) {
        return ((TextView) rv.getChildAt(position).findViewById(id)).getText().toString();
    }
}
