package com.welvemex.hualala.dataset;

import java.io.Serializable;

//数据项接口
public abstract interface Element
  extends Serializable
{
  //获取数据项的值
  public abstract String getValue();

  //获取数据项对象
  public abstract NamedValue getNamedValue();
}
