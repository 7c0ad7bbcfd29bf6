/*
 * Holds one data item: a NamedValue plus a value stored as an Object and returned through
 * toString. The no-argument constructor leaves both null, giving an item whose getValue is null
 * and whose toString is empty.
 */
package com.welvemex.hualala.dataset;

public final class ElementImpl
  implements Element
{
  private NamedValue namedValue;
  private Object value;

  public ElementImpl()
  {
  }

  public ElementImpl(NamedValue namedValue, String value)
  {
    this.namedValue = namedValue;
    this.value = value;
  }
  //获取数据项的值
  public final String getValue()
  {
    return this.value == null ? null : this.value.toString();
  }
  //获取数据项对象
  public final NamedValue getNamedValue()
  {
    return this.namedValue;
  }
  public final String toString()
  {
    return (this.namedValue == null) || (this.value == null) ? "" : this.value.toString();
  }
}
