/*
 * Turns nested String-keyed maps into a JSON string for the maker subclasses. getJson calls the
 * recursive getJsonObject and stringifies the result, so {AppUser={MobilePhone=x}} becomes
 * {"AppUser":{"MobilePhone":"x"}}.
 */
package cn.talmevo.www.talmevo_1.json;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All json maker must extend it;
 */
public class JsonMakerBase {
    protected static String getJson(Map<String,Object> parentLevel){
        String strJson="";
        JSONObject jo = JsonMakerBase.getJsonObject(parentLevel);
        if(jo != null){
            strJson=jo.toString();
        }
        return strJson;
    }

    protected static JSONObject getJsonObject(Map<String,Object> map){
        JSONObject jo=null;
        try {
            jo=new JSONObject();
            Set<String> keySet = map.keySet();
            for(String key:keySet){
                Object obj=map.get(key);
                // A value that is a Map is converted recursively, so nesting can go to any depth.
                // Other values go to put, which drops nulls.
                if(obj instanceof Map){
                    @SuppressWarnings("unchecked")
                    Map<String, Object> childMap = (Map<String,Object>)obj;
                    jo.putOpt(key,JsonMakerBase.getJsonObject(childMap));
                }
                else{
                    jo.put(key,obj);
                }
            }
        } catch (JSONException e) {
            // The stack trace is printed, and the object built so far is returned without the
            // failing key and any keys still to come.
            e.printStackTrace();
        }
        return jo;
    }
}
