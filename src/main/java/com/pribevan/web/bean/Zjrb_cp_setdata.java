/*
 * Plain public fields carrying one key-value pair and where to store it.
 */
package com.pribevan.web.bean;

/**
 * Argument of zjrb_cp_setdata / zjrb_cp_getdata: storage 0 = for this page only, 1 = kept.
 */
public class Zjrb_cp_setdata {
    public int storage;
    public String key;
    public String value;
}
