/*
 * Wrapper for a news detail response whose single field datas holds the article data.
 */
package com.calbedor.rmga.bean;

public class NewsDetailsBean {

    private NewsDatasBean datas;

    public NewsDatasBean getDatas() {
        return datas;
    }

    public void setDatas(NewsDatasBean datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        return "NewsDetailsBean{" +
                "datas=" + datas +
                '}';
    }
}
