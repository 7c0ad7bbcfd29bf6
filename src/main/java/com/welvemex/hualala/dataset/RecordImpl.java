/*
 * Stores one row as a HashMap from each element's NamedValue name to the element, so a row holds
 * at most one element per name. Lookups by name never return null: a missing name yields a new
 * empty ElementImpl.
 */
package com.welvemex.hualala.dataset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RecordImpl
  implements Record
{
  private HashMap elements = new HashMap();
  //获取数据项的个数
  public final int size()
  {
    return this.elements.keySet().size();
  }
  //添加数据项
  public final void add(Element e)
  {
    // e and its NamedValue must be non-null; a second element with the same name replaces the
    // first, so size counts distinct names.
    this.elements.put(e.getNamedValue().getName(), e);
  }
  //判断包含指定名称的数据项
  public final boolean hasElement(String elementName)
  {
    return this.elements.containsKey(elementName);
  }
  //获取指定名称的数据项
  public final Element getElement(String elementName)
  {
    return hasElement(elementName) ? (Element)this.elements.get(elementName) : new ElementImpl();
  }
  //获取数据项集合
  public final List toList()
  {
    List list = new ArrayList();
    for (Object e : this.elements.values()) {
      list.add(e);
    }
    return list;
  }
  //获取指定名称的数据项
  public final Element findElement(String elementName)
  {
    return getElement(elementName);
  }
  public final String toString()
  {
    StringBuffer sb = new StringBuffer();
    List<Element> list = toList();
    for (Element e : list) {
      if ((e.getNamedValue() == null) || (e.getValue() == null)) {
        continue;
      }
      sb.append(e.getNamedValue().getName() + ":" + e.getValue()).append(";");
    }
    // Items lacking a NamedValue or value are skipped, and the rest are joined as name:value with
    // semicolons, e.g. a:1;b:2, in HashMap order.
    return sb.toString().endsWith(";") ? sb.deleteCharAt(sb.length() - 1).toString() : sb.toString();
  }
}
