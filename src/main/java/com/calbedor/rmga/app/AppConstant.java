/*
 * String constants for the remote endpoints the app reads: two base URLs, full JSON endpoints for
 * channel and document lists, a version-update file, a web login page and a search address whose
 * trailing searchword parameter expects the search term appended.
 */
package com.calbedor.rmga.app;

/**
 *
 * description 常量
 */
public class AppConstant {

    /**
     * Every news-portal constant below, including VERSION_UPDATE, starts with this prefix; only
     * the search address uses another host.
     */
    public static final String  NEWS_BASE_URL = "http://www.news-portal.example/app/";
    /**
     * Prefix of CHANGE_PERMISSION, whose fragment selects a route inside that web page.
     */
    public static final String  PERSON_CENTER_BASE_URL = "http://203.0.113.10/gab/";

    public static final String NEWS_HOST_URL = "http://www.news-portal.example/app/xw/channels.json";

    public static final String ACTIVITY_HOST_URL = "http://www.news-portal.example/app/hd/documents.json";

    public static final String ACTIVITY_NEW = "http://www.news-portal.example/app/hd/channels.json";


    public static final String SERVICE_HOST_URL_MF = "http://www.news-portal.example/app/yq/mfyq/documents.json";
    public static final String SERVICE_HOST_URL_FF = "http://www.news-portal.example/app/yq/ffyq/documents.json";
    /**
     * Ends with a slash, so callers append a path to it rather than request it alone.
     */
    public static final String DINGZHI = "http://www.news-portal.example/app/yq/dingzhi/";

    //在线视频
    public static final String IMAGE_VIDEO_HOST_URL = "http://www.news-portal.example/app/yx/sp/documents.json";
    //在线直播
    public static final String IMAGE_LIVE_HOST_URL = "http://www.news-portal.example/app/yx/zb/documents.json";
    /**
     * Channel list for the image section, next to the video and live document lists above.
     */
    public static final String IMAGE_HOST_URL = "http://www.news-portal.example/app/app_2/channels.json";

    //版本更新
    public static final String VERSION_UPDATE = "http://www.news-portal.example/app/qt_bbgx/201902/t20190222_831991.json";


    //修改权限
    public static final String CHANGE_PERMISSION = "http://203.0.113.10/gab/web/news_web/news_login_frame.html#/news_login/1";


    //搜索
    public static final String SEARCH_URL = "http://search.news-portal.example/was5/web/search?channelid=266175&searchword=";
}
