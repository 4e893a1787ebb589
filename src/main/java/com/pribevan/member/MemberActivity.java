/*
 * Requests the account detail once the views are bound, then writes its grade name and formatted
 * point total into the two labels.
 */
package com.pribevan.member;

import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.presenter.MineInfoPresenter;
import com.pribevan.xsb_mine.response.MineAccountDetailsResponse;

/**
 * Member centre: the logged-in account's grade and points, from the server's account detail.
 */
public class MemberActivity extends BaseActivity<MineInfoPresenter> {

    @BindView(R2.id.tv_grade)
    TextView mTvGrade;
    @BindView(R2.id.tv_integral)
    TextView mTvIntegral;

    @Override
    public void initView(MineInfoPresenter presenter) {
        // The labels keep their layout text until the result arrives.
        presenter.getMyAccountDetails();
    }

    @MvpNetResult(netRequestCode = 1)
    public void onGetDetailsSuccess(MineAccountDetailsResponse obj) {
        mTvGrade.setText(obj.getRst().grade_name);
        // Points go through the xsb_mine_integral format string; the grade name is set as
        // received.
        mTvIntegral.setText(getString(R.string.xsb_mine_integral, obj.getRst().total_integral));
    }
}
