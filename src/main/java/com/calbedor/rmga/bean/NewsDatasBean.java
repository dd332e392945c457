/*
 * Holds one article's fields as read from JSON. There are only getters, so the values are set by
 * the converter that fills the private fields.
 */
package com.calbedor.rmga.bean;

/**
 * One article; body is its HTML.
 */
public class NewsDatasBean {
    private String docid;
    private String title;
    private String source;
    private String updatedate;
    private String body;

    public String getDocid() {
        return docid;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public String getBody() {
        return body;
    }
}
