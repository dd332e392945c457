/*
 * Mutable holder for two string values, pingLunNum and refresh, read and written through plain
 * accessors with no checks.
 */
package com.calbedor.rmga.event;

public class PingLunEvent {
    String pingLunNum;
    String refresh;
    public String getPingLunNum() {
        return pingLunNum;
    }

    public void setPingLunNum(String pingLunNum) {
        this.pingLunNum = pingLunNum;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }
}
