/*
 * Carries a single cookie string, stored by the constructor in a public field.
 */
package com.zalvitor.yiwu.holder;

public class MessageShop {
    public String cookie;

    public MessageShop(String cookie) {
        this.cookie = cookie;
    }
}
