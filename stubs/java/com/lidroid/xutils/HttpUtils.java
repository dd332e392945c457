// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), written for this project: only the members the app calls.
package com.lidroid.xutils;

public class HttpUtils {
    private final int connTimeout;

    /**
     * @param connTimeout connection timeout in milliseconds
     */
    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
    }
}
