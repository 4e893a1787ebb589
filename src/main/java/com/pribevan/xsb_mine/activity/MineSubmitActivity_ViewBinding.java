/*
 * Connects MineSubmitActivity's feedback form: two word-count labels, a photo RecyclerView, the
 * content, contact and phone fields, a contact container and a delete button, all required. It
 * also hooks a TextWatcher onto the content field that forwards only afterTextChanged to the
 * activity. The watcher and the view are kept so that unbind can detach exactly that listener.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

/**
 * Binds MineSubmitActivity's form views; each change of the content text calls afterTextChanged.
 */
public class MineSubmitActivity_ViewBinding implements Unbinder {
  private MineSubmitActivity target;

  /**
   * This is held apart from target.mEtContent because unbind nulls the activity's field before it
   * removes the watcher.
   */
  private View view_et_content;

  private TextWatcher view_et_contentTextWatcher;

  @UiThread
  public MineSubmitActivity_ViewBinding(MineSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSubmitActivity_ViewBinding(final MineSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.mTvWordsTotal = Utils.findRequiredViewAsType(source, R.id.tv_words_total, "field 'mTvWordsTotal'", TextView.class);
    target.mTvWordsLeft = Utils.findRequiredViewAsType(source, R.id.tv_words_left, "field 'mTvWordsLeft'", TextView.class);
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    // The view is found as a plain View first and then cast, so one reference serves both the
    // field and the listener registration.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'afterTextChanged'");
    target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
    view_et_content = view;
    // The two empty callbacks exist because TextWatcher requires all three methods.
    view_et_contentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // This runs after every change to the text, including changes made by code such as
        // setText.
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view_et_contentTextWatcher);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mContactView = Utils.findRequiredView(source, R.id.view_contact, "field 'mContactView'");
    target.mDeleteBtn = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWordsTotal = null;
    target.mTvWordsLeft = null;
    target.mRvPhotos = null;
    target.mEtContent = null;
    target.mEtContact = null;
    target.mEtPhone = null;
    target.mContactView = null;
    target.mDeleteBtn = null;

    ((TextView) view_et_content).removeTextChangedListener(view_et_contentTextWatcher);
    view_et_contentTextWatcher = null;
    view_et_content = null;
  }
}
