/*
 * Returns a page of MineCommentBean entries in comment_list, which can be read directly or through
 * getComment_list; the getter returns the same list object.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineCommentBean;

import java.util.List;

/**
 * One page of comments: the user's own, or the replies to them.
 */
public class MineCommentResponse extends BaseResponse {
    public List<MineCommentBean> comment_list;

    public List<MineCommentBean> getComment_list() {
        return comment_list;
    }
}
