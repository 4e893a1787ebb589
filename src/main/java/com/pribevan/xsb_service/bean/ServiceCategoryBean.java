/*
 * A category from the server; the presenter treats a null service_list as empty.
 */
package com.pribevan.xsb_service.bean;

import java.util.List;

/**
 * A category of services as the server sends it.
 */
public class ServiceCategoryBean {
    public String category_id;
    public String category_name;
    public List<ServiceBean> service_list;
}
