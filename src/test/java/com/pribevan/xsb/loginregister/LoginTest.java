/*
 * Exercises sign-in against the TestServer rule. The flows are SMS code login started from the
 * mine tab, phone-format and code-length checks, password login that needs an image captcha after
 * three failures, the must-reset path, registration of an unknown phone, a code resent to an
 * edited number, and third-party login. Codes and captchas are never guessed: they come from
 * AccountService's record of sent codes or from the server store. A success is checked both on the
 * app's current account and on the server session from serverSession. Screen changes are followed
 * with screens.next or started().
 */
package com.pribevan.xsb.loginregister;

import static com.pribevan.xsb.loginregister.Screens.click;
import static com.pribevan.xsb.loginregister.Screens.enterPin;
import static com.pribevan.xsb.loginregister.Screens.serverSession;
import static com.pribevan.xsb.loginregister.Screens.started;
import static com.pribevan.testsupport.Views.toast;
import static com.pribevan.xsb.loginregister.Screens.type;
import static com.pribevan.xsb.loginregister.Screens.until;
import static com.pribevan.xsb.loginregister.Screens.waitToast;
import static com.pribevan.testsupport.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testsupport.FragmentHost;
import com.pribevan.testsupport.TestServer;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.activity.LoginInputSmsActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.activity.RegisterActivity;
import com.pribevan.xsb.loginregister.activity.UserProtocolActivity;
import com.pribevan.xsb.loginregister.constant.LoginRegisterKeys;
import com.pribevan.xsb.loginregister.widget.CaptchaDialog;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.fragment.MineFragment_3_3_0;
import com.zjrb.passport.AccountService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in: SMS, password, third party, register, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final TestServer server = new TestServer();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void smsLoginFromTheMineTabWithTheSentCodeLogsInAndTheTabShowsTheAccount() {
        // The tab is hosted through Screens.home, so its nickname click starts the login page for
        // a result from a real host activity.
        MineFragment_3_3_0 tab = new MineFragment_3_3_0();
        ActivityController<FragmentHost> home = Screens.home(tab);
        click(tab.getView().findViewById(com.pribevan.xsb_mine.R.id.tv_nickname));
        // The for-result request is kept, and the plain started-activity queue is drained as well,
        // so no leftover start remains on the host.
        ShadowActivity.IntentForResult asked = shadowOf(home.get()).getNextStartedActivityForResult();
        shadowOf(home.get()).getNextStartedActivity();
        assertEquals("/LoginMainActivity", asked.intent.getData().getPath());
        // The host is paused while the login screens run and resumed only after the result is
        // delivered.
        home.pause();
        // The login page is started from a copy of the exact intent the tab asked with.
        LoginMainActivity main = screens.start(LoginMainActivity.class, new Intent(asked.intent));
        type((PhoneEditText) main.findViewById(R.id.et_phonenum), "13800000001");
        click(main.findViewById(R.id.tv_send_sms));
        LoginInputSmsActivity input = screens.next(main, LoginInputSmsActivity.class);
        // The number is shown on the next page grouped 3-4-4 with spaces.
        assertEquals("138 0000 0001", ((PhoneEditText) input.findViewById(R.id.et_phonenum)).getText().toString());

        PinEntryView pin = input.findViewById(R.id.pinEntryView);
        // wrong() gives a six-digit code that differs from the sent one, so the server must reject
        // it.
        enterPin(pin, wrong(AccountService.lastSmsCode("13800000001")));
        waitToast("验证码错误");
        assertFalse(XSBCoreApplication.getInstance().isLogin());

        enterPin(pin, AccountService.lastSmsCode("13800000001"));
        until(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals("1001", XSBCoreApplication.getInstance().getAccount().id);
        assertEquals("1001", serverSession(server).accountId);
        // the entry page hears the result through LoginManager and closes with RESULT_OK
        until(() -> shadowOf(main).getResultCode() == Activity.RESULT_OK);
        // The result is delivered to the host by hand with the request intent. The resumed tab
        // must then show the signed-in nickname.
        shadowOf(home.get()).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        home.resume();
        TextView nickname = tab.getView().findViewById(com.pribevan.xsb_mine.R.id.tv_nickname);
        until(() -> "Demo Reader".equals(nickname.getText().toString()));
        home.close();
    }

    @Test
    public void codeIsSentOnlyToAWellFormedPhoneAndChecksOnlySixDigits() {
        LoginMainActivity main = screens.start(LoginMainActivity.class);
        PhoneEditText phone = main.findViewById(R.id.et_phonenum);
        // A ten-digit number and one not starting with 1 are both refused with the format toast.
        // The toast record is reset each round, so the second wait sees a new toast.
        for (String bad : new String[]{"1380000000", "23800000001"}) {
            type(phone, bad);
            click(main.findViewById(R.id.tv_send_sms));
            waitToast("手机号格式错误");
            ShadowToast.reset();
        }
        // No code was sent for the short number, and no next screen was opened.
        assertNull(AccountService.lastSmsCode("1380000000"));
        assertNull(shadowOf(main).getNextStartedActivity());

        type(phone, "13800000001");
        click(main.findViewById(R.id.tv_send_sms));
        LoginInputSmsActivity input = screens.next(main, LoginInputSmsActivity.class);
        String code = AccountService.lastSmsCode("13800000001");
        // Only five of the six digits are entered, so no check should run. After the wait the user
        // is still signed out, and the server still holds the same code.
        enterPin(input.findViewById(R.id.pinEntryView), code.substring(0, 5));
        TestServer.until(500, () -> false);
        assertFalse(XSBCoreApplication.getInstance().isLogin());
        assertEquals(code, server.store().area("account").getJSONObject("sms_codes").getString("13800000001"));
    }

    @Test
    public void passwordLoginAsksForTheImageCaptchaAfterThreeWrongPasswords() {
        LoginPasswordActivity page = screens.start(LoginPasswordActivity.class);
        type((PhoneEditText) page.findViewById(R.id.et_name), "13800000001");
        EasyEditText password = page.findViewById(R.id.et_pwd);
        // Each round counts toasts before the click and waits for a new one, so the error read is
        // from this attempt and not the previous one.
        for (int i = 0; i < 3; i++) {
            type(password, "wrong" + i);
            int toasts = ShadowToast.shownToastCount();
            click(page.findViewById(R.id.btn_login));
            until(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("账号或密码错误", toast());
        }
        // The fourth attempt has the right password but must first pass the captcha dialog that
        // the failures triggered.
        type(password, "demo123");
        click(page.findViewById(R.id.btn_login));
        until(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
        CaptchaDialog captcha = (CaptchaDialog) ShadowDialog.getLatestDialog();
        JSONObject captchas = server.store().area("account").getJSONObject("captchas");
        until(() -> captchas != null && captchas.size() == 1);
        until(() -> captcha.getCaptchaImageView().getDrawable() != null);

        // The store's captchas map holds the one issued captcha, and its only value is the text
        // the user must type.
        type(captcha.getInputView(), (String) captchas.values().iterator().next());
        // The confirm button is found by its label in the dialog's view tree.
        click(withText(captcha.getWindow().getDecorView(), "确认"));
        until(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals("1001", serverSession(server).accountId);
    }

    @Test
    public void passwordLoginOfAnAccountThatMustResetOffersTheResetPage() {
        LoginPasswordActivity page = screens.start(LoginPasswordActivity.class);
        type((PhoneEditText) page.findViewById(R.id.et_name), "13800000002");
        type((EasyEditText) page.findViewById(R.id.et_pwd), "old1234");
        click(page.findViewById(R.id.btn_login));
        // An account flagged for reset gets a dialog whose right button offers the reset page
        // instead of signing in.
        until(() -> ShadowDialog.getLatestDialog() instanceof XSBDialog);
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        assertEquals("去重置密码", dialog.getTv_right().getText().toString());
        click(dialog.getTv_right());

        // The reset route carries the typed phone as an extra, the same extra AccountTest uses to
        // start the reset flow without typing.
        Intent reset = started(page);
        assertEquals("xsb://route/ResetPasswordActivity", reset.getDataString());
        assertEquals("13800000002", reset.getStringExtra(LoginRegisterKeys.RESET_DIALOG_PHONENUM));
        assertFalse(XSBCoreApplication.getInstance().isLogin());
    }

    @Test
    public void unknownPhoneRegistersWithTheSentCodeAndShowsTheAgreement() {
        LoginMainActivity main = screens.start(LoginMainActivity.class);
        type((PhoneEditText) main.findViewById(R.id.et_phonenum), "13900000009");
        click(main.findViewById(R.id.tv_send_sms));
        // An unknown number gets a dialog offering registration before any code screen appears.
        until(() -> ShadowDialog.getLatestDialog() instanceof XSBDialog);
        click(((XSBDialog) ShadowDialog.getLatestDialog()).getTv_right()); // 现在注册

        RegisterActivity register = screens.next(main, RegisterActivity.class);
        // The register page's pin view takes the code sent to the new number, which creates and
        // signs in the account.
        enterPin(register.findViewById(R.id.pin_entry_border), AccountService.lastSmsCode("13900000009"));
        until(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals("13900000009", XSBCoreApplication.getInstance().getAccount().phone_number);
        // The app's account id must match the session the server opened.
        assertEquals(serverSession(server).accountId, XSBCoreApplication.getInstance().getAccount().id);

        click(register.findViewById(R.id.tv_user_protocol_2));
        UserProtocolActivity agreement = screens.next(register, UserProtocolActivity.class);
        WebView web = agreement.findViewById(R.id.web_view);
        // The agreement page loads HTML data with a base URL. The test waits for that load, then
        // compares it with the server's user_agreement text.
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(server.store().area("account").getString("user_agreement"), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void codeResentToAnEditedNumberRegistersThatNumber() {
        // The page opens with a number, as if a code had already been sent to it.
        Intent intent = new Intent().putExtra(LoginRegisterKeys.registerPhoneNum, "13900000009");
        RegisterActivity register = screens.start(RegisterActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the first code's countdown
        type((PhoneEditText) register.findViewById(R.id.et_phonenum), "13900000008");
        click(register.findViewById(R.id.tv_send_sms));
        // Waits for a code to the edited number. The account created must carry that number, not
        // the one first passed in.
        until(() -> AccountService.lastSmsCode("13900000008") != null);
        enterPin(register.findViewById(R.id.pin_entry_border), AccountService.lastSmsCode("13900000008"));
        until(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals("13900000008", XSBCoreApplication.getInstance().getAccount().phone_number);
    }

    @Test
    public void thirdPartyLoginNeedsTheInstalledAppAndMakesAnAccountToBindAPhoneTo() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Only this one third-party package is installed, so its login row shows and the other
        // platform's row is gone.
        shadowOf(XSBCoreApplication.getInstance().getPackageManager()).installPackage(wechat);
        LoginMainActivity main = screens.start(LoginMainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_wechat).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_qq).getVisibility());

        // Third-party login creates a new account with a default nickname and adds a binding of
        // type 1 for it.
        click(main.findViewById(R.id.iv_wechat));
        until(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals("微信用户", XSBCoreApplication.getInstance().getAccount().nick_name);
        String id = serverSession(server).accountId;
        // Index 2, because the two bindings the store already held come first and the new one
        // follows them.
        JSONObject binding = (JSONObject) server.store().area("account").getJSONArray("third_bindings").get(2);
        assertEquals(id, binding.getString("account_id"));
        assertEquals(1, binding.getIntValue("type"));
        // no phone yet: on to binding one
        assertEquals("xsb://route/BindPhoneNumberActivity", started(main).getDataString());
    }

    /**
     * Any six-digit code other than the sent one: 654321 when the sent code is 123456, otherwise
     * 123456.
     */
    static String wrong(String code) {
        return code.equals("123456") ? "654321" : "123456";
    }
}
