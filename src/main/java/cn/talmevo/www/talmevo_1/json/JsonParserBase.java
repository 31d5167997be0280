/*
 * Parses the status envelope shared by server replies into a BaseResult.
 */
package cn.talmevo.www.talmevo_1.json;

import com.talmevo.library.model.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserBase {
    public static BaseResult getBaseResult(String strJson)throws JSONException {
        // Throws JSONException if the text is not a JSON object or lacks ReturnStatus or
        // ReturnValue.
        JSONObject jo_main = new JSONObject(strJson);
        BaseResult result=new BaseResult(jo_main.getString("ReturnStatus"),jo_main.getString("ReturnValue"));
        return result;
    }
}
