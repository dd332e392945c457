/*
 * Holds a headline's title and its picture URLs as read from JSON. ImagePagerAdapter uses only the
 * first URL.
 */
package com.calbedor.rmga.bean;

import java.util.List;

/**
 * One headline of the carousel.
 */
public class NewsTopDatasBean {
    private String title;
    private List<String> cimgs;

    public String getTitle() {
        return title;
    }

    public List<String> getCimgs() {
        return cimgs;
    }
}
