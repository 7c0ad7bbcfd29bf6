/*
 * createElement uses the element name as both the name and the value of its NamedValue;
 * buildRecord adds each element, and a later one with the same name replaces an earlier one.
 */
package com.welvemex.hualala.dataset;

public final class ElementFactory
{
  //由数据项构建一条数据记录
  public static Record buildRecord(Element[] elements)
  {
    Record record = new RecordImpl();
    for (Element element : elements) {
      record.add(element);
    }
    return record;
  }
  //提供默认的数据对象含有的数据项
  public static Element createElement(String elementName, String elementValue)
  {
    NamedValueImpl namedValue = new NamedValueImpl(elementName, elementName);
    return new ElementImpl(namedValue, elementValue);
  }
}
