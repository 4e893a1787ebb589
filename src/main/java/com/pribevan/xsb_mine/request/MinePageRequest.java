/*
 * Describes a page by its size and a cursor rather than by a page number.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/** One page of a list of the user's items. */
public class MinePageRequest extends BaseRequest {
    /**
     * The number of items to ask for in one page.
     */
    public int size;
    /**
     * Cursor of the next page (sort_number or push_time of the last item); null for the first page
     * and then left out of the query.
     */
    public Long start;

    public MinePageRequest(int size, Long start) {
        this.size = size;
        this.start = start;
    }
}
