/*
 * Defines a named data set that holds rows as Record objects, named string properties, paging
 * numbers (page number, page size, page count, total size) and child datasets found by name, so
 * one dataset can nest others to any depth.
 */
package com.welvemex.hualala.dataset;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The collections are raw types. Records are read back as Record objects and children as Dataset
 * objects, since DatasetImpl and DatasetJson cast them that way.
 */
public abstract interface Dataset
  extends Serializable
{
  //获取数据集名称
  public abstract String getName();
  //设置数据集中的数据
  public abstract void setRecords(Collection records);
  //添加数据集合中的属性
  public abstract void putProperties(Map m);
  //设置数据集合中的数据集名称
  public abstract void setName(String name);
  //添加数据集合中的属性
  public abstract void putProperty(String propertyName, String propertyValue);
  //添加数据集中的数据，一行数据
  public abstract void addRecord(Record record);
  //设置分页信息，总页数
  public abstract void setPageCount(int pageCount);
  //获取分页信息，当前页数
  public abstract int getPageNo();
  //添加数据子对象
  public abstract void addDataset(Dataset d);
  //判断数据集合是否有指定名称的属性项
  public abstract boolean hasProperty(String propertyName);
  //设置分页信息，当前页数
  public abstract void setPageNo(int pageNo);
  //获取数据集合中的数据总记录数
  public abstract int getTotalSize();
  //获取数据集合中指定名称的属性值
  public abstract String getProperty(String propertyName);
  //设置数据总记录数
  public abstract void setTotalSize(int totalSize);
  //获取分页信息，当前页展示的数据条数
  public abstract int getPageSize();
  //获取数据子对象
  public abstract Dataset getDataset(String datasetName);
  //设置分页信息，当前页展示的数据条数
  public abstract void setPageSize(int pageSize);
  //获取该数据集合里的属性集合
  public abstract Map getProperties();
  //获取该数据集合中的第一条数据
  public abstract Record getFirstRecord();
  //获取数据集中的数据
  public abstract List getRecords();
  //获取数据集中数据的条数
  public abstract int getRecordCount();
  //获取数据子对象集合
  public abstract List getDatasets();
}
