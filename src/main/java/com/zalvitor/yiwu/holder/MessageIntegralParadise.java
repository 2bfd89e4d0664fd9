/*
 * Holds one cookie string in a public field given to the constructor.
 */
package com.zalvitor.yiwu.holder;

public class MessageIntegralParadise {

    public String cookie;

    public MessageIntegralParadise(String cookie) {
        this.cookie = cookie;
    }
}
