/*
 * Constants for the mine module. PAGE_SIZE sets the page size of the list requests below, and
 * GRID_SPAN sets the column count of the gallery picker. The two paths are built once from the
 * application's root path.
 */
package com.pribevan.xsb_mine.interfaces;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.utils.FileUtils;

public interface PhotoConfig {
    int MODE_SINGLE = 1, MODE_MULTI = 2;

    float MAX_WIDTH = 1280;
    float MAX_HEIGHT = 1280;
    int COMPRESS_QUALITY = 90;
    int MAX_COUNT = 10;
    int PREVIEW_COLUMNS = 9;
    int PERMISSION_REQUEST_CODE = 3;
    int MAX_FILE_SIZE = 30 * 1024 * 1024;
    int GRID_SPAN = 4;
    int THUMBNAIL_SIZE = 200;

    int PAGE_SIZE = 20;

    String DCIM_PATH = FileUtils.getRootPath(XSBCoreApplication.getInstance())+"/DCIM";
    String WEB_CACHE_PATH = FileUtils.getRootPath(XSBCoreApplication.getInstance())+"/WEB_APP_CACHE";
}
