/*
 * matches() needs the whole string to fit, so spaces, a +86 prefix or 12 digits all fail, and null
 * returns false.
 */
package com.pribevan.xsb.loginregister.utils;

import java.util.regex.Pattern;

/**
 * Mainland mobile numbers: 11 digits starting with 1.
 */
public class PhoneValidator {
    private static final Pattern PHONE = Pattern.compile("1[0-9]{10}");

    public static boolean isValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
