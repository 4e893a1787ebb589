/* Stand-in for the maker's region SDK callback (see com.zjrb.district.DistrictManager). */
package com.zjrb.district.callback;

import com.zjrb.district.bean.DistrictIndexResultBean;

public interface DistrictIndexCallback {
    void onSuccess(DistrictIndexResultBean result);

    void onFailure(int code, String errorMsg);
}
