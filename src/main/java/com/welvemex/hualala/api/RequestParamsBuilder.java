/*
 * Turns flat RequestParams into a request dataset, routing each key by its prefix. Keys with
 * record. fill one shared record, keys with property. become dataset properties, and every other
 * key becomes an extra property. The paging keys go to dedicated fields instead.
 */
package com.welvemex.hualala.api;

import android.content.Context;

import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.DatasetImpl;
import com.welvemex.hualala.dataset.ElementFactory;
import com.welvemex.hualala.dataset.Record;
import com.welvemex.hualala.dataset.RecordImpl;

import java.util.HashMap;
import java.util.Iterator;

public abstract class RequestParamsBuilder {
    
    protected Context context;
    
    public RequestParamsBuilder(Context context){
        this.context = context;
    }
    
    public static Dataset build(RequestParams params) {
        HashMap paramsMap = params.getValues();
        DatasetImpl result = new DatasetImpl();
        Iterator iter = paramsMap.keySet().iterator();
        Record record = new RecordImpl();
        while (iter.hasNext()) {
            String key = iter.next().toString();
            String realKey = "";
            // The prefix may appear anywhere in the key, and the text after it becomes the name,
            // wrapped with its value in single quotes; for record.shopID with value 12 the element
            // is 'shopID' = '12'.
            if (key.indexOf("record.") >= 0) {
                realKey = key.split("record.")[1];
                record.add(ElementFactory.createElement("'" + realKey
                        + "'", "'" + paramsMap.get(key) + "'"));
            } else if (key.indexOf("property.") >= 0) {
                realKey = key.split("property.")[1];
                result.putProperty("'" + realKey + "'", "'"
                        + paramsMap.get(key) + "'");
            } else if (!key.equalsIgnoreCase("pageNo") && !key.equalsIgnoreCase("pageSize")) {    //分页参数不要放到extra中
                result.putExtraProperty(key, (String)paramsMap.get(key));
            }
        }
        // All record. keys share this single record, which is added only when at least one such
        // key exists.
        if (record.size() > 0) result.addRecord(record);
        result.setPageNo(params.getInt("pageNo"));
        result.setPageSize(params.getInt("pageSize"));
        return result;
    }

}
