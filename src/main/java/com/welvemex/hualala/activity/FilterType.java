/*
 * Which filter popup is open: area, cuisine, sort, or none.
 */
package com.welvemex.hualala.activity;

public enum FilterType
{
  area,
  cuisine,
  sort,
  none
}
