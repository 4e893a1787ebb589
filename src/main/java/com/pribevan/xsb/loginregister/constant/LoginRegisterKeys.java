/*
 * Holds the string keys that login and register screens share, such as the Bundle keys phoneClick
 * uses for the source screen and the bound phone number. Every value is the key's own text. None
 * of the fields is final, so any of them can be reassigned at run time.
 */
package com.pribevan.xsb.loginregister.constant;

public class LoginRegisterKeys {
    public static String REGISTER_PHONENUM = "REGISTER_PHONENUM";
    public static String LOGIN_PHONENUM = "LOGIN_PHONENUM";
    public static String RESET_DIALOG_PHONENUM = "RESET_DIALOG_PHONENUM";
    public static String RESET_PHONENUM = "RESET_PHONENUM";
    public static String RESET_PHONENUM_INPUT = "RESET_PHONENUM_INPUT";
    public static String RESET_SMS = "RESET_SMS";
    //绑定页面所需要的手机号
    public static String BIND_PHONENUM = "BIND_PHONENUM";

    public static String TIME = "time";
    public static String SHUT_DOWN = "shut_down";
    /**
     * 从哪个界面跳入登录注册界面的来源
     */
    public static String LOGINREGISTER_FROM = "loginregister_from";

    /**
     * 是否重新绑定
     */
    public static String REBIND = "rebind";

    // The screens read the keys under these names; each carries the value of its upper-case twin.
    public static String registerPhoneNum = REGISTER_PHONENUM;
    /**
     * These aliases are copied once, when the class is initialized. If an upper-case key is
     * reassigned later, its lower-case alias keeps the old value.
     */
    public static String loginPhoneNum = LOGIN_PHONENUM;
    public static String resetDialogPhoneNum = RESET_DIALOG_PHONENUM;
    public static String resetPhoneNum = RESET_PHONENUM;
    public static String resetPhoneNumInput = RESET_PHONENUM_INPUT;
    public static String resetSms = RESET_SMS;
    public static String bindPhoneNum = BIND_PHONENUM;
    public static String time = TIME;
    public static String shutDown = SHUT_DOWN;
    public static String loginRegisterFrom = LOGINREGISTER_FROM;
    public static String rebind = REBIND;
}
