/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.welvemex.hualala.bean;

public class PlaceholderBean {
}
