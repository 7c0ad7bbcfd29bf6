/*
 * Returns the name and Dataset given to its setters unchanged; both start as null, and this name
 * is separate from the dataset's own name.
 */
package com.welvemex.hualala.dataset;

public final class NamedDatasetImpl
  implements NamedDataset
{
  private String name;
  private Dataset dataset;
  //获取数据名称
  public final String getName()
  {
    return this.name;
  }
  //设置数据对象
  public final void setDataset(Dataset ds)
  {
    this.dataset = ds;
  }
  //设置数据名称
  public final void setName(String name)
  {
    this.name = name;
  }
  //获取数据对象
  public final Dataset getDataset()
  {
    return this.dataset;
  }
}
