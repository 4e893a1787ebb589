/*
 * Banner data; compareTo orders by sort_number alone, so two banners with equal numbers compare as
 * equal.
 */
package com.pribevan.xsb_service.bean;

/**
 * A picture of the services banner; shown in ascending sort_number.
 */
public class BannerBean implements Comparable<BannerBean> {
    public String id;
    public String pic_url;
    public String service_url;
    public int sort_number;

    @Override
    public int compareTo(BannerBean o) {
        // Compares explicitly instead of subtracting, which could overflow for far-apart ints; for
        // example, 2 against 5 gives -1.
        return sort_number < o.sort_number ? -1 : sort_number == o.sort_number ? 0 : 1;
    }
}
