package com.pribevan.xsb_mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;

/**
 * Description:
 * 关于我们
 */
public class MineAboutActivity extends BaseActivity {

    @Override
    public void initView(IBasePresenter presenter) {

    }

    /**
     * The ButterKnife annotation uses R2 ids because R fields in a library module are not
     * constants; the body compares against R.
     */
    @OnClick({R2.id.item_protocol, R2.id.item_copyright})
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (view.getId() == R.id.item_protocol) {
        } else if (view.getId() == R.id.item_copyright) {
        }
    }
}
