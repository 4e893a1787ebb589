/* Stand-in for the maker's region SDK result: the region index as text. */
package com.zjrb.district.bean;

public class DistrictIndexResultBean {
    private String data;

    public String getData() {
        return data;
    }
}
