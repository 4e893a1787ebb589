package com.pribevan.xsb.loginregister;

import static com.pribevan.xsb.loginregister.Screens.click;
import static com.pribevan.xsb.loginregister.Screens.enterPin;
import static com.pribevan.xsb.loginregister.Screens.serverSession;
import static com.pribevan.xsb.loginregister.Screens.type;
import static com.pribevan.xsb.loginregister.Screens.until;
import static com.pribevan.xsb.loginregister.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pribevan.testsupport.TestServer;
import com.pribevan.xsb.loginregister.activity.LoginInputSmsActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.zjrb.passport.AccountService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final TestServer server = new TestServer();
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void smsLoginWithTheSentCodeLogsInAndReportsBackToTheEntry() {
        LoginMainActivity main = screens.start(LoginMainActivity.class);
        type((PhoneEditText) main.findViewById(R.id.et_phonenum), "13800000001");
        click(main.findViewById(R.id.tv_send_sms));
        LoginInputSmsActivity input = screens.next(main, LoginInputSmsActivity.class);
        assertEquals("138 0000 0001", ((PhoneEditText) input.findViewById(R.id.et_phonenum)).getText().toString());

        PinEntryView pin = input.findViewById(R.id.pinEntryView);
        enterPin(pin, "00000");
        enterPin(pin, wrong(AccountService.lastSmsCode("13800000001")));
        waitToast("验证码错误");
        assertFalse(XSBCoreApplication.getInstance().isLogin());

        enterPin(pin, AccountService.lastSmsCode("13800000001"));
        until(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals("1001", XSBCoreApplication.getInstance().getAccount().id);
        assertEquals("1001", serverSession(server).accountId);
        // the entry page hears the result through LoginManager and closes with RESULT_OK
        until(() -> shadowOf(main).getResultCode() == Activity.RESULT_OK);
    }

    static String wrong(String code) {
        return code.equals("123456") ? "654321" : "123456";
    }
}
