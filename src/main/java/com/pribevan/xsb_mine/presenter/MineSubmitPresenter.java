/*
 * Joins the photo URLs with commas and submits them together with the text. Either a news report
 * or plain content is sent, and the result comes back under tag 1.
 */
package com.pribevan.xsb_mine.presenter;

import android.text.TextUtils;

import com.core.network.BaseTask;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.utils.MineApiManager;

import java.util.List;

/**
 * type 1 sends a news report with contact name and phone; any other type sends plain content.
 */
public class MineSubmitPresenter extends PhotoPickerPresenter {

    /**
     * 提交
     */
    public void submit(int type, String content, String contact, String phone, List<String> photoList) {
        StringBuilder photos = new StringBuilder();
        // A null or empty photoList leaves the builder empty.
        if (null != photoList && photoList.size() > 0) {
            for (String url : photoList) {
                photos.append(",").append(url);
            }
        }
        String imgList = photos.toString();

        if (imgList.length() > 0) {
            // Every URL was prefixed with a comma, so the first character is dropped. For example,
            // [a, b] builds ",a,b", which becomes "a,b".
            imgList = imgList.substring(1);
        }

        BaseTask task;
        if (type == 1) {
            // An empty image string, whether from a null list or one with no photos, is sent as
            // null rather than "".
            task = MineApiManager.getApi().reportNews(new ReportNewsRequest(contact, phone, content, TextUtils.isEmpty(imgList) ? null : imgList));
        } else {
            task = MineApiManager.getApi().submit(new SubmitRequest(content, TextUtils.isEmpty(imgList) ? null : imgList));
        }
        getHttpData(task, 1);

    }
}
