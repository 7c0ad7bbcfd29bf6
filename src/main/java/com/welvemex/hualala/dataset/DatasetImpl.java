/*
 * Keeps a dataset in memory: records in an ArrayList in the order added, and properties and child
 * datasets in HashMaps keyed by name, alongside paging numbers. The paging setters drop negative
 * numbers, and a child with a blank name gets a generated one. getProperties and getDatasets build
 * fresh collections on each call, while getRecords hands out the live list.
 */
package com.welvemex.hualala.dataset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatasetImpl
  implements Dataset
{
  private String name;
  private int pageNo;
  private int pageCount;
  private int pageSize;
  private int totalSize;
  private List records = new ArrayList();

  private HashMap datasets = new HashMap();
  private HashMap properties = new HashMap();
  /**
   * Extra properties sit outside the Dataset interface; DatasetJson reaches them by casting to
   * DatasetImpl and writes them after all other sections.
   */
  private HashMap extraProperties = new HashMap();
  private boolean active = true;

  public final String getName()
  {
    return this.name;
  }
  //设置分页信息，总页数
  public final void setPageCount(int pageCount)
  {
    // A negative value is dropped silently, so the previous count remains (0 by default); the same
    // holds for the other paging setters.
    if (pageCount >= 0) {
      this.pageCount = pageCount;
    }
  }
  //添加数据集中的数据，一行数据
  public final void addRecord(Record r)
  {
    this.records.add(r);
  }
  //添加数据子对象
  public final void addDataset(Dataset d)
  {
    // A null or blank name becomes "dataset" plus the current child count, e.g. with two children
    // the new one is named dataset2. A name already in use replaces the earlier child.
    if ((d.getName() == null) || (d.getName().trim().equals(""))) {
      d.setName("dataset" + this.datasets.size());
    }
    this.datasets.put(d.getName(), d);
  }
  //设置数据集合中的数据集名称
  public final void setName(String name)
  {
    this.name = name;
  }
  //添加数据集合中的属性
  public final void putProperty(String n, String v)
  {
    this.properties.put(n, v);
  }
  //设置数据集中的数据，替换原有数据
  public final void setRecords(Collection data)
  {
    this.records.clear();
    this.records.addAll(data);
  }
  //添加数据集合中的属性
  public final void putProperties(Map properties)
  {
    for (String key : (Set<String>) properties.keySet())
    {
      // Each value is cast to String, so a map with other value types throws ClassCastException;
      // pairs with a null key or value are skipped.
      String value = (String) properties.get(key);
      if ((key == null) || (value == null)) {
        continue;
      }
      putProperty(key, value);
    }
  }
  //获取分页信息，当前页数
  public final int getPageNo() {
    return this.pageNo;
  }
  //设置分页信息，当前页数
  public final void setPageNo(int pageNo)
  {
    if (pageNo >= 0) {
      this.pageNo = pageNo;
    }
  }
  public final void putExtraProperty(String name, String value) {
    this.extraProperties.put(name, value);
  }
  //判断数据集合是否有指定名称的属性项
  public final boolean hasProperty(String propertyName)
  {
    return this.properties.containsKey(propertyName);
  }
  //获取数据集合中的数据总记录数
  public final int getTotalSize()
  {
    return this.totalSize;
  }
  //获取数据集合中指定名称的属性值
  public final String getProperty(String propertyName)
  {
    return hasProperty(propertyName) ? this.properties.get(propertyName).toString() : null;
  }
  //设置数据总记录数
  public final void setTotalSize(int totalSize)
  {
    if (totalSize >= 0) {
      this.totalSize = totalSize;
    }
  }
  //获取分页信息，当前页展示的数据条数
  public final int getPageSize()
  {
    return this.pageSize;
  }
  //获取数据子对象
  public final Dataset getDataset(String name)
  {
    return (Dataset)this.datasets.get(name);
  }
  //设置分页信息，当前页展示的数据条数
  public final void setPageSize(int pageSize)
  {
    if (pageSize >= 0) {
      this.pageSize = pageSize;
    }
  }
  //获取该数据集合里的属性集合
  public final Map getProperties()
  {
    // A new map of toString values is built on each call, so changes to it don't reach this
    // dataset.
    HashMap properties = new HashMap();
    for (String key : (Set<String>) this.properties.keySet()) {
      properties.put(key, this.properties.get(key).toString());
    }
    return properties;
  }
  //获取该数据集合中的第一条数据
  public final Record getFirstRecord()
  {
    return getRecordCount() <= 0 ? null : (Record)this.records.get(0);
  }
  //获取数据集中的数据
  public final List getRecords()
  {
    // The live list is returned, so adding to or removing from it changes this dataset directly.
    return this.records;
  }
  //获取数据集中数据的条数
  public final int getRecordCount()
  {
    return this.records.size();
  }
  //获取数据子对象集合
  public final List getDatasets()
  {
    // Order follows HashMap iteration, not the order in which children were added.
    List datasets = new ArrayList();
    for (String name : (Set<String>) this.datasets.keySet()) {
      datasets.add(this.datasets.get(name));
    }
    return datasets;
  }

  public final HashMap getExtraProperties()
  {
    return this.extraProperties;
  }
  public final String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(" properties:{");
    for (String key : (Set<String>) this.properties.keySet())
      sb.append(key).append(":").append(this.properties.get(key)).append(",");

    // Only the properties list loses its trailing comma; each record is wrapped in brackets, and
    // child datasets are appended one after another without separators.
    if (sb.toString().endsWith(","))
      sb.deleteCharAt(sb.length() - 1);

    sb.append("};records:{");
    for (Record r : (List<Record>) this.records)
    {
      sb.append("[");
      sb.append(r.toString());
      sb.append("]");
    }
    sb.append("};datasets:{");
    if (this.datasets.size() > 0) {
      for (String key : (Set<String>) this.datasets.keySet())
      {
        Dataset d = (Dataset)this.datasets.get(key);
        sb.append(d.toString());
      }
    }
    sb.append("}");
    return sb.toString();
  }
}
