/*
 * Base for screens that pick photos and upload them through a PhotoPickerPresenter.
 * requestPermissions asks only for permissions not yet granted, with request code 0, and reports
 * back through one stored callback. Uploads run one at a time: setFilePathList fills a queue of
 * paths and resets the URL list. Each successful upload appends its URL and starts the next path
 * taken from the head of the queue. When the queue is empty, the collected URLs go to the list
 * overload of onUploadPhotoSuccess. The first upload call is made outside these methods.
 */
package com.pribevan.xsb_mine.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.share.ToastHelper;
import com.pribevan.xsb_mine.interfaces.IPhotoPickerView;
import com.pribevan.xsb_mine.interfaces.PermissionCallback;
import com.pribevan.xsb_mine.presenter.PhotoPickerPresenter;
import com.pribevan.xsb_mine.response.UploadFileResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择与上传
 */
public abstract class MinePhotoPickerActivity<P extends PhotoPickerPresenter>  extends BaseActivity<P> implements IPhotoPickerView {

    /**
     * Only one callback is held, so a newer request replaces the listener of an earlier one.
     */
    private PermissionCallback mPermissionRequestListener;
    private List<String> mFilePathList;
    private List<String> mFileUrlList;

    //===================================权限================================================

    public void requestPermissions(PermissionCallback listener, String... permissions){
        mPermissionRequestListener = listener;
        // Filtering works on a copy, so the caller's original array stays intact for
        // onPermissionsGranted.
        List<String> needRequestList = new ArrayList<>();
        for (String permission : permissions){
            needRequestList.add(permission);
        }
        //剔除已拥有的权限
        for (int i = needRequestList.size() -1; i >= 0; i --){
            if(ActivityCompat.checkSelfPermission(this, needRequestList.get(i)) == PackageManager.PERMISSION_GRANTED){
                needRequestList.remove(i);
            }
        }
        // If everything is already granted, including an empty argument list, the callback runs at
        // once with the original array and no system dialog is shown.
        if(needRequestList.size() == 0){
            if(mPermissionRequestListener != null){
                mPermissionRequestListener.onPermissionsGranted(permissions);
            }
        }else{
            ActivityCompat.requestPermissions(this, needRequestList.toArray(new String[needRequestList.size()]), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,  @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as Android delivers for an interrupted request, produces no
        // callback.
        if (requestCode == 0 && grantResults != null && grantResults.length > 0) {
            List<String> deniedPermissionsList = new ArrayList<>();
            boolean allGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    deniedPermissionsList.add(permissions[i]);
                }
            }
            if(mPermissionRequestListener != null){
                if(allGranted){
                    // The permissions array here holds only those actually requested, not the
                    // already-granted ones filtered out earlier.
                    mPermissionRequestListener.onPermissionsGranted(permissions);
                }else{
                    mPermissionRequestListener.onPermissionsDenied(deniedPermissionsList.toArray(new String[deniedPermissionsList.size()]));
                }
            }
        }
    }

    //=====================================需要上传的文件处理======================================

    public void setFilePathList(List<String> filePathList) {
        // Both lists are reused. The URL list is cleared so that a new batch does not carry URLs
        // from the last one, and the paths are copied so that remove(0) never consumes the
        // caller's list.
        if(mFilePathList == null){
            mFilePathList = new ArrayList<>();
        }else{
            mFilePathList.clear();
        }
        mFilePathList.addAll(filePathList);
        if(mFileUrlList == null){
            mFileUrlList = new ArrayList<>();
        }else{
            mFileUrlList.clear();
        }
    }

    @Override
    public void onUploadPhotoFailed(String tips) {
        ToastHelper.showToast(this, tips);
    }

    @Override
    public boolean onAddPhotoSuccess(final int index, String filePath) {
        File file = new File(filePath);
        // A pick counts only if the file exists and is not empty.
        if(file.exists() && file.length() > 0){//成功选取图片
            return true;
        }
        return false;
    }

    @Override
    public void onAddPhotoFailed(String tips) {
        ToastHelper.showToast(this, tips);
    }

    /**
     * Unlike the one-argument overload, this one also dismisses the progress indicator.
     */
    public void onUploadPhotoFailed(String tips, int code) {
        disMissProgress();
        ToastHelper.showToast(this, tips);
    }

    public void onUploadPhotoSuccess(UploadFileResponse result) {
        // Requires setFilePathList to have run first so that both lists exist. Example: with [b,
        // c] queued, a success appends its URL and uploads b, leaving [c]. The success after c
        // finds the queue empty and hands over all URLs in upload order.
        String url = result.getUrl();
        mFileUrlList.add(url);
        if(mFilePathList.size() == 0){//上传完所有图片
            onUploadPhotoSuccess(mFileUrlList);
        }else{
            presenter.uploadPhoto(mFilePathList.remove(0));
        }
    }
}
