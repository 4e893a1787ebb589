package com.pribevan.web.bean;

/**
 * Plain holder for the fields of one file upload; every field is public and may be null.
 */
public class Zjrb_cp_fileUpload {
    public String localfile;		//文件本地路径
    public String serviceurl;		//服务器url
    public String inputname;		//上传参数时的name
    public String filename;		//文件名
    public String extend;			//扩展参数
}
