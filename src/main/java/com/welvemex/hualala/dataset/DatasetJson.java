/*
 * Converts between Gson JsonObject trees and Dataset objects. parse reads the optional "page",
 * "properties", "records" and "datasets" members into a new DatasetImpl, recursing for each child.
 * serialize walks a Dataset the other way, appending page, properties, records, child datasets and
 * extra properties to a StringBuilder in that fixed order and calling itself for children. The
 * parent call wraps each child's body in braces; the top-level result has no outer braces.
 */
package com.welvemex.hualala.dataset;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Dataset对象与json之间的相互转换
public final class DatasetJson
{
    // 解析json对象成Dataset对象
    public static Dataset parse(JsonObject json)
    {
        Dataset ds = new DatasetImpl();
        //分页信息
        if (json.has("page"))
        {
            for (Map.Entry property : json.get("page").getAsJsonObject().entrySet())
            {
                String n = (String)property.getKey();
                JsonElement v = (JsonElement)property.getValue();
                if ("pageCount".equals(n)) {
                    // Values pass through the setters, so a negative number is ignored; unknown
                    // keys inside "page" are skipped.
                    ds.setPageCount(v.getAsInt());
                } else if ("pageNo".equals(n)) {
                    ds.setPageNo(v.getAsInt());
                } else if ("pageSize".equals(n)) {
                    ds.setPageSize(v.getAsInt());
                } else if ("totalSize".equals(n)) {
                    ds.setTotalSize(v.getAsInt());
                }
            }
        }
        //自定义属性
        if (json.has("properties")) {
            for (Map.Entry property : json.get("properties").getAsJsonObject().entrySet()) {
                // A JSON null property is stored as an empty string. Other values are read with
                // getAsString, so the number 5 becomes the string 5.
                if ((property.getValue() == null) || (((JsonElement)property.getValue()).toString().equals("null"))) {
                    ds.putProperty((String)property.getKey(), "");
                } else {
                    ds.putProperty((String)property.getKey(), ((JsonElement)property.getValue()).getAsString());
                }
            }
        }
        //数据内容
        if (json.has("records")) {
            // A "records" member that is not an array is ignored; each array entry is read as an
            // object whose members become one Record's elements.
            if (json.get("records").isJsonArray()) {
                Iterable<JsonElement> records = (Iterable<JsonElement>) json.get("records").getAsJsonArray();
                for (JsonElement r : records)
                {
                    Record record = new RecordImpl();
                    for (Map.Entry element : r.getAsJsonObject().entrySet())
                    {
                        // Unlike properties, a null field keeps the four-character text null as
                        // its value.
                        if (((JsonElement)element.getValue()).toString().equals("null")) {
                            record.add(ElementFactory.createElement((String)element.getKey(), ((JsonElement)element.getValue()).toString()));
                        } else {
                            record.add(ElementFactory.createElement((String)element.getKey(), ((JsonElement)element.getValue()).getAsString()));
                        }
                    }
                    ds.addRecord(record);
                }
            }
        }
        //子元素
        if (json.has("datasets")) {
            for (Map.Entry subDs : json.get("datasets").getAsJsonObject().entrySet())
            {
                Dataset sub = parse(((JsonElement)subDs.getValue()).getAsJsonObject());
                // The JSON key becomes the child's name before it is added, so addDataset
                // generates a name only when the key is blank.
                sub.setName((String)subDs.getKey());
                ds.addDataset(sub);
            }
        }
        return ds;
    }
    //将Dataset对象构建成json字符串
    public static StringBuilder serialize(Dataset ds)
    {
        StringBuilder datasetStr = new StringBuilder();
        // Only pageNo and pageSize are written, each as a quoted string, and only when pageSize is
        // above zero; pageCount and totalSize are not written.
        if ((ds != null) && (ds.getPageSize() > 0))
        {
            datasetStr.append("'page': {");
            datasetStr.append("'pageNo': '" + ds.getPageNo() + "',");
            datasetStr.append("'pageSize': '" + ds.getPageSize() + "'");
            datasetStr.append("},");
        }
        if ((ds != null) && (ds.getProperties().size() > 0))
        {
            datasetStr.append("'properties': {");

            Map properties = ds.getProperties();
            int index = 0;
            for (Map.Entry property : (Set<Map.Entry>) properties.entrySet())
            {
                index++;
                // Keys and values are written bare, without quotes, with commas between pairs but
                // not after the last one.
                datasetStr.append((String)property.getKey() + ": " + (String)property.getValue());
                if (index < properties.size()) {
                    datasetStr.append(",");
                }
            }
            // A trailing comma is added only when records or child datasets follow this section.
            if ((ds.getDatasets().size() > 0) || (ds.getRecords().size() > 0)) {
                datasetStr.append("},");
            } else {
                datasetStr.append("}");
            }
        }
        if ((ds != null) && (ds.getRecords().size() > 0))
        {
            datasetStr.append("'records': [");

            List<Record> records = ds.getRecords();
            int idx = 0;
            for (Record record : records)
            {
                datasetStr.append("{");
                int j = 0;
                List<Element> list = record.toList();
                for (Element element : list)
                {
                    j++;
                    // The key is the NamedValue's value, which for elements from ElementFactory
                    // equals the element name; e.g. an element named id with value 7 writes id: 7.
                    datasetStr.append(element.getNamedValue().getValue() + ": " + element.getValue());
                    if (j < list.size()) {
                        datasetStr.append(",");
                    }
                }
                idx++;
                datasetStr.append("}");
                if (idx < records.size()) {
                    datasetStr.append(",");
                }
            }
            if (ds.getDatasets().size() > 0) {
                datasetStr.append("],");
            } else {
                datasetStr.append("]");
            }
        }
        if ((ds != null) && (ds.getDatasets().size() > 0))
        {
            datasetStr.append("datasets: {");

            List<Dataset> list = ds.getDatasets();
            int j = 0;
            for (Dataset dataset : list)
            {
                j++;
                // Each child is written as its name, a colon and its recursively serialized body
                // inside braces.
                datasetStr.append(dataset.getName() + ": {");
                datasetStr.append(serialize(dataset));
                datasetStr.append("}");
                if (j < list.size()) {
                    datasetStr.append(",");
                }
            }
            datasetStr.append("}");
        }
        // ds must be a DatasetImpl or null, since this cast throws ClassCastException for any
        // other Dataset implementation.
        DatasetImpl impl = (DatasetImpl)ds;
        if ((impl != null) && (impl.getExtraProperties() != null) && (impl.getExtraProperties().size() > 0))
        {
            // The pairs follow any section above after a comma; the page section ends with one.
            if ((datasetStr.length() > 0) && (datasetStr.charAt(datasetStr.length() - 1) != ',')) {
                datasetStr.append(",");
            }
            HashMap map = impl.getExtraProperties();
            Iterator i = map.keySet().iterator();
            String k;
            while (i.hasNext())
            {
                k = (String)i.next();
                // Extra pairs are the only ones with both key and value in single quotes, e.g.
                // 'mode':'x'.
                datasetStr.append("'" + k + "':'" + (String)map.get(k) + "'");
                if (i.hasNext()) {
                    datasetStr.append(",");
                }
            }
        }
        return datasetStr;
    }
}
