/*
 * Binds MineInfoActivity's view fields to views looked up by id under a source view (the window's
 * decor view by default). It attaches a debouncing click listener to five views, and each listener
 * forwards to target.onClick. The five clickable views are also kept in their own fields, so that
 * unbind can detach their listeners after clearing the activity's fields. Unbinding twice throws.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.item.ItemLayout;
import com.pribevan.xsb_mine.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  /**
   * These references exist only so that unbind can remove the listeners; the avatar and account
   * rows have no field in the activity.
   */
  private View viewItemNickname;

  private View viewItemPhone;

  private View viewItemInvitation;

  private View viewRlAvatar;

  private View viewItemAccount;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // The decor view contains the whole content tree, so every id is searched under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or has the wrong type; the quoted text names
    // the field or method in that error.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_nickname, "field 'mItemNickname' and method 'onClick'");
    target.mItemNickname = Utils.castView(view, R.id.item_nickname, "field 'mItemNickname'", ItemLayout.class);
    viewItemNickname = view;
    // The debouncing listener filters out rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_phone, "field 'mItemPhone' and method 'onClick'");
    target.mItemPhone = Utils.castView(view, R.id.item_phone, "field 'mItemPhone'", ItemLayout.class);
    viewItemPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_invitation, "field 'mItemInvitation' and method 'onClick'");
    target.mItemInvitation = Utils.castView(view, R.id.item_invitation, "field 'mItemInvitation'", ItemLayout.class);
    viewItemInvitation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mInvitationView = Utils.findRequiredView(source, R.id.ll_invitation, "field 'mInvitationView'");
    target.mTvInvitationNickname = Utils.findRequiredViewAsType(source, R.id.tv_invitation_nickname, "field 'mTvInvitationNickname'", TextView.class);
    target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'", TextView.class);
    target.mDividerLine = Utils.findRequiredView(source, R.id.v_last_line, "field 'mDividerLine'");
    // Bound for the click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
    viewRlAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_account, "method 'onClick'");
    viewItemAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mItemNickname = null;
    target.mItemPhone = null;
    target.mItemInvitation = null;
    target.mInvitationView = null;
    target.mTvInvitationNickname = null;
    target.mTvInvitationCode = null;
    target.mDividerLine = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners.
    viewItemNickname.setOnClickListener(null);
    viewItemNickname = null;
    viewItemPhone.setOnClickListener(null);
    viewItemPhone = null;
    viewItemInvitation.setOnClickListener(null);
    viewItemInvitation = null;
    viewRlAvatar.setOnClickListener(null);
    viewRlAvatar = null;
    viewItemAccount.setOnClickListener(null);
    viewItemAccount = null;
  }
}
