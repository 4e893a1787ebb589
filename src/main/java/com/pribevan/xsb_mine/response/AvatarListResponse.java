/*
 * portrait_list may be null if the reply lacks it, because nothing here sets a default.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.Avatar;

import java.util.List;

/**
 * The portraits the user may choose as avatar.
 */
public class AvatarListResponse extends BaseResponse {
    public List<Avatar> portrait_list;
}
