/*
 * Lets the user add photos from the gallery or the camera and uploads them one at a time.
 * showPhotoPicker requests camera and storage permissions, then shows a bottom dialog that routes
 * to openGallery or openCamera. Both subscribe the same kind of observer, which turns each picked
 * Uri into a file path and passes it to the view with a running index. uploadPhotoList takes the
 * first path off the list, hands the rest back to the activity and uploads that one path under tag
 * 0.
 */
package com.pribevan.xsb_mine.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.activity.MinePhotoPickerActivity;
import com.pribevan.xsb_mine.interfaces.IPhotoPickerView;
import com.pribevan.xsb_mine.interfaces.PermissionCallback;
import com.pribevan.xsb_mine.interfaces.PhotoConfig;
import com.pribevan.xsb_mine.response.UploadFileResponse;
import com.pribevan.xsb_mine.utils.FileUtils;
import com.pribevan.xsb_mine.utils.MineApiManager;
import com.zjrb.bingo.core.ImagePicker;
import com.zjrb.bingo.entity.Result;
import com.zjrb.bingo.entity.annotation.Camera;
import com.zjrb.bingo.entity.annotation.Gallery;
import com.zjrb.bingo.support.BingoConfig;
import com.zjrb.bingo.support.xsb.XsbConfigBuilder;
import com.zjrb.bingo.support.xsb.ui.XsbImagePickerActivity;

import java.util.List;

public class PhotoPickerPresenter extends IBasePresenter<IPhotoPickerView> {

    /**
     * Position of the next picked photo within the current pick. It is reset to 0 when a new
     * subscription starts and incremented after each result.
     */
    private int mIndex;

    /**
     * Kept so the item listener can dismiss the dialog and onDestroy can close it if it is still
     * showing.
     */
    private Dialog mPhotoDialog;

    //region 添加照片

    /**
     * 申请权限后显示选图对话框
     */
    public void showPhotoPicker(final MinePhotoPickerActivity activity, final int maxCount) {

        // The dialog is built only in the granted callback. The denied callback is empty, so a
        // refused request ends with nothing shown.
        activity.requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(String... permission) {

                // show() returns and assigns mPhotoDialog before any tap can reach the listener,
                // so the listener's dismiss call finds it set.
                mPhotoDialog = XSBBottomDialog.show(activity, new XSBBottomDialog.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(View itemView, String item, int position, XSBBottomDialog dialog) {
                        mPhotoDialog.dismiss();
                        // position follows the order of the label array passed below: 0 is the
                        // album and 1 is the camera. Any other position is ignored.
                        switch (position) {
                            case 0://相册
                                openGallery(activity, maxCount);
                                break;

                            case 1://拍照
                                openCamera(activity);
                                break;

                            default:
                                break;
                        }
                    }
                }, new String[]{activity.getString(R.string.xsb_mine_album), activity.getString(R.string.xsb_mine_camera)});
            }

            @Override
            public void onPermissionsDenied(String... permission) {

            }
        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initMyImagePicker(MinePhotoPickerActivity activity) {
        // Built once and reused for every camera pick. openGallery instead builds a new picker on
        // each call with its own gallery config.
        if (mMyImagePicker == null) {
            mMyImagePicker = new ImagePicker.Builder().with(activity).build().create(PickerApi.class);
        }
    }

    /**
     * 拍照
     */
    private void openCamera(MinePhotoPickerActivity activity) {
        initMyImagePicker(activity);
        mMyImagePicker.pickFromCamera().subscribe(addPhotoResult(activity));

    }

    /**
     * 相册
     */
    private void openGallery(final MinePhotoPickerActivity activity, final int maxCount) {
        // maxCount caps multi-selection. The config also turns on the camera tile and lays the
        // grid out in GRID_SPAN columns.
        new ImagePicker.Builder().with(activity)
                .addCustomGallery(PickerApi.PICKER_KEY, XsbImagePickerActivity.class, new XsbConfigBuilder(BingoConfig.isDebug(), false)
                        .multiSelect(true)
                        .maxCount(maxCount)
                        .showCamera(true)
                        .spanCount(PhotoConfig.GRID_SPAN)
                        .theme(R.style.imagepicker_Xsb_Style)
                        .build()) // style控制主题
                .build() // build ImagePicker
                .create(PickerApi.class)// 绑定接口
                .pickFromGallery()
                .subscribe(addPhotoResult(activity));
    }

    private Observer<Result> addPhotoResult(final Activity activity) {
        // A raw Observer is returned as Observer<Result>, so onNext receives Object and casts it
        // back to Result.
        return new Observer() {
            @Override
            public void onNext(Object t) {
                handlePhoto((Result) t);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Resetting here makes each pick number its photos from 0. For example, three
                // gallery photos arrive as 0, 1 and 2.
                mIndex = 0;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // The stack trace is printed, and the view gets one generic failure message
                // whatever the cause.
                v.onAddPhotoFailed(activity.getString(R.string.xsb_mine_photo_add_failed));
            }

            public void handlePhoto(Result data) {
                Uri uri = data.getUri();
                String path = FileUtils.getPathFromUri(activity, uri);
                // The boolean returned by the view is ignored; the index advances regardless.
                v.onAddPhotoSuccess(mIndex, path);
                mIndex++;
            }
        };

    }

    //endregion 添加照片

    //region 上传照片

    public void uploadPhotoList(MinePhotoPickerActivity activity, List<String> photoList) {
        // Removes the first path from the caller's own list. An empty list makes remove(0) throw
        // IndexOutOfBoundsException, and a list that can't be modified also fails here.
        String path = photoList.remove(0);
        // The shortened list is handed back to the activity. This call uploads only the removed
        // path.
        activity.setFilePathList(photoList);

        v.showProgressDialog(activity.getString(R.string.xsb_mine_photo_uploading), false);
        uploadPhoto(path);
    }

    /**
     * 上传照片
     */
    public void uploadPhoto(String file) {
        BaseTask<RT<UploadFileResponse>> task = MineApiManager.getApi().uploadFile();
        // Sets the upload type so that the path added by putFile under the field name "file" is
        // sent as a file.
        task.setApiType(ApiType.POST_UPLOAD);
        task.putFile("file", file);
        // Tag 0 marks upload results. The subclasses use other tags: 1 in MineSubmitPresenter and
        // 10 to 12 in MineInvitationPresenter.
        getHttpData(task, 0);
    }
    //endregion 上传照片

    @Override
    public void onDestroy() {
        // Closes the source dialog if it is still open before the base teardown, so it does not
        // outlive the presenter.
        if (mPhotoDialog != null && mPhotoDialog.isShowing()) {
            mPhotoDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Set by initMyImagePicker and null until the first camera pick.
     */
    private PickerApi mMyImagePicker;

    /**
     * 图片选取api
     */
    public interface PickerApi {
        /**
         * The picker library implements these methods from their annotations when
         * create(PickerApi.class) is called. PICKER_KEY links pickFromGallery to the custom
         * gallery that openGallery registers under the same key.
         */
        String PICKER_KEY = "key_xsb_picker";

        @Camera
        Observable<Result> pickFromCamera();

        @Gallery(key = PICKER_KEY)
        Observable<Result> pickFromGallery();
    }
}
