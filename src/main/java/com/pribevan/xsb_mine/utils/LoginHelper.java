/*
 * A static check against XSBCoreApplication's login flag that can also start the login screen for
 * a result.
 */
package com.pribevan.xsb_mine.utils;

import android.support.v4.app.Fragment;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.R;

/**
 * Login check of the Mine tab. The login screen is started from the fragment itself, so that its
 * result comes back to the fragment's onActivityResult.
 */
public final class LoginHelper {
    private LoginHelper() {
    }

    /**
     * @param openLoginIfNot start the login screen when not logged in
     * @return whether the user is logged in
     */
    public static boolean checkLogin(Fragment fragment, boolean openLoginIfNot, int requestCode) {
        boolean login = XSBCoreApplication.getInstance().isLogin();
        // Returns the state at call time. A login started here is seen only later, through the
        // fragment's onActivityResult with requestCode.
        if (!login && openLoginIfNot) {
            ActivityJumper.jumpForResult(fragment, fragment.getString(R.string.loginregister_login_path), requestCode);
        }
        return login;
    }

    public static boolean checkLogin(Fragment fragment, boolean openLoginIfNot) {
        // requestCode -1 is passed for callers that don't use the result.
        return checkLogin(fragment, openLoginIfNot, -1);
    }
}
