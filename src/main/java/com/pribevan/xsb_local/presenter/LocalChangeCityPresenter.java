/*
 * Loads the list of areas the user can switch to and saves the chosen one. Both are network
 * requests tied to the attached view. The city list uses request code 1 and the save uses request
 * code 2, so the replies to the two calls can be told apart.
 */
package com.pribevan.xsb_local.presenter;

import com.pribevan.api.ApiManager2;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.subordinate.request.SaveChooseSubordinateRequest;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * Description:本地-更换城市
 */

public class LocalChangeCityPresenter extends IBasePresenter<IBaseView> {

    /**
     * 获取其他城市
     */
    public void getOtherCity() {
        v.showProgressDialog("正在加载");
        getHttpData(ApiManager2.getInstance().getOtherCityList(), 1);
    }

    //保存所选城市
    public void saveChooseSubordinate(NewsTab newsTab) {
        // A null tab saves nothing and sends no request.
        if (newsTab==null){
            return;
        }
        //保存所选城市的ID
        SaveChooseSubordinateRequest request=new SaveChooseSubordinateRequest();
        request.area_id=newsTab.id;
        CreateTaskFactory.createTask(v,newsTab,ApiManager2.getInstance().saveChooseSubordinate(request), 2);
    }
}
