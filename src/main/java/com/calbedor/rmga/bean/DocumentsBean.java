/*
 * Holds one parsed documents response: a list of top items, a list of regular items and a re_sort
 * flag that defaults to false. getTypeList gives each regular item a display type code based on
 * its picture type, video URL, image count and title length.
 */
package com.calbedor.rmga.bean;

import java.util.List;

public class DocumentsBean {
    private boolean re_sort = false;

    private List<NewsTopDatasBean> top_datas;
    private List<NewsListDatasBean> list_datas;

    public boolean isRe_sort() {
        return re_sort;
    }

    public void setRe_sort(boolean re_sort) {
        this.re_sort = re_sort;
    }

    public List<NewsTopDatasBean> getTop_datas() {
        return top_datas;
    }

    public void setTop_datas(List<NewsTopDatasBean> top_datas) {
        this.top_datas = top_datas;
    }

    public List<NewsListDatasBean> getList_datas() {
        return list_datas;
    }

    public void setList_datas(List<NewsListDatasBean> list_datas) {
        this.list_datas = list_datas;
    }

    @Override
    public String toString() {
        return "DocumentsBean{" +
                "top_datas=" + top_datas +
                ", list_datas=" + list_datas +
                ", re_sort=" + re_sort +
                '}';
    }

    /**
     * Changes the items in place and returns the same list. Example: a '大图' item with a non-empty
     * video URL gets 6, with an empty one 5; otherwise an item with at least one image gets 4 for
     * a 16-character title and 3 for a 15-character one, and an item with no images gets 1.
     * getVideourl, getCimgs and getTitle must not return null here, or a NullPointerException is
     * thrown.
     */
    public List<NewsListDatasBean> getTypeList(List<NewsListDatasBean> list) {
        for (int i = 0; i < list.size(); i++) {
            // equals is called on the literal, so a null picture type falls through instead of
            // throwing.
            if ("大图".equals(list.get(i).getListpictype())) {

                if (list.get(i).getVideourl().length() > 0) {
                    list.get(i).setItemType(6);
                } else {
                    list.get(i).setItemType(5);
                }

            } else if (list.get(i).getCimgs().size() >= 1) {
                if (list.get(i).getTitle().length() >= 16) {
                    list.get(i).setItemType(4);
                } else {
                    list.get(i).setItemType(3);
                }

            } else {
                list.get(i).setItemType(1);
            }
        }
        return list;
    }
}
