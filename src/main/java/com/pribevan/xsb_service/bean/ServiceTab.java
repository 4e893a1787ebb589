/*
 * A category's id and name, copied by the presenter from the server's category bean.
 */
package com.pribevan.xsb_service.bean;

/**
 * A category tab of the services page.
 */
public class ServiceTab {
    public String category_id;
    public String category_name;
}
