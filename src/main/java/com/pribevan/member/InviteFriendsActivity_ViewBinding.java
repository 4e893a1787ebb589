/*
 * Looks up the screen's two labels in a root view and stores them in its fields; unbind clears
 * them again and may run only once.
 */
package com.pribevan.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

/**
 * Binds InviteFriendsActivity's invitation code and invited count.
 */
public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Without a root view, the whole window is searched through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target, View source) {
    this.target = target;

    // Required lookups: ButterKnife throws when the id is missing or the view is not a TextView,
    // naming the field in the message.
    target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'", TextView.class);
    target.mTvInvitationNumber = Utils.findRequiredViewAsType(source, R.id.tv_invitation_number, "field 'mTvInvitationNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInvitationCode = null;
    target.mTvInvitationNumber = null;
  }
}
