/*
 * Runs one screen for two kinds of submission. Type 1 (the default) uses the report strings and
 * also requires a contact name and phone; any other type hides those fields. Photos sit in a grid
 * whose adapter keeps a trailing null entry as the "add" cell. A remove request starts a manual
 * drag, and dropping the photo on the bottom delete zone removes it. Submitting first validates
 * the fields. With photos it uploads them through the presenter, and onUploadPhotoSuccess(List)
 * then sends the form with the returned list; without photos it submits straight away and waits
 * for onSubmitSuccess or onSubmitFailed.
 */
package com.pribevan.xsb_mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.share.DensityUtil;
import com.pribevan.share.ToastHelper;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.adapter.PhotoPickerAdapter;
import com.pribevan.xsb_mine.presenter.MineSubmitPresenter;
import com.pribevan.xsb_mine.response.UploadFileResponse;
import com.pribevan.xsb_mine.utils.FileUtils;
import com.pribevan.xsb_mine.utils.ImageUtils;
import com.pribevan.xsb_mine.utils.GridSpacingUtils;
import com.pribevan.xsb_mine.utils.ActivityJumper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description：提交反馈、举报界面。。。都在这了
 */
public class MineSubmitActivity extends MinePhotoPickerActivity<MineSubmitPresenter> {

    /**
     * Read from the "type" extra in initView (default 1); every branch treats 1 as the report form
     * and anything else as feedback.
     */
    int mType;

    @BindView(R2.id.tv_words_total)
    TextView mTvWordsTotal;

    @BindView(R2.id.tv_words_left)
    TextView mTvWordsLeft;

    @BindView(R2.id.rv_photos)
    RecyclerView mRvPhotos;

    @BindView(R2.id.et_content)
    EditText mEtContent;

    @BindView(R2.id.et_contact)
    EditText mEtContact;

    @BindView(R2.id.et_phone)
    EditText mEtPhone;

    @BindView(R2.id.view_contact)
    View mContactView;

    /**
     * Shown only while a photo is being dragged; its selected state signals that the dragged photo
     * is over the delete zone.
     */
    @BindView(R2.id.delete_btn)
    View mDeleteBtn;

    /**
     * Stays null until initRecyclerView runs from the posted Runnable, so code that reads it
     * assumes the grid has been built.
     */
    PhotoPickerAdapter mPhotoAdapter;

    /**
     * Created after the adapter's remove listener, which only uses it later when a remove is
     * requested.
     */
    ItemTouchHelper mItemTouchHelper;

    @Override
    public void initView(MineSubmitPresenter presenter) {
        // A missing extra yields 1, so the screen falls back to the report form with contact and
        // phone fields.
        mType = getIntent().getIntExtra("type", 1);
        titleView.setTitle(mType == 1 ? R.string.xsb_mine_report : R.string.xsb_mine_feedback);
        titleView.getTv_right_one().setTextColor(getResources().getColor(R.color.color_normal_theme));
        mEtContent.setHint(mType == 1 ? R.string.xsb_mine_report_hint : R.string.xsb_mine_feedback_hint);
        // Caps the content at 200 characters, which keeps the 200 − length counter in
        // afterTextChanged non-negative.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        if (mType == 1) {
            mEtPhone.setText(XSBCoreApplication.getInstance().getAccount().mobile);
        } else {
            mContactView.setVisibility(View.GONE);
        }
        mRvPhotos.setNestedScrollingEnabled(false);
        // Deferred to the view's message queue, so the grid is built after initView returns.
        mRvPhotos.post(new Runnable() {
            @Override
            public void run() {
                initRecyclerView();
            }
        });
    }

    private void initRecyclerView() {
        final int span = getResources().getInteger(R.integer.xsb_mine_submit_photo_span);
        int spacing = DensityUtil.dip2px(getApplicationContext(), 10);
        int size = DensityUtil.getScreenWidth(this) - 2 * getResources().getDimensionPixelSize(R.dimen.xsb_mine_default_margin_left);
        // Splits the row width left after span − 1 gaps; e.g. span 4, size 1000px and spacing 30px
        // give (1000 − 90) / 4 = 227px per cell.
        int itemSize = (size - spacing * (span - 1)) / span;
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, span));
        mPhotoAdapter = new PhotoPickerAdapter(this, R.layout.xsb_mine_adapter_photo_list_item, itemSize, 3, new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String data, int pos) {
                // Only the trailing null placeholder opens the picker. The request count is 3
                // minus the real photos, e.g. two photos plus placeholder give count 3 and a
                // request for 1 more.
                if (pos == mPhotoAdapter.getItemCount() - 1 && data == null) {
                    //添加图片
                    presenter.showPhotoPicker(MineSubmitActivity.this, 3 - (mPhotoAdapter.getItemCount() - 1));
                } else {
                    //浏览图片
                    ArrayList<String> photoList = new ArrayList<>(mPhotoAdapter.getData());
                    // The placeholder is dropped so the browser receives real paths only; since it
                    // is always last, pos still indexes the same photo.
                    if (photoList.get(photoList.size() - 1) == null) {
                        photoList.remove(photoList.size() - 1);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("photoList", photoList);
                    bundle.putInt("index", pos);
                    ActivityJumper.jumpForResult(MineSubmitActivity.this, getString(R.string.xsb_mine_activity_MinePhotoBrowserActivity), bundle, 1000);
                }
            }
        }, new PhotoPickerAdapter.PhotoRemoveListener() {
            @Override
            public void onPhotoRemoveRequested(int position) {
                // The add cell cannot be dragged or removed.
                if (position == mPhotoAdapter.getItemCount() - 1 &&
                        mPhotoAdapter.getData().get(mPhotoAdapter.getItemCount() - 1) == null
                        ) {
                    return;
                }
                RecyclerView.ViewHolder viewHolder = mRvPhotos.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    // Marks this holder so onChildDraw applies delete-zone logic only to it, then
                    // starts the drag manually because long-press dragging is disabled.
                    mPhotoAdapter.setPendingHolder(viewHolder);
                    viewHolder.itemView.setScaleX(1.1f);
                    viewHolder.itemView.setScaleY(1.1f);
                    mItemTouchHelper.startDrag(viewHolder);
                    mDeleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        mRvPhotos.addItemDecoration(
                GridSpacingUtils.createItemDecoration(size, itemSize, span, 0, spacing, false));
        mRvPhotos.setAdapter(mPhotoAdapter);
        // Starts with just the null placeholder, so getItemCount() == 1 means no photos anywhere
        // in this class.
        mPhotoAdapter.setData(new ArrayList<String>() {{
            add(null);
        }});
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            // Set in getAnimationDuration, which ItemTouchHelper calls when the finger lifts to
            // animate the release, and cleared in clearView.
            private boolean dragging;

            // The delete zone is the bottom 54dp of the screen, e.g. 1920px height at 3x density
            // gives 1920 − 162 = 1758.
            private int deleteZoneTop = DensityUtil.getScreenHeight(getApplicationContext())
                    - DensityUtil.dip2px(getMyContext(), 54);

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                // Refusing a target that is the null placeholder keeps the add cell pinned last.
                if (viewHolder1.getAdapterPosition() == mPhotoAdapter.getItemCount() - 1 &&
                        mPhotoAdapter.getData().get(viewHolder1.getAdapterPosition()) == null) {
                    return false;
                }
                mPhotoAdapter.moveItem(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                dragging = true;
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (viewHolder == mPhotoAdapter.getPendingHolder()) {
                    int[] location = new int[2];
                    viewHolder.itemView.getLocationInWindow(location);
                    // dropped onto the delete area at the bottom of the screen
                    if (location[1] >= deleteZoneTop - viewHolder.itemView.getHeight()) {
                        mDeleteBtn.setSelected(true);
                        // Only after release does a photo over the zone get deleted; while still
                        // held, the button just turns selected.
                        if (dragging) {
                            mPhotoAdapter.setPendingHolder(null);
                            viewHolder.itemView.setVisibility(View.INVISIBLE);
                            String deletePath = mPhotoAdapter.removeItem(viewHolder.getAdapterPosition());
                            // Also deletes the file when it is a compressed copy made in
                            // onAddPhotoSuccess, never the user's own photo.
                            if (ImageUtils.isCompressedCopy(deletePath)) {
                                FileUtils.deleteFile(deletePath);
                            }
                            // Skips super.onChildDraw so the removed, now invisible view is not
                            // drawn at its drag offset.
                            return;
                        }
                    } else {
                        mDeleteBtn.setSelected(false);
                    }
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Rebinds everything after moves or removals and undoes the 1.1 scale, so no cell
                // keeps drag state.
                mPhotoAdapter.notifyDataSetChanged();
                dragging = false;
                mPhotoAdapter.setPendingHolder(null);
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
                mDeleteBtn.setVisibility(View.GONE);
            }
        });
        mItemTouchHelper.attachToRecyclerView(mRvPhotos);
    }

    @Override
    protected void onLeftOneClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onRightOneClick(View v) {
        // Content is trimmed, so whitespace-only text counts as empty.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast(this, getString(mType == 1 ? R.string.xsb_mine_report_empty : R.string.xsb_mine_feedback_empty));
            return;
        }
        String contact = null, phone = null;
        if (mType == 1) {
            contact = mEtContact.getText().toString().trim();
            if (TextUtils.isEmpty(contact)) {
                ToastHelper.showToast(this, getString(R.string.xsb_mine_report_contact_empty));
                return;
            }
            phone = mEtPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastHelper.showToast(this, getString(R.string.xsb_mine_report_phone_empty));
                return;
            }
            // Only the length is checked: fewer than 11 characters is rejected, longer input
            // passes.
            if (phone.length() < 11) {
                ToastHelper.showToast(this, getString(R.string.xsb_mine_report_phone_format));
                return;
            }
        }
        // More than one item means at least one real photo, since the null placeholder accounts
        // for one entry.
        if (mPhotoAdapter.getItemCount() > 1) {
            List<String> photoList = new ArrayList<>(mPhotoAdapter.getData());
            if (photoList.get(photoList.size() - 1) == null) {
                photoList.remove(photoList.size() - 1);
            }
            long total = 0;
            for (String file : photoList) {
                // Sums the sizes of all selected files before any upload starts.
                total += FileUtils.getFileSize(file);
            }
            // The limit is 30 × 1024 × 1024 bytes for all photos together, not per photo.
            if (total > 31457280L) {
                //大小超过30M
                ToastHelper.showToast(this, getString(R.string.xsb_mine_photo_upload_too_large));
                return;
            }
            // The form itself is sent later, from onUploadPhotoSuccess(List), with the uploaded
            // result.
            presenter.uploadPhotoList(this, photoList);
        } else {

            showProgressDialog(getString(R.string.xsb_mine_waiting));
            presenter.submit(mType, content, contact, phone, null);

        }

    }

    @Override
    public void onBackPressed() {
        // Contact and phone count toward "nothing entered" only on the type 1 form, where they are
        // visible.
        boolean noneWords = TextUtils.isEmpty(mEtContent.getText().toString().trim());
        if (mType == 1) {
            noneWords = noneWords
                    && TextUtils.isEmpty(mEtContact.getText().toString().trim())
                    && TextUtils.isEmpty(mEtPhone.getText().toString());
        }
        // Leaves silently only when there are no photos and no text; otherwise a confirm dialog
        // decides, and cancel just dismisses it.
        if ((mPhotoAdapter.getItemCount() <= 1) && noneWords) {
            finish();
        } else {
            XSBDialog.show(this, getString(R.string.xsb_mine_report_quit_hint), null, getString(R.string.xsb_mine_cancel), getString(R.string.xsb_mine_report_quit_confirm))
                    .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(XSBDialog dialog, boolean is_ok) {
                            dialog.dismiss();
                            if (is_ok) {
                                finish();
                            }
                        }
                    });
        }
    }

    @OnTextChanged(value = R2.id.et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        String before = s.toString();
        // replaceAll is a single pass, so "\n\n\n" becomes "\n\n"; setText then fires this
        // callback again, which collapses it to "\n".
        if (before.contains("\n\n")) {
            //内容中中不允许出现连续的换行
            mEtContent.setText(before.replaceAll("\n\n", "\n"));
            // setText resets the cursor, so it is moved back to the end.
            mEtContent.setSelection(mEtContent.length());
        }
        int length = mEtContent.length();
        mTvWordsTotal.setText(String.valueOf(length));
        mTvWordsLeft.setText("/" + (200 - length));
        // Counter colour: support colour at 0, theme colour at the 200 limit, important colour in
        // between.
        if (mEtContent.length() == 0) {
            mTvWordsTotal.setTextColor(getResources().getColor(R.color.color_text_color_support));
        } else if (mEtContent.length() == 200) {
            mTvWordsTotal.setTextColor(getResources().getColor(R.color.color_normal_theme));
        } else {
            mTvWordsTotal.setTextColor(getResources().getColor(R.color.color_text_color_important));
        }
    }

    @Override
    public boolean onAddPhotoSuccess(int position, String result) {
        if (super.onAddPhotoSuccess(position, result)) {
            // GIFs keep their original path; other images use the compressed copy only when it
            // exists and is non-empty.
            if (!result.endsWith(".gif")) {
                File file = ImageUtils.compressImage(new File(result), false);
                if (file != null && file.length() > 0) {
                    result = file.getAbsolutePath();
                }
            }
            // Inserting at 0 keeps the null placeholder last.
            mPhotoAdapter.insertItem(0, result);
            return true;
        }
        // position + 1 gives the user a 1-based photo number.
        ToastHelper.showToast(this, String.format(getString(R.string.xsb_mine_photo_add_failed_not_exist), position + 1));
        return false;
    }

    @Override
    @MvpNetResult(isSuccess = false)
    public void onUploadPhotoFailed(String msg, int code) {
        super.onUploadPhotoFailed(msg, code);
    }

    @Override
    @MvpNetResult
    public void onUploadPhotoSuccess(UploadFileResponse data) {
        super.onUploadPhotoSuccess(data);
    }

    @Override
    public void onUploadPhotoSuccess(List<String> result) {
        // Reads the fields again at upload time rather than reusing values from onRightOneClick.
        String content = mEtContent.getText().toString().trim();
        String contact = null, phone = null;
        if (mType == 1) {
            contact = mEtContact.getText().toString().trim();
            phone = mEtPhone.getText().toString();
        }
        presenter.submit(mType, content, contact, phone, result);
    }

    /**
     * netRequestCode 1 separates the submit result from the upload callbacks, which carry the
     * default code.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onSubmitSuccess(BaseResponse data) {
        disMissProgress();
        ToastHelper.showCornerToast(this, getString(mType == 1 ? R.string.xsb_mine_report_success : R.string.xsb_mine_feedback_success));
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onSubmitFailed(String msg, int code) {
        disMissProgress();
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("photoList");
                if (list != null) {
                    mPhotoAdapter.clearItems();
                    // Inserting from last to first at position 0 keeps the browser's order: [a, b,
                    // c] inserts c, then b, then a, giving a, b, c ahead of whatever clearItems
                    // leaves.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        mPhotoAdapter.insertItem(0, list.get(i));
                    }
                }
            }
        }
    }


}
