/*
 * The constants are used as they are spelled, so name() and valueOf() depend on these exact
 * spellings.
 */
package com.welvemex.hualala.util;

/**
 * How the dishes are sorted by price: as the menu lists them, ascending or descending.
 */
public enum OrderMode
{
	normal, acsend, descend
}
