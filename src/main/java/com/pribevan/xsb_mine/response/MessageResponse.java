/*
 * Each list entry wraps its notice in MessageWrapper.account_notice_dto, whose push_time serves as
 * the next page's cursor.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MessageWrapper;

import java.util.List;

/**
 * One page of notices of the message centre.
 */
public class MessageResponse extends BaseResponse {
    public List<MessageWrapper> notice_list;
}
