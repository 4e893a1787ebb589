/*
 * Plain data bean; a bean with no id and isHeader false is a blank filler cell added by the
 * presenter.
 */
package com.pribevan.xsb_service.bean;

/**
 * A service of the grid, or (isHeader) the title row of its category, which then carries the
 * category's id and name.
 */
public class ServiceBean {
    public String id;
    public String name;
    public String pic_url;
    public String service_url;
    public String category_id;
    public boolean isHeader;
}
