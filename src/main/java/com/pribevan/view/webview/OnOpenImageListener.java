/*
 * Callback the web layer uses to open a tapped page image; urls arrives as one string.
 */
package com.pribevan.view.webview;

/**
 * Opens the picture browser for an image tapped in a page.
 *
 * @param urls  all image urls of the page (as the page sends them)
 * @param url   the tapped image
 * @param index its position in urls
 */
public interface OnOpenImageListener {
    void openImage(String urls, String url, int index);
}
