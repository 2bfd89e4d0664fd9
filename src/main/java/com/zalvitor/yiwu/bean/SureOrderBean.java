/*
 * An order answer under its own type, with exactly OrderBean's fields.
 */
package com.zalvitor.yiwu.bean;

public class SureOrderBean extends OrderBean {
}
