/*
 * Holds a name and a value set by the constructor; no method changes them after construction.
 */
package com.welvemex.hualala.dataset;

//命名变量类
public final class NamedValueImpl
  implements NamedValue
{
  private String label = "";
  private String name;
  private String value;

  public NamedValueImpl(String name, String value)
  {
    this.name = name;
    this.value = value;
  }
  //获取变量名称
  public final String getName()
  {
    return this.name;
  }
  //获取变量值
  public final String getValue()
  {
    return this.value;
  }
}
