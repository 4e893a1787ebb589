/*
 * Run by MvpHelper.createLayout through its (activity, int) constructor during
 * BaseActivity.onCreate, before the views are bound.
 */
package com.pribevan.member;

import com.pribevan.xsb_mine.R;

/**
 * Sets the invite screen's layout (swiped right it closes), its title and the title's share button.
 */
public class InviteFriendsActivity_LayoutAnn {

    public InviteFriendsActivity_LayoutAnn(InviteFriendsActivity activity, int titleViewId) {
        activity.setContentView(activity.createSwipeBackView(R.layout.member_activity_invite_friends));
        // Must come before the next two lines, which use the titleView this call sets;
        // BaseActivity then skips its own title lookup.
        activity.setTitleView(activity.findViewById(titleViewId));
        activity.titleView.setTitle(R.string.xsb_mine_invitation);
        activity.titleView.setRightOneText(activity.getString(R.string.news_title_share));
    }
}
