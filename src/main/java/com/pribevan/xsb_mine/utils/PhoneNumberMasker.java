/*
 * Masks the fourth to seventh characters of a phone string.
 */
package com.pribevan.xsb_mine.utils;

import android.text.TextUtils;

/**
 * Hides the middle of a phone number: "13800001234" gives "138****1234".
 */
public final class PhoneNumberMasker {
    private PhoneNumberMasker() {
    }

    public static String mask(String phone) {
        // Null, empty or shorter than 11 comes back unchanged. A longer string keeps everything
        // after the seventh character.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
