/*
 * Stand-in for the maker's account SDK (com.zjrb.account.AccountApi), called with the access token
 * the app gets from zbtxz/get_access_token. Not rebuilt: each call goes to the server replacement's
 * "passport/..." routes. Bind answers 200002 for a wrong SMS code, 100006 when the phone belongs to
 * another account and this one already has a phone, 100012 when it can be merged instead.
 */
package com.zjrb.account;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zjrb.account.callback.AccountDetailCallback;
import com.zjrb.account.callback.ActionCallback;
import com.zjrb.account.model.AccountInfo;
import com.zjrb.passport.AccountService;
import com.zjrb.passport.PassportHttp;

import java.util.ArrayList;
import java.util.List;

public final class AccountApi {
    private AccountApi() {
    }

    public static void getAccountDetail(String accessToken, final AccountDetailCallback callback) {
        PassportHttp.post("passport/account_detail", AccountService.params("access_token", accessToken), new PassportHttp.Result() {
            @Override
            public void onData(JSONObject data) {
                AccountInfo info = new AccountInfo();
                info.setPhoneNum(data.getString("phone_number"));
                info.setPhoneBound(data.getBooleanValue("phone_bound"));
                List<AccountInfo.ThirdAccount> thirds = new ArrayList<>();
                JSONArray array = data.getJSONArray("third_accounts");
                for (int i = 0; array != null && i < array.size(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    AccountInfo.ThirdAccount third = new AccountInfo.ThirdAccount();
                    third.setId(o.getIntValue("id"));
                    third.setType(o.getIntValue("type"));
                    third.setName(o.getString("name"));
                    thirds.add(third);
                }
                info.setThirdAccounts(thirds);
                callback.onSuccess(info);
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    /** Removes the third-party binding with this id from the account. */
    public static void unbindThird(int id, String accessToken, ActionCallback callback) {
        PassportHttp.postAction("passport/unbind_third", AccountService.params("id", String.valueOf(id), "access_token", accessToken), callback);
    }

    public static void bindPhone(String phone, String accessToken, String smsCode, ActionCallback callback) {
        PassportHttp.postAction("passport/bind_phone", AccountService.params("phone", phone, "access_token", accessToken, "sms", smsCode), callback);
    }
}
