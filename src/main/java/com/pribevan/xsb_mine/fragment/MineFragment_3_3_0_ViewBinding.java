/*
 * Binds the Mine tab's header, avatar, nickname, grade, points, state and message-dot views into
 * MineFragment_3_3_0. It routes taps on up to fourteen views to the fragment's onClick, which
 * tells them apart by the clicked view. The click views are kept in an array by position so unbind
 * can remove the listeners again, and slots for ids the layout lacks stay null. Unbind nulls every
 * field and clears the listeners, and a second call throws.
 */
package com.pribevan.xsb_mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.widget.CardDragView;
import com.pribevan.xsb_mine.widget.NoTouchEventScrollView;

/**
 * Binds MineFragment_3_3_0's views; the card views and every click view are optional, so the
 * 3.4.0 layout can leave them out.
 */
public class MineFragment_3_3_0_ViewBinding implements Unbinder {
  private MineFragment_3_3_0 target;

  /**
   * This array has the same length and order as clickIds; a null slot means that id was not found
   * in the layout.
   */
  private View[] clickViews;

  @UiThread
  public MineFragment_3_3_0_ViewBinding(final MineFragment_3_3_0 target, View source) {
    this.target = target;
    // Optional lookups leave the field null when the id is missing, so code using the header or
    // card views must check for null. The lookups from mIvAvatar on are required and throw.
    target.mHeaderBg = Utils.findOptionalViewAsType(source, R.id.header_bg, "field 'mHeaderBg'", View.class);
    target.mCardView = Utils.findOptionalViewAsType(source, R.id.card_view, "field 'mCardView'", CardDragView.class);
    target.mCardParent = Utils.findOptionalViewAsType(source, R.id.card_parent, "field 'mCardParent'", NoTouchEventScrollView.class);
    target.mAvatarView = Utils.findOptionalViewAsType(source, R.id.avatar_bg, "field 'mAvatarView'", View.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    target.mStateView = Utils.findRequiredView(source, R.id.state_view, "field 'mStateView'");
    target.mMessageRedDot = Utils.findRequiredView(source, R.id.msg_red_dot, "field 'mMessageRedDot'");
    // tv_nickname, item_invitation and item_feedback appear both as fields and among clickIds; the
    // field lookup is required even though their click binding is optional.
    target.mItemInvitation = Utils.findRequiredView(source, R.id.item_invitation, "field 'mItemInvitation'");
    target.mItemFeedback = Utils.findRequiredView(source, R.id.item_feedback, "field 'mItemFeedback'");
    int[] clickIds = {R.id.fl_avatar, R.id.tv_nickname, R.id.iv_settings, R.id.tv_comment, R.id.tv_favourite, R.id.rl_message, R.id.ll_state, R.id.item_share, R.id.item_invitation, R.id.item_report, R.id.item_feedback, R.id.rl_mall, R.id.rl_member, R.id.item_activity};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      View view = source.findViewById(clickIds[i]);
      // @Optional: a click view the layout lacks is skipped.
      if (view != null) {
        clickViews[i] = view;
        // DebouncingOnClickListener drops taps that come in quick succession after one it has just
        // passed on, so a double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
      }
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment_3_3_0 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderBg = null;
    target.mCardView = null;
    target.mCardParent = null;
    target.mAvatarView = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvGrade = null;
    target.mTvIntegral = null;
    target.mStateView = null;
    target.mMessageRedDot = null;
    target.mItemInvitation = null;
    target.mItemFeedback = null;

    for (View view : clickViews) {
      // Null slots are skipped; they match the ids the constructor did not find.
      if (view != null) {
        view.setOnClickListener(null);
      }
    }
    clickViews = null;
  }
}
