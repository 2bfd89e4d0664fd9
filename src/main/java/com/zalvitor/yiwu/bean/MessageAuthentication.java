/*
 * Declares an empty type with no fields or methods.
 */
package com.zalvitor.yiwu.bean;

public class MessageAuthentication {
}
