/*
 * Turns JSON response text into SalesResult objects for four kinds of sales call: fetching a list,
 * creating a record, updating one, and a follow action. Every method first parses the text into a
 * JSONObject. It then reads the required ReturnStatus and ReturnValue strings into a new
 * SalesResult before anything else. Only the list path walks a Sales array, filling one Sales per
 * element field by field; the create path wraps a single Sales holding just a SalesId, and the
 * other two return status and value alone. The methods are static and share no state, so they may
 * be called in any order, and malformed or incomplete text surfaces as JSONException to the
 * caller.
 */
package cn.talmevo.www.talmevo_1.json;

import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.model.SalesResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here is static and builds a fresh result from its own argument, so one call never
 * affects another.
 */
public class SalesJsonParser extends JsonParserBase {

	/**
	 * Parses a list response in a fixed order: build the root object, read both status keys, and
	 * only when ReturnStatus is exactly "S" build the list and attach it. For any other status,
	 * such as "F", it returns status and value, and this method never touches the sales list.
	 */
	public static SalesResult getRetrieveMultipleSales(String strJson)
			throws JSONException {

		// 解析JSONObject
		JSONObject jo_main = new JSONObject(strJson);

		// 调用结果
		SalesResult result = new SalesResult(
				jo_main.getString("ReturnStatus"),
				jo_main.getString("ReturnValue"));

		// The match is case-sensitive, so "s" or "Success" take the non-success path and leave the
		// list unset.
		if ("S".equals(result.getReturnStatus())) {
			// 解析JSONArray
			JSONArray ja_list = null;
			// get throws JSONException when the key is absent, so a success response must still
			// carry a Sales key. An explicit JSON null is accepted and leaves ja_list null, which
			// the code below treats like an empty array.
			if (jo_main.get("Sales") != JSONObject.NULL) {
				// getJSONArray throws if Sales holds something other than an array, such as an
				// object or a string, aborting the whole parse.
				ja_list = jo_main.getJSONArray("Sales");
			}

			// The list is created before the emptiness check, so a successful call whose Sales is
			// null or [] still ends with an empty list attached rather than none.
			List<Sales> list = new ArrayList<Sales>();
			// Guards against the null left above. With a three-element array the loop runs for i =
			// 0, 1, 2 and the list ends with three entries in array order.
			if (ja_list != null && ja_list.length() > 0) {
				for (int i = 0; i < ja_list.length(); i++) {
					// getJSONObject throws if an element is not an object. Records already built
					// are then lost, because the exception leaves the method before the result is
					// returned.
					JSONObject jo_list = ja_list.getJSONObject(i);

					// Each element gets its own Sales instance. Every field below is read with
					// getString, so each listed key must be present in every element or
					// JSONException ends the parse. Each value passes through
					// GlobalUtil.dealNullString before reaching its setter.
					Sales single = new Sales();

					// Identity and vehicle-description keys come first. Each setter name matches
					// its JSON key, so adding a key needs a matching setter on Sales and a
					// matching line here.
					single.setSalesId(GlobalUtil.dealNullString(jo_list
							.getString("SalesId")));
					single.setSubject(GlobalUtil.dealNullString(jo_list
							.getString("Subject")));
					single.setVehicleType(GlobalUtil.dealNullString(jo_list
							.getString("VehicleType")));
					single.setVehicleTypeName(GlobalUtil.dealNullString(jo_list
							.getString("VehicleTypeName")));
					single.setVehicleSpecificationId(GlobalUtil
							.dealNullString(jo_list
									.getString("VehicleSpecificationId")));
					single.setVehicleSpecificationName(GlobalUtil
							.dealNullString(jo_list
									.getString("VehicleSpecificationName")));
					single.setBrandId(GlobalUtil.dealNullString(jo_list
							.getString("BrandId")));
					single.setBrandName(GlobalUtil.dealNullString(jo_list
							.getString("BrandName")));
					single.setModelId(GlobalUtil.dealNullString(jo_list
							.getString("ModelId")));
					single.setModelName(GlobalUtil.dealNullString(jo_list
							.getString("ModelName")));
					single.setProvinceId(GlobalUtil.dealNullString(jo_list
							.getString("ProvinceId")));
					single.setProvinceName(GlobalUtil.dealNullString(jo_list
							.getString("ProvinceName")));
					single.setCityId(GlobalUtil.dealNullString(jo_list
							.getString("CityId")));
					single.setCityName(GlobalUtil.dealNullString(jo_list
							.getString("CityName")));
					// Usage, dates, VIN and price are kept as plain strings; this parser does no
					// numeric or date conversion on them.
					single.setWorkHourMileage(GlobalUtil.dealNullString(jo_list
							.getString("WorkHourMileage")));
					single.setProductionDate(GlobalUtil.dealNullString(jo_list
							.getString("ProductionDate")));
					single.setPurchaseDate(GlobalUtil.dealNullString(jo_list
							.getString("PurchaseDate")));
					single.setVIN(GlobalUtil.dealNullString(jo_list
							.getString("VIN")));
					single.setPrice(GlobalUtil.dealNullString(jo_list
							.getString("Price")));
					single.setVehicleEvaluation(GlobalUtil.dealNullString(jo_list
							.getString("VehicleEvaluation")));
					single.setVehicleEvaluationName(GlobalUtil
							.dealNullString(jo_list
									.getString("VehicleEvaluationName")));
					// Listing, contact and record-status keys. Where a key has a Name partner,
					// both travel as separate strings rather than one being looked up from the
					// other here.
					single.setLookAddress(GlobalUtil.dealNullString(jo_list
							.getString("LookAddress")));
					single.setDataIntegrity(GlobalUtil.dealNullString(jo_list
							.getString("DataIntegrity")));
					single.setDescription(GlobalUtil.dealNullString(jo_list
							.getString("Description")));
					single.setContactName(GlobalUtil.dealNullString(jo_list
							.getString("ContactName")));
					single.setPhone(GlobalUtil.dealNullString(jo_list
							.getString("Phone")));
					single.setRecordStatus(GlobalUtil.dealNullString(jo_list
							.getString("RecordStatus")));
					single.setRecordStatusName(GlobalUtil
							.dealNullString(jo_list
									.getString("RecordStatusName")));
					// Publisher keys follow the same pattern: a value key read next to its Name
					// partner, both stored as separate strings.
					single.setPublisherId(GlobalUtil.dealNullString(jo_list
							.getString("PublisherId")));
					single.setPublisherName(GlobalUtil.dealNullString(jo_list
							.getString("PublisherName")));
					single.setPublishDate(GlobalUtil.dealNullString(jo_list
							.getString("PublishDate")));
					single.setPublisherType(GlobalUtil.dealNullString(jo_list
							.getString("PublisherType")));
					single.setPublisherTypeName(GlobalUtil
							.dealNullString(jo_list
									.getString("PublisherTypeName")));
					single.setPublisherVerify(GlobalUtil.dealNullString(jo_list
							.getString("PublisherVerify")));
					single.setPublisherVerifyName(GlobalUtil
							.dealNullString(jo_list
									.getString("PublisherVerifyName")));

			        // These two lines are indented differently from their neighbours but behave
			        // the same way; both keys are required on every element.
			        single.setAppUserAttention(GlobalUtil.dealNullString(jo_list.getString("AppUserAttention")));
			        single.setAppUserAttentionName(GlobalUtil.dealNullString(jo_list.getString("AppUserAttentionName")));
					
					
					// ImageUrl is stored as one string, with no splitting or URL handling in this
					// parser.
					single.setImageUrl(GlobalUtil.dealNullString(jo_list
							.getString("ImageUrl")));
					// From here on the keys fall into prefixed groups: ZTWG, JSS, GZZZ, Engine,
					// YYXT, XZZZ and Procedure. Each group starts with a bare group key and its
					// Name, then sub-keys read mostly as value and Name pairs, plus a few Remark
					// keys. Most groups close with Repair, RepairName and RepairRemark.
					single.setZTWG(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG")));
					single.setZTWGName(GlobalUtil.dealNullString(jo_list
							.getString("ZTWGName")));
					single.setZTWG_FDJG(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_FDJG")));
					single.setZTWG_FDJGName(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_FDJGName")));
					single.setZTWG_RYX(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_RYX")));
					single.setZTWG_RYXName(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_RYXName")));
					single.setZTWG_YYYX(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_YYYX")));
					single.setZTWG_YYYXName(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_YYYXName")));
					single.setZTWG_DPX(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_DPX")));
					single.setZTWG_DPXName(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_DPXName")));
					single.setZTWG_PZ(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_PZ")));
					single.setZTWG_PZName(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_PZName")));
					single.setZTWG_ZTQM(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_ZTQM")));
					single.setZTWG_ZTQMName(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_ZTQMName")));
					// ZTWG_ZTQMRemark has no Name partner; it is a single note read between its
					// value pair and the next one.
					single.setZTWG_ZTQMRemark(GlobalUtil
							.dealNullString(jo_list
									.getString("ZTWG_ZTQMRemark")));
					single.setZTWG_ZCM(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_ZCM")));
					single.setZTWG_ZCMName(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_ZCMName")));
					single.setZTWG_YCM(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_YCM")));
					single.setZTWG_YCMName(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_YCMName")));
					single.setZTWG_HCM(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_HCM")));
					single.setZTWG_HCMName(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_HCMName")));
					// These are the closing keys of the ZTWG group. The same Repair triple repeats
					// in the JSS, GZZZ, Engine, YYXT and XZZZ groups below.
					single.setZTWG_Repair(GlobalUtil.dealNullString(jo_list
							.getString("ZTWG_Repair")));
					single.setZTWG_RepairName(GlobalUtil
							.dealNullString(jo_list
									.getString("ZTWG_RepairName")));
					single.setZTWG_RepairRemark(GlobalUtil
							.dealNullString(jo_list
									.getString("ZTWG_RepairRemark")));
					// The JSS group has its bare key and Name, seven sub-key pairs, then its
					// Repair triple. JSS_SB is a different key from Engine_SB further down.
					single.setJSS(GlobalUtil.dealNullString(jo_list
							.getString("JSS")));
					single.setJSSName(GlobalUtil.dealNullString(jo_list
							.getString("JSSName")));
					single.setJSS_JSSD(GlobalUtil.dealNullString(jo_list
							.getString("JSS_JSSD")));
					single.setJSS_JSSDName(GlobalUtil.dealNullString(jo_list
							.getString("JSS_JSSDName")));
					single.setJSS_NS(GlobalUtil.dealNullString(jo_list
							.getString("JSS_NS")));
					single.setJSS_NSName(GlobalUtil.dealNullString(jo_list
							.getString("JSS_NSName")));
					single.setJSS_ZY(GlobalUtil.dealNullString(jo_list
							.getString("JSS_ZY")));
					single.setJSS_ZYName(GlobalUtil.dealNullString(jo_list
							.getString("JSS_ZYName")));
					single.setJSS_BL(GlobalUtil.dealNullString(jo_list
							.getString("JSS_BL")));
					single.setJSS_BLName(GlobalUtil.dealNullString(jo_list
							.getString("JSS_BLName")));
					single.setJSS_KT(GlobalUtil.dealNullString(jo_list
							.getString("JSS_KT")));
					single.setJSS_KTName(GlobalUtil.dealNullString(jo_list
							.getString("JSS_KTName")));
					single.setJSS_YBP(GlobalUtil.dealNullString(jo_list
							.getString("JSS_YBP")));
					single.setJSS_YBPName(GlobalUtil.dealNullString(jo_list
							.getString("JSS_YBPName")));
					single.setJSS_SB(GlobalUtil.dealNullString(jo_list
							.getString("JSS_SB")));
					single.setJSS_SBName(GlobalUtil.dealNullString(jo_list
							.getString("JSS_SBName")));
					single.setJSS_Repair(GlobalUtil.dealNullString(jo_list
							.getString("JSS_Repair")));
					single.setJSS_RepairName(GlobalUtil.dealNullString(jo_list
							.getString("JSS_RepairName")));
					single.setJSS_RepairRemark(GlobalUtil
							.dealNullString(jo_list
									.getString("JSS_RepairRemark")));
					// The GZZZ group mixes pairs with two unpaired notes, GZZZ_PSCRemark and
					// GZZZ_Remark, before its Repair triple.
					single.setGZZZ(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ")));
					single.setGZZZName(GlobalUtil.dealNullString(jo_list
							.getString("GZZZName")));
					single.setGZZZ_CD(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_CD")));
					single.setGZZZ_CDName(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_CDName")));
					single.setGZZZ_DB(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_DB")));
					single.setGZZZ_DBName(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_DBName")));
					single.setGZZZ_XB(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_XB")));
					single.setGZZZ_XBName(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_XBName")));
					single.setGZZZ_TTB(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_TTB")));
					single.setGZZZ_TTBName(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_TTBName")));

					single.setGZZZ_PSGL(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_PSGL")));
					single.setGZZZ_PSGLName(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_PSGLName")));
					single.setGZZZ_PSC(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_PSC")));
					single.setGZZZ_PSCName(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_PSCName")));
					// GZZZ_PSCRemark attaches a free-text note to the pair just above it and is
					// read without a Name key.
					single.setGZZZ_PSCRemark(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_PSCRemark")));
					single.setGZZZ_DongB(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_DongB")));
					single.setGZZZ_DongBName(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_DongBName")));
					single.setGZZZ_YB(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_YB")));
					single.setGZZZ_YBName(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_YBName")));
					// GZZZ_Remark is a group-level note, separate from the per-item PSCRemark
					// above and the RepairRemark below.
					single.setGZZZ_Remark(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_Remark")));
					single.setGZZZ_Repair(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_Repair")));
					single.setGZZZ_RepairName(GlobalUtil.dealNullString(jo_list
							.getString("GZZZ_RepairName")));
					single.setGZZZ_RepairRemark(GlobalUtil
							.dealNullString(jo_list
									.getString("GZZZ_RepairRemark")));
					// The Engine group reads ten sub-key pairs after its bare key and Name;
					// Engine_XPQ alone carries an extra Remark key.
					single.setEngine(GlobalUtil.dealNullString(jo_list
							.getString("Engine")));
					single.setEngineName(GlobalUtil.dealNullString(jo_list
							.getString("EngineName")));
					single.setEngine_QD(GlobalUtil.dealNullString(jo_list
							.getString("Engine_QD")));
					single.setEngine_QDName(GlobalUtil.dealNullString(jo_list
							.getString("Engine_QDName")));
					single.setEngine_PYYS(GlobalUtil.dealNullString(jo_list
							.getString("Engine_PYYS")));
					single.setEngine_PYYSName(GlobalUtil.dealNullString(jo_list
							.getString("Engine_PYYSName")));
					single.setEngine_WLZYQ(GlobalUtil.dealNullString(jo_list
							.getString("Engine_WLZYQ")));
					single.setEngine_WLZYQName(GlobalUtil
							.dealNullString(jo_list
									.getString("Engine_WLZYQName")));
					single.setEngine_XPQ(GlobalUtil.dealNullString(jo_list
							.getString("Engine_XPQ")));
					single.setEngine_XPQName(GlobalUtil.dealNullString(jo_list
							.getString("Engine_XPQName")));
					single.setEngine_XPQRemark(GlobalUtil
							.dealNullString(jo_list
									.getString("Engine_XPQRemark")));
					single.setEngine_XYQ(GlobalUtil.dealNullString(jo_list
							.getString("Engine_XYQ")));
					single.setEngine_XYQName(GlobalUtil.dealNullString(jo_list
							.getString("Engine_XYQName")));
					single.setEngine_SRQ(GlobalUtil.dealNullString(jo_list
							.getString("Engine_SRQ")));
					single.setEngine_SRQName(GlobalUtil.dealNullString(jo_list
							.getString("Engine_SRQName")));
					single.setEngine_SB(GlobalUtil.dealNullString(jo_list
							.getString("Engine_SB")));
					single.setEngine_SBName(GlobalUtil.dealNullString(jo_list
							.getString("Engine_SBName")));
					single.setEngine_ZLQ(GlobalUtil.dealNullString(jo_list
							.getString("Engine_ZLQ")));
					single.setEngine_ZLQName(GlobalUtil.dealNullString(jo_list
							.getString("Engine_ZLQName")));
					single.setEngine_KTB(GlobalUtil.dealNullString(jo_list
							.getString("Engine_KTB")));
					single.setEngine_KTBName(GlobalUtil.dealNullString(jo_list
							.getString("Engine_KTBName")));
					single.setEngine_FDJ(GlobalUtil.dealNullString(jo_list
							.getString("Engine_FDJ")));
					single.setEngine_FDJName(GlobalUtil.dealNullString(jo_list
							.getString("Engine_FDJName")));
					single.setEngine_Repair(GlobalUtil.dealNullString(jo_list
							.getString("Engine_Repair")));
					single.setEngine_RepairName(GlobalUtil
							.dealNullString(jo_list
									.getString("Engine_RepairName")));
					single.setEngine_RepairRemark(GlobalUtil
							.dealNullString(jo_list
									.getString("Engine_RepairRemark")));
					// YYXT is the largest group, with eighteen sub-key pairs between its bare key
					// and its Repair triple. Many keys differ by only a letter or two, so a key
					// typed into the wrong line still parses and stores a value in the wrong
					// field.
					single.setYYXT(GlobalUtil.dealNullString(jo_list
							.getString("YYXT")));
					single.setYYXTName(GlobalUtil.dealNullString(jo_list
							.getString("YYXTName")));
					single.setYYXT_DB(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_DB")));
					single.setYYXT_DBName(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_DBName")));
					single.setYYXT_ZKF(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_ZKF")));
					single.setYYXT_ZKFName(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_ZKFName")));

					single.setYYXT_HZJT(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_HZJT")));
					single.setYYXT_HZJTName(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_HZJTName")));
					single.setYYXT_CDYG(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_CDYG")));
					single.setYYXT_CDYGName(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_CDYGName")));
					single.setYYXT_HZMD(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_HZMD")));
					single.setYYXT_HZMDName(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_HZMDName")));
					single.setYYXT_XBYG(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_XBYG")));
					single.setYYXT_XBYGName(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_XBYGName")));
					single.setYYXT_TBYG(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_TBYG")));
					single.setYYXT_TBYGName(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_TBYGName")));
					single.setYYXT_ZXZMD(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_ZXZMD")));
					single.setYYXT_ZXZMDName(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_ZXZMDName")));
					single.setYYXT_YXZMD(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_YXZMD")));
					single.setYYXT_YXZMDName(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_YXZMDName")));
					single.setYYXT_DBZYG(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_DBZYG")));
					single.setYYXT_DBZYGName(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_DBZYGName")));
					single.setYYXT_DBYYG(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_DBYYG")));
					single.setYYXT_DBYYGName(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_DBYYGName")));

					single.setYYXT_ZXXT(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_ZXXT")));
					single.setYYXT_ZXXTName(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_ZXXTName")));
					single.setYYXT_ZXYG(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_ZXYG")));
					single.setYYXT_ZXYGName(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_ZXYGName")));
					single.setYYXT_YLQ(GlobalUtil.dealNullString(jo_list
									.getString("YYXT_YLQ")));
					single.setYYXT_YLQName(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_YLQName")));
					// YYXT_DongBZYG is a different key from YYXT_DBZYG read earlier, and likewise
					// for the DongBYYG pair below. Swapping them would still parse, because every
					// value is a plain string.
					single.setYYXT_DongBZYG(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_DongBZYG")));
					single.setYYXT_DongBZYGName(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_DongBZYGName")));
					single.setYYXT_DongBYYG(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_DongBYYG")));
					single.setYYXT_DongBYYGName(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_DongBYYGName")));

					// YYXT_SRQ and Engine_SRQ are distinct keys with distinct setters; only the
					// prefix keeps them apart.
					single.setYYXT_SRQ(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_SRQ")));
					single.setYYXT_SRQName(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_SRQName")));
					single.setYYXT_QZYF(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_QZYF")));
					single.setYYXT_QZYFName(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_QZYFName")));

					single.setYYXT_Repair(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_Repair")));
					single.setYYXT_RepairName(GlobalUtil.dealNullString(jo_list
							.getString("YYXT_RepairName")));
					single.setYYXT_RepairRemark(GlobalUtil
							.dealNullString(jo_list
									.getString("YYXT_RepairRemark")));
					// The XZZZ group holds twenty-five sub-key pairs. Many come in twins that
					// differ only by a final Z or Y, such as XZZZ_LTMSZ and XZZZ_LTMSY; each twin
					// is its own required key, so both must appear in the element.
					single.setXZZZ(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ")));
					single.setXZZZName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZName")));
					single.setXZZZ_HZZC(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_HZZC")));
					single.setXZZZ_HZZCName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_HZZCName")));
					single.setXZZZ_LTMSZ(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LTMSZ")));
					single.setXZZZ_LTMSZName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LTMSZName")));
					single.setXZZZ_LTMSY(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LTMSY")));
					single.setXZZZ_LTMSYName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LTMSYName")));
					single.setXZZZ_LBMSZ(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LBMSZ")));
					single.setXZZZ_LBMSZName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LBMSZName")));
					single.setXZZZ_LBMSY(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LBMSY")));
					single.setXZZZ_LBMSYName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LBMSYName")));
					single.setXZZZ_CJS(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_CJS")));
					single.setXZZZ_CJSName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_CJSName")));
					single.setXZZZ_CJX(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_CJX")));
					single.setXZZZ_CJXName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_CJXName")));
					single.setXZZZ_YDLZ(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_YDLZ")));
					single.setXZZZ_YDLZName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_YDLZName")));
					single.setXZZZ_YDLY(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_YDLY")));
					single.setXZZZ_YDLYName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_YDLYName")));
					single.setXZZZ_QDLZ(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_QDLZ")));
					single.setXZZZ_QDLZName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_QDLZName")));
					single.setXZZZ_QDLY(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_QDLY")));
					single.setXZZZ_QDLYName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_QDLYName")));
					single.setXZZZ_TLLZ(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_TLLZ")));
					single.setXZZZ_TLLZName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_TLLZName")));
					single.setXZZZ_TLLY(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_TLLY")));
					single.setXZZZ_TLLYName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_TLLYName")));
					single.setXZZZ_ZZLZ(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_ZZLZ")));
					single.setXZZZ_ZZLZName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_ZZLZName")));
					single.setXZZZ_ZZLY(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_ZZLY")));
					single.setXZZZ_ZZLYName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_ZZLYName")));
					single.setXZZZ_LLZ(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LLZ")));
					single.setXZZZ_LLZName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LLZName")));
					single.setXZZZ_LLY(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LLY")));
					single.setXZZZ_LLYName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LLYName")));

					single.setXZZZ_LDBZ(GlobalUtil.dealNullString(jo_list
								.getString("XZZZ_LDBZ")));
					// The blank line inside this call is only whitespace; the expression is the
					// same getString and dealNullString chain as its neighbours.
					single.setXZZZ_LDBZName(GlobalUtil.dealNullString(jo_list
									
							.getString("XZZZ_LDBZName")));
					single.setXZZZ_LDBY(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LDBY")));
					single.setXZZZ_LDBYName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_LDBYName")));

					single.setXZZZ_SS(GlobalUtil.dealNullString(jo_list
									.getString("XZZZ_SS")));
					single.setXZZZ_SSName(GlobalUtil.dealNullString(jo_list
									.getString("XZZZ_SSName")));
					single.setXZZZ_SCQ(GlobalUtil.dealNullString(jo_list
									.getString("XZZZ_SCQ")));
					single.setXZZZ_SCQName(GlobalUtil.dealNullString(jo_list
									.getString("XZZZ_SCQName")));
					single.setXZZZ_CQZ(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_CQZ")));
					single.setXZZZ_CQZName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_CQZName")));
					single.setXZZZ_CQY(GlobalUtil.dealNullString(jo_list
									.getString("XZZZ_CQY")));
					single.setXZZZ_CQYName(GlobalUtil.dealNullString(jo_list
									.getString("XZZZ_CQYName")));
					single.setXZZZ_BSX(GlobalUtil.dealNullString(jo_list
									.getString("XZZZ_BSX")));
					single.setXZZZ_BSXName(GlobalUtil.dealNullString(jo_list
									.getString("XZZZ_BSXName")));		

					single.setXZZZ_BJQ(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_BJQ")));
					single.setXZZZ_BJQName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_BJQName")));

					single.setXZZZ_Repair(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_Repair")));
					single.setXZZZ_RepairName(GlobalUtil.dealNullString(jo_list
							.getString("XZZZ_RepairName")));
					single.setXZZZ_RepairRemark(GlobalUtil
							.dealNullString(jo_list
									.getString("XZZZ_RepairRemark")));
					// The Procedure group has no Repair triple. It ends with Procedure_Remark,
					// read without a Name partner.
					single.setProcedure(GlobalUtil.dealNullString(jo_list
							.getString("Procedure")));
					single.setProcedureName(GlobalUtil.dealNullString(jo_list
							.getString("ProcedureName")));
					single.setProcedure_Invoice(GlobalUtil
							.dealNullString(jo_list
									.getString("Procedure_Invoice")));
					single.setProcedure_InvoiceName(GlobalUtil
							.dealNullString(jo_list
									.getString("Procedure_InvoiceName")));
					single.setProcedure_Certification(GlobalUtil
							.dealNullString(jo_list
									.getString("Procedure_Certification")));
					single.setProcedure_CertificationName(GlobalUtil
							.dealNullString(jo_list
									.getString("Procedure_CertificationName")));
					single.setProcedure_Remark(GlobalUtil
							.dealNullString(jo_list.getString("Procedure_Remark")));

					// A record is added only after every getString above has succeeded, so the
					// list never holds a half-filled Sales.
					list.add(single);
				}
			}

			// The list is attached only inside the success branch. On any other status the list
			// stays as the SalesResult constructor left it.
			result.setSalesList(list);
		}

		// This is reached for both success and non-success statuses, so callers need to check the
		// return status before relying on the list.
		return result;
	}

	/**
	 * Parses a create response. ReturnStatus and ReturnValue are required as in the other methods,
	 * but no status check guards the rest. The result therefore gets a one-element list whatever
	 * the status.
	 */
	public static SalesResult getCreateSales(String strJson)
			throws JSONException {

		// 解析JSONObject
		JSONObject jo_main = new JSONObject(strJson);

		// 调用结果
		SalesResult result = new SalesResult(
				jo_main.getString("ReturnStatus"),
				jo_main.getString("ReturnValue"));

		// Only SalesId is set on this Sales; every other field keeps what the Sales constructor
		// gives it.
		Sales single = new Sales();
		// optString returns a default string instead of throwing when the key is absent, so a
		// response without SalesId still parses.
		single.setSalesId(jo_main.optString("SalesId"));//失败的返回可能没有SalesId

		List<Sales> list = new ArrayList<Sales>();
		// For example, a failure response with no SalesId still yields a list of size one, so
		// callers reading the new id should check the status first.
		list.add(single);

		result.setSalesList(list);

		return result;
	}

	/**
	 * Parses an update response into status and value only. Any other keys in the text are
	 * ignored, and this method never sets a sales list.
	 */
	public static SalesResult getUpdateSales(String strJson)
			throws JSONException {

		// 解析JSONObject
		JSONObject jo_main = new JSONObject(strJson);

		// 调用结果
		SalesResult result = new SalesResult(
				jo_main.getString("ReturnStatus"),
				jo_main.getString("ReturnValue"));

		return result;
	}

	/**
	 * This has the same shape as the update parser: only ReturnStatus and ReturnValue are read,
	 * and both must be present or JSONException is thrown.
	 */
	public static SalesResult getSalesFollow(String strJson)
			throws JSONException {
		// 解析JSONObject
		JSONObject jo_main = new JSONObject(strJson);

		// 调用结果
		SalesResult result = new SalesResult(
				jo_main.getString("ReturnStatus"),
				jo_main.getString("ReturnValue"));

		return result;
	}
}
