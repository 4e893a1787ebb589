/*
 * Called through its (activity, int) constructor by MvpHelper.createLayout; unlike the invite
 * screen, it sets no right-hand title button.
 */
package com.pribevan.member;

import com.pribevan.xsb_mine.R;

/**
 * Sets the member centre's layout (swiped right it closes) and its title.
 */
public class MemberActivity_LayoutAnn {

    public MemberActivity_LayoutAnn(MemberActivity activity, int titleViewId) {
        activity.setContentView(activity.createSwipeBackView(R.layout.member_activity_member));
        // Sets titleView, which the next line needs.
        activity.setTitleView(activity.findViewById(titleViewId));
        activity.titleView.setTitle(R.string.xsb_mine_member);
    }
}
