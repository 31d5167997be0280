/*
 * 后台替身（stand-in of the TalmeVo backend, not part of the app）的编码名称表。
 * 全部读自 App 自己的数据文件 src/main/res/raw：lookup_vehiclespecification / lookup_city / lookup_models（两层查找），
 * lookup_sorting，vehicletype_specification_brand_models（型号→品牌、车类、车种）与 picklist_*.xml（下拉选项），不另抄表。
 */
package cn.talmevo.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Codes {
    /** "键:编码" → 名称，如 "BrandId:B01" → "三一"；选项为 "文件/节:值"，如 "global/RecordStatus:301"；排序为 "Sorting:类型:值" */
    private final Map<String, String> names = new HashMap<>();
    /** "子键:编码" → 父编码，如 "CityId:3201" → "32" */
    private final Map<String, String> parents = new HashMap<>();
    /** 型号ID → vehicletype_specification_brand_models 的一行 */
    private final Map<String, JsonObject> models = new HashMap<>();
    private final File raw;

    public Codes(File raw) throws Exception {
        this.raw = raw;
        twoLayer("lookup_vehiclespecification", "VehicleTypes", "VehicleType", "VehicleSpecifications", "VehicleSpecificationId");
        twoLayer("lookup_city", "Provinces", "ProvinceId", "Citys", "CityId");
        twoLayer("lookup_models", "Brands", "BrandId", "Models", "ModelId");
        for (JsonElement e : json("lookup_sorting").getAsJsonArray("Sorting")) {
            String type = e.getAsJsonObject().get("Type").getAsString().toLowerCase();
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("Items")) {
                names.put("Sorting:" + type + ":" + str(i, "Value"), str(i, "Name"));
            }
        }
        for (JsonElement e : json("vehicletype_specification_brand_models").getAsJsonArray("Models")) {
            models.put(str(e, "ModelId"), e.getAsJsonObject());
        }
        for (File f : raw.listFiles()) {
            String n = f.getName();
            if (!n.startsWith("picklist_") || !n.endsWith(".xml")) continue;
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                names.put(n.substring(9, n.length() - 4) + "/" + ((Element) item.getParentNode()).getTagName() + ":"
                        + item.getAttribute("value"), item.getAttribute("text"));
            }
        }
    }

    private JsonObject json(String name) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(raw, name + ".json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    /** 读两层查找文件：父、子的名称（键名去 Id 加 Name）与子→父关系 */
    private void twoLayer(String file, String list, String id, String childList, String childId) throws Exception {
        for (JsonElement p : json(file).getAsJsonArray(list)) {
            names.put(id + ":" + str(p, id), str(p, nameKey(id)));
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray(childList)) {
                names.put(childId + ":" + str(c, childId), str(c, nameKey(childId)));
                parents.put(childId + ":" + str(c, childId), str(p, id));
            }
        }
    }

    /** 编码键对应的名称键：ProvinceId → ProvinceName，VehicleType → VehicleTypeName */
    public static String nameKey(String key) {
        return (key.endsWith("Id") ? key.substring(0, key.length() - 2) : key) + "Name";
    }

    /** 编码的名称，如 name("BrandId", "B01")、name("global/RecordStatus", "301")；未知为 "" */
    public String name(String key, String code) {
        String n = names.get(key + ":" + code);
        return n == null ? "" : n;
    }

    /** 子编码的父编码（VehicleSpecificationId→VehicleType、CityId→ProvinceId、ModelId→BrandId），未知为 null */
    public String parent(String childKey, String code) {
        return parents.get(childKey + ":" + code);
    }

    /** 型号ID 对应的车辆关系（品牌、车类、车种），未知为 null */
    public JsonObject model(String modelId) {
        return models.get(modelId);
    }
}
