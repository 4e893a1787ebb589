package com.pribevan.xsb_mine.interfaces;

import com.pribevan.mvp.view.IBaseView;

import java.util.List;

/**
 * View contract for picking and uploading photos; presenters call these from picker and network
 * callbacks.
 */
public interface IPhotoPickerView extends IBaseView {

    /**
     * 通知UI添加照片
     * @param index  照片索引
     * @param path  照片路径
     */
    boolean onAddPhotoSuccess(int index, String path);

    /**
     * 添加图片失败
     */
    void onAddPhotoFailed(String msg);

    /**
     * 上传图片成功
     */
    void onUploadPhotoSuccess(List<String> photoList);

    /**
     * 图片上传失败
     */
    void onUploadPhotoFailed(String msg);

}
