/*
 * Adds NewsReplyCommentActivity's card view to the reply-detail binding. The parent wires its
 * views first and then this binding sets cv_card. unbind() clears cv_card before delegating
 * upward, and it throws if called twice.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsReplyCommentActivity_ViewBinding extends NewsReplyNewsDetailActivity_ViewBinding {
  private NewsReplyCommentActivity target;

  @UiThread
  public NewsReplyCommentActivity_ViewBinding(NewsReplyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsReplyCommentActivity_ViewBinding(NewsReplyCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no R.id.cardview or that view is not a
    // CardView.
    target.cv_card = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cv_card'", CardView.class);
  }

  @Override
  public void unbind() {
    NewsReplyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_card = null;

    super.unbind();
  }
}
