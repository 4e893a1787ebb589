/*
 * The account details sit in rst, which can be read directly or through getRst; the getter returns
 * it as is.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineAccountDetails;

/**
 * The logged-in account's details.
 */
public class MineAccountDetailsResponse extends BaseResponse {
    public MineAccountDetails rst;

    public MineAccountDetails getRst() {
        return rst;
    }
}
