/*
 * Immutable event object carrying one string flag, set once at construction.
 */
package com.calbedor.rmga.event;

public class DyLoginEvent {

    private String IsDingyue;

    public DyLoginEvent(String isDingyue) {
        IsDingyue = isDingyue;
    }

    public String getIsDingyue() {
        return IsDingyue;
    }
}
