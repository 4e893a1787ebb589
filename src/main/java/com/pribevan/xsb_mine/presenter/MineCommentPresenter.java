/*
 * Loads the user's comments page by page, likes a comment, and deletes one of the user's own
 * comments after a confirm dialog. Results come back through getHttpData tagged 0 for the list, 1
 * for the like and 2 for the delete. Passing the same comment twice shows two separate dialogs.
 */
package com.pribevan.xsb_mine.presenter;

import android.app.Activity;

import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.interfaces.PhotoConfig;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.utils.MineApiManager;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

public class MineCommentPresenter extends IBasePresenter<IBaseView> {

    public void getMyCommentList(Long lastId) {
        BaseTask task = MineApiManager.getApi().getMyCommentList(new MinePageRequest(PhotoConfig.PAGE_SIZE, lastId));
        getHttpData(task, 0);
    }

    public void zan(String commentId) {
        BaseTask task = MineApiManager.getApi().zanComment(new ZanCommentRequest(commentId));
        getHttpData(task, 1);
    }

    /**
     * 删除我的评论
     */
    public void delete(Activity activity, final NewsCommentBean comment) {
        // Only comments flagged own can be deleted; for any other comment the method returns
        // silently without showing a dialog or sending a request.
        if (!comment.own) {
            return;
        }
        XSBDialog.show(activity, activity.getString(R.string.xsb_mine_comment_delete_confirm), null,
                activity.getString(R.string.xsb_mine_cancel), activity.getString(R.string.xsb_mine_confirm)
        ).setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onClick(XSBDialog dialog, boolean positive) {
                if (positive) {
                    // comment is captured as final so the listener can still read its id when the
                    // user answers later.
                    BaseTask task = MineApiManager.getApi().deleteComment(new DeleteCommentRequest(comment.id));
                    getHttpData(task, 2);

                }
                // Dismisses on both choices, so cancel closes the dialog without a request.
                dialog.dismiss();
            }
        });
    }
}
