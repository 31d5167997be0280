/*
 * Converts objects to and from JSON through one shared Gson instance, falling back to an empty
 * object when parsing yields nothing.
 */
package cn.talmevo.www.talmevo_1.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * JSON 与实体之间的转换（Gson），实体的字段名即JSON的键名。
 */
public class JsonHelper {
    private static final JsonHelper instance = new JsonHelper();
    private final Gson gson = new Gson();

    public static JsonHelper getInstance() {
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 解析JSON；为空或者格式不对时，按 "{}" 解析，得到一个空的实体（调用处直接取它的值）
     */
    public <T> T parse(String json, TypeToken<T> typeToken) {
        T result = null;
        try {
            // Gson returns null for null or empty input and throws JsonSyntaxException, a
            // JsonParseException, on malformed text; both lead to the fallback.
            result = gson.fromJson(json, typeToken);
        } catch (JsonParseException e) {
        }
        return result != null ? result : gson.fromJson("{}", typeToken);
    }
}
