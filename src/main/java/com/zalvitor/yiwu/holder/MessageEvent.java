/*
 * Wraps a cookie string as a public field, filled in at construction.
 */
package com.zalvitor.yiwu.holder;

public class MessageEvent {
    public String cookie;

    public MessageEvent(String cookie) {
        this.cookie = cookie;
    }
}
