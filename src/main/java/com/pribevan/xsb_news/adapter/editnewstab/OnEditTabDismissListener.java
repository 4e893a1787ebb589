package com.pribevan.xsb_news.adapter.editnewstab;

import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * 频道编辑框关闭时的回调
 */
public interface OnEditTabDismissListener {
    /**
     * @param focus   编辑后的订阅频道（按显示顺序）
     * @param unFocus 编辑后的未订阅频道
     * @param isFail  频道数据未加载成功（编辑结果不可用）
     */
    void onEditFragmentDismiss(List<NewsTab> focus, List<NewsTab> unFocus, boolean isFail);

    /**
     * @param position 关闭后要选中的频道位置
     */
    void onEditFragmentDismiss(int position);
}
