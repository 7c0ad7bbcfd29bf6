package com.welvemex.hualala.dataset;

import java.io.Serializable;

//命名变量接口
public abstract interface NamedValue
  extends Serializable
{
  //获取变量名称
  public abstract String getName();
  //获取变量值
  public abstract String getValue();
}
