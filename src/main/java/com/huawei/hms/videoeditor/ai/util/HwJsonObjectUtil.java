/*
 * Wraps a String-to-Object map that toString serializes to JSON through JsonUtil. put turns nested
 * HwJsonObjectUtil values, and lists whose first element is one, into their plain maps. The
 * serialized form then holds only maps, lists and plain values.
 */
package com.huawei.hms.videoeditor.ai.util;

import com.huawei.hms.videoeditor.ai.cloudengine.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map包装工具类
 */
public class HwJsonObjectUtil {

    public Map<String, Object> data = new HashMap<>();

    /**
     * The given map is stored as is and not copied, so changes made through either reference are
     * shared.
     */
    public HwJsonObjectUtil(Map<String, Object> map) {
        this.data = map;
    }

    public HwJsonObjectUtil(){
    }

    public Object get(String key) {
        return data.get(key);
    }

    public Map<String, Object> getData(){
        return data;
    }

    public String getString(String key){
        Object obj = data.get(key);
        if (obj == null) {
            return null;
        }else{
            return obj.toString();
        }
    }

    public void put(String key, Object value) {
        if (value instanceof HwJsonObjectUtil) {
            data.put(key, ((HwJsonObjectUtil) value).getData());
        } else if (value instanceof List) {
            List list = (List) value;
            if (list == null || list.size() == 0) {
                data.put(key, value);
                return;
            }
            // Only the first element is checked; once it is a wrapper, every element is cast to
            // HwJsonObjectUtil.
            if(list.get(0) instanceof HwJsonObjectUtil){
                List l = new ArrayList();
                for (HwJsonObjectUtil obj : (List<HwJsonObjectUtil>)list) {
                    l.add(obj.getData());
                }
                data.put(key, l);
            }else{
                data.put(key, value);
            }
        } else {
            data.put(key, value);
        }
    }

    public String toString(){
        return JsonUtil.toJson(data);
    }


}
