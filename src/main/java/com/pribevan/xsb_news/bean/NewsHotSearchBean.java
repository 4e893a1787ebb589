/*
 * A search word whose equality and hash depend only on content, with two null contents counting as
 * equal. This makes list lookups and hash-based collections treat entries with the same text as
 * one.
 */
package com.pribevan.xsb_news.bean;

/**
 * 热搜词 / 历史搜索词；两条记录内容相同即视为同一条（历史去重依赖 equals）
 */
public class NewsHotSearchBean {
    public String content;

    public NewsHotSearchBean() {
    }

    public NewsHotSearchBean(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewsHotSearchBean)) return false;
        String other = ((NewsHotSearchBean) o).content;
        return content != null ? content.equals(other) : other == null;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal contents give equal hashes, and null maps to 0.
        return content != null ? content.hashCode() : 0;
    }
}
