/*
 * Response holding two NewsTab lists, focus and unFocus, which toString prints and clone copies.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.commone.bean.ICloneable;
import com.pribevan.share.ViewUtils;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

public class NewsTabResponse extends BaseResponse implements ICloneable {
    public List<NewsTab> unFocus;
    public List<NewsTab> focus;

    @Override
    public String toString() {
        return "NewsTabResponse{" +
                "unFocus=" + unFocus +
                ", focus=" + focus +
                '}';
    }

    /**
     * super.clone copies field references only, so both lists are replaced with
     * ViewUtils.cloneList results instead of sharing this object's lists; if super.clone throws
     * CloneNotSupportedException, the trace is printed and null is returned.
     */
    @Override
    public NewsTabResponse clone() {
        NewsTabResponse newsTabResponse = null;
        try {
            newsTabResponse = (NewsTabResponse) super.clone();
            newsTabResponse.focus = ViewUtils.cloneList(focus);
            newsTabResponse.unFocus = ViewUtils.cloneList(unFocus);
        } catch (CloneNotSupportedException e1) {
            e1.printStackTrace();
        }
        return newsTabResponse;
    }
}
