package com.welvemex.hualala.dataset;

import java.io.Serializable;
import java.util.List;

//数据记录接口
public abstract interface  Record
  extends Serializable
{
  //获取数据项的个数
  public abstract int size();
  //增加数据项
  public abstract void add(Element e);
  //判断是否存在指定名称的数据项
  public abstract boolean hasElement(String elementName);
  //获取指定名称的数据项
  public abstract Element getElement(String elementName);
  //返回数据项集合
  public abstract List toList();
  //查找
  public abstract Element findElement(String elementName);
}
