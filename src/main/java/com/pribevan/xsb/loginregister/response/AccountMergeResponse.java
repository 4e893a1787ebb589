/*
 * Response holder whose nested AccountBean and SessionBean match the reply's account and session
 * objects. All fields are public and keep Java defaults when the reply omits them.
 */
package com.pribevan.xsb.loginregister.response;

/**
 * Answer of zbtxz/account_merge: the kept account and the session now logged in to it.
 */
public class AccountMergeResponse {
    public AccountBean account;
    public SessionBean session;

    public static class AccountBean {
        public String id;
        public String image_url;
        /**
         * Count and score fields are long, so large values do not overflow int.
         */
        public long invitation_number;
        public String nick_name;
        public String phone_number;
        public String ref_code;
        public String ref_user_code;
        public String ref_user_uid;
        public long total_score;
    }

    public static class SessionBean {
        public String account_id;
        public boolean anonymous;
        public String device_id;
        public boolean expired;
        public String id;
    }
}
