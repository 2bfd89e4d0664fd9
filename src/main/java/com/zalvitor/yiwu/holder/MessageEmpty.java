/*
 * Carries one cookie string in a public field set by the constructor.
 */
package com.zalvitor.yiwu.holder;

public class MessageEmpty {
    public String cookie;

    public MessageEmpty(String cookie) {
        this.cookie = cookie;
    }
}
