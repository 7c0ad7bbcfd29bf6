/*
 * Pairs a name with a Dataset through plain getters and setters.
 */
package com.welvemex.hualala.dataset;

import java.io.Serializable;

public abstract interface NamedDataset
  extends Serializable
{
  //获取数据对象的名称
  public abstract String getName();
  //设置数据对象名称
  public abstract void setName(String name);
  //设置数据对象
  public abstract void setDataset(Dataset dataset);
  //获取数据对象
  public abstract Dataset getDataset();
}
