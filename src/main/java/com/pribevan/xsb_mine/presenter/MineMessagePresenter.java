/*
 * Loads the user's replies and messages page by page, likes a comment and deletes a message, each
 * through getHttpData with tags 0 to 3. onDestroy also tears down a nested comment presenter if
 * one is set.
 */
package com.pribevan.xsb_mine.presenter;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.interfaces.PhotoConfig;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.utils.MineApiManager;

public class MineMessagePresenter extends IBasePresenter {
    /**
     * Never assigned in this class, so it stays null unless something in the package sets it;
     * onDestroy checks for null for that reason.
     */
    MineCommentPresenter mMineCommentPresenter;

    //我的回复
    public void getMyReplyList(Long lastId) {
        MinePageRequest request = new MinePageRequest(PhotoConfig.PAGE_SIZE, lastId);
        BaseTask task = MineApiManager.getApi().getMyReplyList(request);
        getHttpData(task, 0);
    }

    //我的消息列表
    public void getMessageList(Long lastId) {
        MinePageRequest request = new MinePageRequest(PhotoConfig.PAGE_SIZE, lastId);
        BaseTask task = MineApiManager.getApi().getMessageList(request);
        getHttpData(task, 1);
    }

    //消息列表：点赞
    public void zan(String comment_id) {
        BaseTask task = MineApiManager.getApi().zanComment(new ZanCommentRequest(comment_id));
        // Same like endpoint as MineCommentPresenter.zan, but reported under tag 2 here.
        getHttpData(task, 2);
    }

    //删除消息
    public void deleteMessage(long message_id) {
        BaseTask task = MineApiManager.getApi().deleteMessage(new DeleteMessageRequest(message_id));
        getHttpData(task, 3);
    }

    @Override
    public void onDestroy() {
        if (null != mMineCommentPresenter) {
            mMineCommentPresenter.onDestroy();
        }
        // The nested presenter is destroyed before this presenter's own teardown runs.
        super.onDestroy();
    }
}
