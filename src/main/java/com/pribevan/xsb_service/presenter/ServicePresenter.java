/*
 * Requests the service list under request code 1, then turns the server's categories into two
 * parallel outputs: tabs in category order, and a flat grid list in which each category starts
 * with a header bean. Both methods walk the categories in the same order, so tab i matches the
 * i-th header of the grid list, and ServiceTabLayout depends on that to pair tabs with header
 * rows.
 */
package com.pribevan.xsb_service.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_service.api.ServiceApi;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;
import com.pribevan.xsb_service.bean.ServiceTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务：加载服务列表，整理成分类标签与网格数据
 */
public class ServicePresenter extends IBasePresenter<IBaseView> {

    public ServicePresenter() {
    }

    public ServicePresenter(IBaseView v) {
        super(v);
    }

    public void getService() {
        // The result does not come back from this call; it is delivered through the base presenter
        // under request code 1.
        getHttpData(ServiceApi.getInstance().getServiceList(), 1);
    }

    public List<ServiceTab> handleServiceCategoryList(List<ServiceCategoryBean> categories) {
        List<ServiceTab> tabs = new ArrayList<>();
        // A null input gives an empty list, never null.
        if (categories == null) return tabs;
        for (ServiceCategoryBean category : categories) {
            ServiceTab tab = new ServiceTab();
            tab.category_id = category.category_id;
            tab.category_name = category.category_name;
            tabs.add(tab);
        }
        return tabs;
    }

    /**
     * One title row per category followed by its services, padded with blank cells to whole rows
     * of spanCount.
     */
    public List<ServiceBean> handleServiceList(List<ServiceCategoryBean> categories, int spanCount) {
        List<ServiceBean> list = new ArrayList<>();
        if (categories == null) return list;
        for (ServiceCategoryBean category : categories) {
            ServiceBean header = new ServiceBean();
            header.isHeader = true;
            header.category_id = category.category_id;
            header.name = category.category_name;
            list.add(header);
            int count = category.service_list == null ? 0 : category.service_list.size();
            // The server's beans are added themselves, not copies.
            if (count > 0) list.addAll(category.service_list);
            // Pads the count up to a multiple of spanCount; with 3 columns and 4 services, i takes
            // the values 4 and 5, which adds 2 blanks. 0 or 3 services add none, and a spanCount
            // of 0 or less turns padding off.
            for (int i = count; spanCount > 0 && i % spanCount != 0; i++) {
                ServiceBean blank = new ServiceBean();
                // A blank carries its category id but no id, and the cell holder uses the missing
                // id to hide its icon.
                blank.category_id = category.category_id;
                list.add(blank);
            }
        }
        return list;
    }
}
