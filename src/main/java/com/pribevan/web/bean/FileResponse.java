/*
 * Plain public fields, one per answer key, with the nested data object holding url.
 */
package com.pribevan.web.bean;

/**
 * Answer of the politics upload service: code 0 on success, data.url the stored file.
 */
public class FileResponse {
    public int code;
    public String message;
    public Data data;

    public static class Data {
        public String url;
    }
}
