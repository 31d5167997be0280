/*
 * Holds one sales listing as plain strings plus one image-URL list for each inspection section,
 * and lets Android pass it between components as a Parcelable. Data leaves through writeToParcel,
 * which pushes every value onto a Parcel in one fixed sequence. It comes back through CREATOR,
 * which hands the Parcel to the Sales(Parcel) constructor to read the values in that same
 * sequence. A Parcel records no field names, so those two methods share an unwritten contract:
 * position alone ties each value to its field. Apart from parceling, the class only stores and
 * returns values; no accessor validates, converts or copies anything.
 */
package cn.talmevo.www.talmevo_1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talmevo.library.model.BaseModel;

import java.util.List;

/**
 * Most fields come in pairs: a value and a matching ...Name string, grouped into sections under a
 * prefix such as ZTWG, JSS or Engine. Each prefixed section except Procedure carries a Repair,
 * RepairName and RepairRemark trio. Every prefixed section ends with a List<String> of image URLs,
 * which gives seven lists in all. The top block, from SalesId to ImageUrl, has no list of its own.
 */
public class Sales extends BaseModel implements Parcelable {

    /**
     * Android finds this public static final field named CREATOR by reflection when it unparcels a
     * Sales. Renaming it, or making it non-public or non-static, makes reading a Sales out of a
     * Parcel or Bundle fail at runtime, even though the code still compiles.
     */
    public static final Parcelable.Creator<Sales> CREATOR = new Parcelable.Creator<Sales>() {
        @Override
        public Sales createFromParcel(Parcel source) {
            // Delegates all reading to the Sales(Parcel) constructor, so the read sequence lives
            // in one place and has to match writeToParcel there.
            return new Sales(source);
        }

        @Override
        public Sales[] newArray(int size) {
            // Returns an array of the requested length whose slots are all null; the framework
            // fills it in when it reads a typed array of Sales. A size of zero gives an empty
            // array.
            return new Sales[size];
        }
    };

    /**
     * Every scalar field is a String, including those that look numeric or date-like such as
     * Price, ProductionDate and PublishDate. The class does no parsing, so any format rule belongs
     * to whoever sets or reads the value.
     */
    private String SalesId;
    private String Subject;
    private String VehicleType;//车源类型
    private String VehicleTypeName;
    /**
     * Id and Name pairs like this one are stored independently. Setting one never updates the
     * other, so code that changes a specification, brand, model, province or city has to set both
     * halves itself.
     */
    private String VehicleSpecificationId;
    private String VehicleSpecificationName;
    private String BrandId;//车品牌Id
    private String BrandName;
    private String ModelId;
    private String ModelName;
    private String ProvinceId;//省Id
    private String ProvinceName;
    private String CityId;
    private String CityName;
    private String WorkHourMileage;//工时行程
    private String ProductionDate;//生产日期
    private String PurchaseDate;//购买日期
    private String VIN;
    /**
     * Held as text. Sorting or comparing by this value needs a numeric parse first, because string
     * order puts "100" before "20": '1' sorts before '2' no matter how long the number is.
     */
    private String Price;
    private String VehicleEvaluation;
    private String VehicleEvaluationName;
    private String LookAddress;
    private String DataIntegrity;//数据完整度
    private String Description;
    private String ContactName;
    private String Phone;
    /**
     * RecordStatus, PublisherType, PublisherVerify and AppUserAttention each keep a raw value
     * beside a ...Name string. Nothing in this class maps one to the other or checks that they
     * agree.
     */
    private String RecordStatus;
    private String RecordStatusName;
    private String PublisherId;
    private String PublisherName;
    private String PublishDate;
    private String PublisherType;
    private String PublisherTypeName;
    private String PublisherVerify;
    private String PublisherVerifyName;
    private String AppUserAttention;
    private String AppUserAttentionName;
    /**
     * A single URL for the listing as a whole, separate from the per-section ImageUrlList fields.
     * It is the last value of the top block in the parcel, right before ZTWG.
     */
    private String ImageUrl;

    /**
     * Starts the first prefixed section. The head field and ZTWGName are followed by item pairs,
     * one remark on ZTWG_ZTQM, the repair trio and the image list, and writeToParcel emits them in
     * exactly this declaration order.
     */
    private String ZTWG;
    private String ZTWGName;
    private String ZTWG_FDJG;// 发动机盖
    private String ZTWG_FDJGName;
    private String ZTWG_RYX;
    private String ZTWG_RYXName;
    private String ZTWG_YYYX;
    private String ZTWG_YYYXName;
    private String ZTWG_DPX;
    private String ZTWG_DPXName;
    private String ZTWG_PZ;
    private String ZTWG_PZName;
    private String ZTWG_ZTQM;
    private String ZTWG_ZTQMName;
    /**
     * One of the few items with a free-text remark beside its value and name. The remark keeps the
     * same slot in the parcel, between ZTWG_ZTQMName and ZTWG_ZCM.
     */
    private String ZTWG_ZTQMRemark;
    private String ZTWG_ZCM;
    private String ZTWG_ZCMName;
    private String ZTWG_YCM;
    private String ZTWG_YCMName;
    private String ZTWG_HCM;
    private String ZTWG_HCMName;
    private String ZTWG_Repair;// 维修记录
    private String ZTWG_RepairName;
    private String ZTWG_RepairRemark;// 维修记录
    /**
     * May be null. A null list survives a parcel round trip as null, an empty list comes back as a
     * new empty ArrayList, and a list of two URLs comes back as a new ArrayList holding the same
     * two strings in order.
     */
    private List<String> ZTWG_ImageUrlList;

    /**
     * Second section, with the same shape as ZTWG but no per-item remark: head pair, item pairs,
     * repair trio, then JSS_ImageUrlList.
     */
    private String JSS;
    private String JSSName;
    private String JSS_JSSD;
    private String JSS_JSSDName;
    private String JSS_NS;
    private String JSS_NSName;
    private String JSS_ZY;
    private String JSS_ZYName;
    private String JSS_BL;//驾驶室玻璃
    private String JSS_BLName;
    private String JSS_KT;//驾驶室空调
    private String JSS_KTName;
    private String JSS_YBP;
    private String JSS_YBPName;
    private String JSS_SB;
    private String JSS_SBName;
    private String JSS_Repair;// 维修记录
    private String JSS_RepairName;
    private String JSS_RepairRemark;// 维修记录
    private List<String> JSS_ImageUrlList;

    /**
     * This section has two remarks besides GZZZ_RepairRemark: GZZZ_PSCRemark after the GZZZ_PSC
     * pair, and GZZZ_Remark just before the repair trio. All three are separate fields and take
     * separate parcel slots.
     */
    private String GZZZ;
    private String GZZZName;
    private String GZZZ_CD;
    private String GZZZ_CDName;
    private String GZZZ_DB;
    private String GZZZ_DBName;
    private String GZZZ_XB;
    private String GZZZ_XBName;
    private String GZZZ_TTB;
    private String GZZZ_TTBName;
    private String GZZZ_PSGL;
    private String GZZZ_PSGLName;
    private String GZZZ_PSC;
    private String GZZZ_PSCName;
    private String GZZZ_PSCRemark;
    private String GZZZ_DongB;
    private String GZZZ_DongBName;
    private String GZZZ_YB;
    private String GZZZ_YBName;
    private String GZZZ_Remark;
    private String GZZZ_Repair;// 维修记录
    private String GZZZ_RepairName;
    private String GZZZ_RepairRemark;// 维修记录
    private List<String> GZZZ_ImageUrlList;

    /**
     * Uses a word prefix instead of letters but keeps the same layout. Engine_XPQRemark is its
     * only per-item remark, and it is parceled straight after Engine_XPQName.
     */
    private String Engine;
    private String EngineName;
    private String Engine_QD;
    private String Engine_QDName;
    private String Engine_PYYS;
    private String Engine_PYYSName;
    private String Engine_WLZYQ;
    private String Engine_WLZYQName;
    private String Engine_XPQ;
    private String Engine_XPQName;
    private String Engine_XPQRemark;
    private String Engine_XYQ;
    private String Engine_XYQName;
    private String Engine_SRQ;
    private String Engine_SRQName;
    private String Engine_SB;
    private String Engine_SBName;
    private String Engine_ZLQ;
    private String Engine_ZLQName;
    private String Engine_KTB;// 空调泵
    private String Engine_KTBName;
    private String Engine_FDJ;//发动机
    private String Engine_FDJName;
    private String Engine_Repair;// 维修记录
    private String Engine_RepairName;
    private String Engine_RepairRemark;// 维修记录
    private List<String> Engine_ImageUrlList;

    /**
     * Items here all carry the YYXT_ prefix. In parcel order they run from YYXT_DB through
     * YYXT_QZYF, then come the repair trio and the list.
     */
    private String YYXT;
    private String YYXTName;
    private String YYXT_DB;
    private String YYXT_DBName;

    private String YYXT_ZKF;
    private String YYXT_ZKFName;
    private String YYXT_HZJT;
    private String YYXT_HZJTName;
    private String YYXT_CDYG;
    private String YYXT_CDYGName;
    private String YYXT_HZMD;
    private String YYXT_HZMDName;
    private String YYXT_XBYG;
    private String YYXT_XBYGName;
    private String YYXT_TBYG;
    private String YYXT_TBYGName;
    private String YYXT_ZXZMD;
    private String YYXT_ZXZMDName;
    private String YYXT_YXZMD;
    private String YYXT_YXZMDName;
    private String YYXT_DBZYG;
    private String YYXT_DBZYGName;
    private String YYXT_DBYYG;
    private String YYXT_DBYYGName;
    private String YYXT_ZXXT;
    private String YYXT_ZXXTName;
    private String YYXT_ZXYG;
    private String YYXT_ZXYGName;
    private String YYXT_YLQ;
    private String YYXT_YLQName;
    private String YYXT_DongBZYG;
    private String YYXT_DongBZYGName;
    private String YYXT_DongBYYG;
    private String YYXT_DongBYYGName;
    private String YYXT_SRQ;
    private String YYXT_SRQName;
    private String YYXT_QZYF;
    private String YYXT_QZYFName;
    private String YYXT_Repair;// 维修记录
    private String YYXT_RepairName;
    private String YYXT_RepairRemark;
    private List<String> YYXT_ImageUrlList;

    /**
     * Largest section. Many items come in pairs whose names differ only in a final Z or Y, such as
     * XZZZ_LTMSZ and XZZZ_LTMSY. They are distinct fields, so swapping two such calls in
     * writeToParcel or in the constructor would exchange their values without any error.
     */
    private String XZZZ;
    private String XZZZName;
    private String XZZZ_HZZC;
    private String XZZZ_HZZCName;
    private String XZZZ_LTMSZ;
    private String XZZZ_LTMSZName;
    private String XZZZ_LTMSY;
    private String XZZZ_LTMSYName;
    private String XZZZ_LBMSZ;
    private String XZZZ_LBMSZName;
    private String XZZZ_LBMSY;
    private String XZZZ_LBMSYName;
    private String XZZZ_CJS;
    private String XZZZ_CJSName;
    private String XZZZ_CJX;
    private String XZZZ_CJXName;
    private String XZZZ_YDLZ;
    private String XZZZ_YDLZName;
    private String XZZZ_YDLY;
    private String XZZZ_YDLYName;
    private String XZZZ_QDLZ;
    private String XZZZ_QDLZName;
    private String XZZZ_QDLY;
    private String XZZZ_QDLYName;
    private String XZZZ_TLLZ;
    private String XZZZ_TLLZName;
    private String XZZZ_TLLY;
    private String XZZZ_TLLYName;
    private String XZZZ_ZZLZ;
    private String XZZZ_ZZLZName;
    private String XZZZ_ZZLY;
    private String XZZZ_ZZLYName;
    private String XZZZ_LLZ;
    private String XZZZ_LLZName;
    private String XZZZ_LLY;
    private String XZZZ_LLYName;
    private String XZZZ_LDBZ;
    private String XZZZ_LDBZName;
    private String XZZZ_LDBY;
    private String XZZZ_LDBYName;
    private String XZZZ_SS;
    private String XZZZ_SSName;
    private String XZZZ_SCQ;
    private String XZZZ_SCQName;
    private String XZZZ_CQZ;
    private String XZZZ_CQZName;
    private String XZZZ_CQY;
    private String XZZZ_CQYName;
    private String XZZZ_BSX;
    private String XZZZ_BSXName;
    private String XZZZ_BJQ;
    private String XZZZ_BJQName;
    private String XZZZ_Repair;
    private String XZZZ_RepairName;
    private String XZZZ_RepairRemark;
    private List<String> XZZZ_ImageUrlList;

    /**
     * Last section and the only prefixed one without a repair trio. It holds the head pair, an
     * Invoice pair, a Certification pair, a single Procedure_Remark and its image list.
     */
    private String Procedure;
    private String ProcedureName;
    private String Procedure_Invoice;
    private String Procedure_InvoiceName;
    private String Procedure_Certification;
    private String Procedure_CertificationName;

    private String Procedure_Remark;
    /**
     * Last value in the parcel. Anything appended after it in writeToParcel must be read after it,
     * and in the same form, at the end of Sales(Parcel).
     */
    private List<String> Procedure_ImageUrlList;

    /**
     * Leaves every field null, including all seven image lists. Any getter therefore returns null
     * until its setter runs, and writeToParcel still works because Parcel accepts null strings and
     * null lists.
     */
    public Sales() {

    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the written contents hold no special objects such as file
        // descriptors; only strings and string lists are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getSalesId());
        dest.writeString(getSubject());
        dest.writeString(getVehicleType());
        dest.writeString(getVehicleTypeName());
        dest.writeString(getVehicleSpecificationId());
        dest.writeString(getVehicleSpecificationName());
        dest.writeString(getBrandId());
        dest.writeString(getBrandName());
        dest.writeString(getModelId());
        dest.writeString(getModelName());
        dest.writeString(getProvinceId());
        dest.writeString(getProvinceName());
        dest.writeString(getCityId());
        dest.writeString(getCityName());
        dest.writeString(getWorkHourMileage());
        dest.writeString(getProductionDate());
        dest.writeString(getPurchaseDate());
        dest.writeString(getVIN());
        dest.writeString(getPrice());
        dest.writeString(getVehicleEvaluation());
        dest.writeString(getVehicleEvaluationName());
        dest.writeString(getLookAddress());
        dest.writeString(getDataIntegrity());
        dest.writeString(getDescription());
        dest.writeString(getContactName());
        dest.writeString(getPhone());
        dest.writeString(getRecordStatus());
        dest.writeString(getRecordStatusName());
        dest.writeString(getPublisherId());
        dest.writeString(getPublisherName());
        dest.writeString(getPublishDate());
        dest.writeString(getPublisherType());
        dest.writeString(getPublisherTypeName());
        dest.writeString(getPublisherVerify());
        dest.writeString(getPublisherVerifyName());
        dest.writeString(getAppUserAttention());
        dest.writeString(getAppUserAttentionName());
        // ImageUrl closes the top block. ZTWG values follow directly with no separator or count,
        // so the reader must know the exact sequence to find where one section ends.
        dest.writeString(getImageUrl());

        // ZTWG block, matched one for one by the setters in Sales(Parcel). Adding an item to the
        // section means adding its write here and its read at the same spot there.
        dest.writeString(getZTWG());
        dest.writeString(getZTWGName());
        dest.writeString(getZTWG_FDJG());
        dest.writeString(getZTWG_FDJGName());
        dest.writeString(getZTWG_RYX());
        dest.writeString(getZTWG_RYXName());
        dest.writeString(getZTWG_YYYX());
        dest.writeString(getZTWG_YYYXName());
        dest.writeString(getZTWG_DPX());
        dest.writeString(getZTWG_DPXName());
        dest.writeString(getZTWG_PZ());
        dest.writeString(getZTWG_PZName());
        dest.writeString(getZTWG_ZTQM());
        dest.writeString(getZTWG_ZTQMName());
        // The remark goes between the ZTWG_ZTQM pair and ZTWG_ZCM, and the constructor reads it in
        // the same slot.
        dest.writeString(getZTWG_ZTQMRemark());
        dest.writeString(getZTWG_ZCM());
        dest.writeString(getZTWG_ZCMName());
        dest.writeString(getZTWG_YCM());
        dest.writeString(getZTWG_YCMName());
        dest.writeString(getZTWG_HCM());
        dest.writeString(getZTWG_HCMName());
        dest.writeString(getZTWG_Repair());
        dest.writeString(getZTWG_RepairName());
        dest.writeString(getZTWG_RepairRemark());
        // writeStringList writes the list length and then each element, or a marker when the list
        // is null. For a list of two URLs the stream gets the count 2 and then both strings;
        // createStringArrayList on the read side uses that count to rebuild the list.
        dest.writeStringList(getZTWG_ImageUrlList());

        // JSS block: nineteen strings and then the list, mirrored by the JSS reads in the
        // constructor.
        dest.writeString(getJSS());
        dest.writeString(getJSSName());
        dest.writeString(getJSS_JSSD());
        dest.writeString(getJSS_JSSDName());
        dest.writeString(getJSS_NS());
        dest.writeString(getJSS_NSName());
        dest.writeString(getJSS_ZY());
        dest.writeString(getJSS_ZYName());
        dest.writeString(getJSS_BL());
        dest.writeString(getJSS_BLName());
        dest.writeString(getJSS_KT());
        dest.writeString(getJSS_KTName());
        dest.writeString(getJSS_YBP());
        dest.writeString(getJSS_YBPName());
        dest.writeString(getJSS_SB());
        dest.writeString(getJSS_SBName());
        dest.writeString(getJSS_Repair());
        dest.writeString(getJSS_RepairName());
        dest.writeString(getJSS_RepairRemark());
        dest.writeStringList(getJSS_ImageUrlList());

        // Both GZZZ_PSCRemark and GZZZ_Remark are written at their declared positions. Dropping
        // one write here but not its read in the constructor would shift every later value by one
        // slot: GZZZ_Repair would receive what was written as GZZZ_RepairName, and so on to the
        // end.
        dest.writeString(getGZZZ());
        dest.writeString(getGZZZName());
        dest.writeString(getGZZZ_CD());
        dest.writeString(getGZZZ_CDName());
        dest.writeString(getGZZZ_DB());
        dest.writeString(getGZZZ_DBName());
        dest.writeString(getGZZZ_XB());
        dest.writeString(getGZZZ_XBName());
        dest.writeString(getGZZZ_TTB());
        dest.writeString(getGZZZ_TTBName());
        dest.writeString(getGZZZ_PSGL());
        dest.writeString(getGZZZ_PSGLName());
        dest.writeString(getGZZZ_PSC());
        dest.writeString(getGZZZ_PSCName());
        dest.writeString(getGZZZ_PSCRemark());
        dest.writeString(getGZZZ_DongB());
        dest.writeString(getGZZZ_DongBName());
        dest.writeString(getGZZZ_YB());
        dest.writeString(getGZZZ_YBName());
        dest.writeString(getGZZZ_Remark());
        dest.writeString(getGZZZ_Repair());
        dest.writeString(getGZZZ_RepairName());
        dest.writeString(getGZZZ_RepairRemark());
        dest.writeStringList(getGZZZ_ImageUrlList());

        // Engine block. Engine_XPQRemark sits between Engine_XPQName and Engine_XYQ, and the read
        // side expects it there.
        dest.writeString(getEngine());
        dest.writeString(getEngineName());
        dest.writeString(getEngine_QD());
        dest.writeString(getEngine_QDName());
        dest.writeString(getEngine_PYYS());
        dest.writeString(getEngine_PYYSName());
        dest.writeString(getEngine_WLZYQ());
        dest.writeString(getEngine_WLZYQName());
        dest.writeString(getEngine_XPQ());
        dest.writeString(getEngine_XPQName());
        dest.writeString(getEngine_XPQRemark());
        dest.writeString(getEngine_XYQ());
        dest.writeString(getEngine_XYQName());
        dest.writeString(getEngine_SRQ());
        dest.writeString(getEngine_SRQName());
        dest.writeString(getEngine_SB());
        dest.writeString(getEngine_SBName());
        dest.writeString(getEngine_ZLQ());
        dest.writeString(getEngine_ZLQName());
        dest.writeString(getEngine_KTB());
        dest.writeString(getEngine_KTBName());
        dest.writeString(getEngine_FDJ());
        dest.writeString(getEngine_FDJName());
        dest.writeString(getEngine_Repair());
        dest.writeString(getEngine_RepairName());
        dest.writeString(getEngine_RepairRemark());
        dest.writeStringList(getEngine_ImageUrlList());
        // YYXT starts straight after the Engine list, with nothing in the stream to mark the
        // boundary; the layout is purely positional.
        dest.writeString(getYYXT());
        dest.writeString(getYYXTName());

        dest.writeString(getYYXT_DB());
        dest.writeString(getYYXT_DBName());
        dest.writeString(getYYXT_ZKF());
        dest.writeString(getYYXT_ZKFName());
        dest.writeString(getYYXT_HZJT());
        dest.writeString(getYYXT_HZJTName());
        dest.writeString(getYYXT_CDYG());
        dest.writeString(getYYXT_CDYGName());
        dest.writeString(getYYXT_HZMD());
        dest.writeString(getYYXT_HZMDName());
        dest.writeString(getYYXT_XBYG());
        dest.writeString(getYYXT_XBYGName());
        dest.writeString(getYYXT_TBYG());
        dest.writeString(getYYXT_TBYGName());
        dest.writeString(getYYXT_ZXZMD());
        dest.writeString(getYYXT_ZXZMDName());
        dest.writeString(getYYXT_YXZMD());
        dest.writeString(getYYXT_YXZMDName());
        dest.writeString(getYYXT_DBZYG());
        dest.writeString(getYYXT_DBZYGName());
        dest.writeString(getYYXT_DBYYG());
        dest.writeString(getYYXT_DBYYGName());
        dest.writeString(getYYXT_ZXXT());
        dest.writeString(getYYXT_ZXXTName());
        dest.writeString(getYYXT_ZXYG());
        dest.writeString(getYYXT_ZXYGName());
        dest.writeString(getYYXT_YLQ());
        dest.writeString(getYYXT_YLQName());
        dest.writeString(getYYXT_DongBZYG());
        dest.writeString(getYYXT_DongBZYGName());
        dest.writeString(getYYXT_DongBYYG());
        dest.writeString(getYYXT_DongBYYGName());
        dest.writeString(getYYXT_SRQ());
        dest.writeString(getYYXT_SRQName());
        dest.writeString(getYYXT_QZYF());
        dest.writeString(getYYXT_QZYFName());
        dest.writeString(getYYXT_Repair());
        dest.writeString(getYYXT_RepairName());
        dest.writeString(getYYXT_RepairRemark());
        dest.writeStringList(getYYXT_ImageUrlList());
        // XZZZ block. Each Z/Y pair is written Z first, and the constructor reads them in that
        // order. Reversing one side only would swap the two values without any error.
        dest.writeString(getXZZZ());
        dest.writeString(getXZZZName());
        dest.writeString(getXZZZ_HZZC());
        dest.writeString(getXZZZ_HZZCName());
        dest.writeString(getXZZZ_LTMSZ());
        dest.writeString(getXZZZ_LTMSZName());
        dest.writeString(getXZZZ_LTMSY());
        dest.writeString(getXZZZ_LTMSYName());
        dest.writeString(getXZZZ_LBMSZ());
        dest.writeString(getXZZZ_LBMSZName());
        dest.writeString(getXZZZ_LBMSY());
        dest.writeString(getXZZZ_LBMSYName());
        dest.writeString(getXZZZ_CJS());
        dest.writeString(getXZZZ_CJSName());
        dest.writeString(getXZZZ_CJX());
        dest.writeString(getXZZZ_CJXName());
        dest.writeString(getXZZZ_YDLZ());
        dest.writeString(getXZZZ_YDLZName());
        dest.writeString(getXZZZ_YDLY());
        dest.writeString(getXZZZ_YDLYName());
        dest.writeString(getXZZZ_QDLZ());
        dest.writeString(getXZZZ_QDLZName());
        dest.writeString(getXZZZ_QDLY());
        dest.writeString(getXZZZ_QDLYName());
        dest.writeString(getXZZZ_TLLZ());
        dest.writeString(getXZZZ_TLLZName());
        dest.writeString(getXZZZ_TLLY());
        dest.writeString(getXZZZ_TLLYName());
        dest.writeString(getXZZZ_ZZLZ());
        dest.writeString(getXZZZ_ZZLZName());
        dest.writeString(getXZZZ_ZZLY());
        dest.writeString(getXZZZ_ZZLYName());
        dest.writeString(getXZZZ_LLZ());
        dest.writeString(getXZZZ_LLZName());
        dest.writeString(getXZZZ_LLY());
        dest.writeString(getXZZZ_LLYName());
        dest.writeString(getXZZZ_LDBZ());
        dest.writeString(getXZZZ_LDBZName());
        dest.writeString(getXZZZ_LDBY());
        dest.writeString(getXZZZ_LDBYName());
        dest.writeString(getXZZZ_SS());
        dest.writeString(getXZZZ_SSName());
        dest.writeString(getXZZZ_SCQ());
        dest.writeString(getXZZZ_SCQName());
        dest.writeString(getXZZZ_CQZ());
        dest.writeString(getXZZZ_CQZName());
        dest.writeString(getXZZZ_CQY());
        dest.writeString(getXZZZ_CQYName());
        dest.writeString(getXZZZ_BSX());
        dest.writeString(getXZZZ_BSXName());
        dest.writeString(getXZZZ_BJQ());
        dest.writeString(getXZZZ_BJQName());
        dest.writeString(getXZZZ_Repair());
        dest.writeString(getXZZZ_RepairName());
        dest.writeString(getXZZZ_RepairRemark());
        dest.writeStringList(getXZZZ_ImageUrlList());

        // Procedure block: three pairs and one remark, with no repair trio, then the list.
        dest.writeString(getProcedure());
        dest.writeString(getProcedureName());
        dest.writeString(getProcedure_Invoice());
        dest.writeString(getProcedure_InvoiceName());
        dest.writeString(getProcedure_Certification());
        dest.writeString(getProcedure_CertificationName());
        dest.writeString(getProcedure_Remark());
        // Last write. The constructor ends on the matching read, so a new field must be written
        // and read at the same position in both methods; putting it last keeps every earlier slot
        // where it is.
        dest.writeStringList(getProcedure_ImageUrlList());


    }

    /**
     * Rebuilds a Sales by reading values back in the order writeToParcel wrote them. Each
     * readString or createStringArrayList call consumes the next slot, so the sequence of setter
     * calls is the whole format. A Parcel filled by a different field sequence gives misplaced
     * values rather than an error, until a list read meets data it cannot use.
     */
    public Sales(Parcel in) {
        setSalesId(in.readString());
        setSubject(in.readString());
        setVehicleType(in.readString());
        setVehicleTypeName(in.readString());
        setVehicleSpecificationId(in.readString());
        setVehicleSpecificationName(in.readString());
        setBrandId(in.readString());
        setBrandName(in.readString());
        setModelId(in.readString());
        setModelName(in.readString());
        setProvinceId(in.readString());
        setProvinceName(in.readString());
        setCityId(in.readString());
        setCityName(in.readString());
        setWorkHourMileage(in.readString());
        setProductionDate(in.readString());
        setPurchaseDate(in.readString());
        setVIN(in.readString());
        setPrice(in.readString());
        setVehicleEvaluation(in.readString());
        setVehicleEvaluationName(in.readString());
        setLookAddress(in.readString());
        setDataIntegrity(in.readString());
        setDescription(in.readString());
        setContactName(in.readString());
        setPhone(in.readString());
        setRecordStatus(in.readString());
        setRecordStatusName(in.readString());
        setPublisherId(in.readString());
        setPublisherName(in.readString());
        setPublishDate(in.readString());
        setPublisherType(in.readString());
        setPublisherTypeName(in.readString());
        setPublisherVerify(in.readString());
        setPublisherVerifyName(in.readString());
        setAppUserAttention(in.readString());
        setAppUserAttentionName(in.readString());
        // ImageUrl ends the top block here as in writeToParcel; the next read is the first ZTWG
        // value.
        setImageUrl(in.readString());

        // ZTWG reads, in declaration order, with ZTWG_ZTQMRemark between ZTWG_ZTQMName and
        // ZTWG_ZCM as on the write side.
        setZTWG(in.readString());
        setZTWGName(in.readString());
        setZTWG_FDJG(in.readString());
        setZTWG_FDJGName(in.readString());
        setZTWG_RYX(in.readString());
        setZTWG_RYXName(in.readString());
        setZTWG_YYYX(in.readString());
        setZTWG_YYYXName(in.readString());
        setZTWG_DPX(in.readString());
        setZTWG_DPXName(in.readString());
        setZTWG_PZ(in.readString());
        setZTWG_PZName(in.readString());
        setZTWG_ZTQM(in.readString());
        setZTWG_ZTQMName(in.readString());
        setZTWG_ZTQMRemark(in.readString());
        setZTWG_ZCM(in.readString());
        setZTWG_ZCMName(in.readString());
        setZTWG_YCM(in.readString());
        setZTWG_YCMName(in.readString());
        setZTWG_HCM(in.readString());
        setZTWG_HCMName(in.readString());
        setZTWG_Repair(in.readString());
        setZTWG_RepairName(in.readString());
        setZTWG_RepairRemark(in.readString());

        // createStringArrayList reads the length written by writeStringList. It returns null for a
        // list written as null; otherwise it returns a new ArrayList, never the instance that was
        // written.
        setZTWG_ImageUrlList(in.createStringArrayList());


        // JSS reads begin right after the ZTWG list and mirror the nineteen JSS writes.
        setJSS(in.readString());
        setJSSName(in.readString());
        setJSS_JSSD(in.readString());
        setJSS_JSSDName(in.readString());
        setJSS_NS(in.readString());
        setJSS_NSName(in.readString());
        setJSS_ZY(in.readString());
        setJSS_ZYName(in.readString());
        setJSS_BL(in.readString());
        setJSS_BLName(in.readString());
        setJSS_KT(in.readString());
        setJSS_KTName(in.readString());
        setJSS_YBP(in.readString());
        setJSS_YBPName(in.readString());
        setJSS_SB(in.readString());
        setJSS_SBName(in.readString());
        setJSS_Repair(in.readString());
        setJSS_RepairName(in.readString());
        setJSS_RepairRemark(in.readString());

        setJSS_ImageUrlList(in.createStringArrayList());

        // GZZZ reads, including both GZZZ_PSCRemark and GZZZ_Remark in their written slots ahead
        // of the repair trio.
        setGZZZ(in.readString());
        setGZZZName(in.readString());
        setGZZZ_CD(in.readString());
        setGZZZ_CDName(in.readString());
        setGZZZ_DB(in.readString());
        setGZZZ_DBName(in.readString());
        setGZZZ_XB(in.readString());
        setGZZZ_XBName(in.readString());
        setGZZZ_TTB(in.readString());
        setGZZZ_TTBName(in.readString());
        setGZZZ_PSGL(in.readString());
        setGZZZ_PSGLName(in.readString());
        setGZZZ_PSC(in.readString());
        setGZZZ_PSCName(in.readString());
        setGZZZ_PSCRemark(in.readString());
        setGZZZ_DongB(in.readString());
        setGZZZ_DongBName(in.readString());
        setGZZZ_YB(in.readString());
        setGZZZ_YBName(in.readString());
        setGZZZ_Remark(in.readString());
        setGZZZ_Repair(in.readString());
        setGZZZ_RepairName(in.readString());
        setGZZZ_RepairRemark(in.readString());
        setGZZZ_ImageUrlList(in.createStringArrayList());

        // Engine reads; Engine_XPQRemark comes straight after Engine_XPQName, matching the write
        // order.
        setEngine(in.readString());
        setEngineName(in.readString());
        setEngine_QD(in.readString());
        setEngine_QDName(in.readString());
        setEngine_PYYS(in.readString());
        setEngine_PYYSName(in.readString());
        setEngine_WLZYQ(in.readString());
        setEngine_WLZYQName(in.readString());
        setEngine_XPQ(in.readString());
        setEngine_XPQName(in.readString());
        setEngine_XPQRemark(in.readString());
        setEngine_XYQ(in.readString());
        setEngine_XYQName(in.readString());
        setEngine_SRQ(in.readString());
        setEngine_SRQName(in.readString());
        setEngine_SB(in.readString());
        setEngine_SBName(in.readString());
        setEngine_ZLQ(in.readString());
        setEngine_ZLQName(in.readString());
        setEngine_KTB(in.readString());
        setEngine_KTBName(in.readString());
        setEngine_FDJ(in.readString());
        setEngine_FDJName(in.readString());
        setEngine_Repair(in.readString());
        setEngine_RepairName(in.readString());
        setEngine_RepairRemark(in.readString());
        setEngine_ImageUrlList(in.createStringArrayList());

        // YYXT reads start immediately after the Engine list.
        setYYXT(in.readString());
        setYYXTName(in.readString());

        setYYXT_DB(in.readString());
        setYYXT_DBName(in.readString());
        setYYXT_ZKF(in.readString());
        setYYXT_ZKFName(in.readString());
        setYYXT_HZJT(in.readString());
        setYYXT_HZJTName(in.readString());
        setYYXT_CDYG(in.readString());
        setYYXT_CDYGName(in.readString());
        setYYXT_HZMD(in.readString());
        setYYXT_HZMDName(in.readString());
        setYYXT_XBYG(in.readString());
        setYYXT_XBYGName(in.readString());
        setYYXT_TBYG(in.readString());
        setYYXT_TBYGName(in.readString());
        setYYXT_ZXZMD(in.readString());
        setYYXT_ZXZMDName(in.readString());
        setYYXT_YXZMD(in.readString());
        setYYXT_YXZMDName(in.readString());
        setYYXT_DBZYG(in.readString());
        setYYXT_DBZYGName(in.readString());
        setYYXT_DBYYG(in.readString());
        setYYXT_DBYYGName(in.readString());
        setYYXT_ZXXT(in.readString());
        setYYXT_ZXXTName(in.readString());
        setYYXT_ZXYG(in.readString());
        setYYXT_ZXYGName(in.readString());
        setYYXT_YLQ(in.readString());
        setYYXT_YLQName(in.readString());
        setYYXT_DongBZYG(in.readString());
        setYYXT_DongBZYGName(in.readString());
        setYYXT_DongBYYG(in.readString());
        setYYXT_DongBYYGName(in.readString());
        setYYXT_SRQ(in.readString());
        setYYXT_SRQName(in.readString());
        setYYXT_QZYF(in.readString());
        setYYXT_QZYFName(in.readString());
        setYYXT_Repair(in.readString());
        setYYXT_RepairName(in.readString());
        setYYXT_RepairRemark(in.readString());

        setYYXT_ImageUrlList(in.createStringArrayList());

        // XZZZ reads, Z before Y in each pair, in step with the writes.
        setXZZZ(in.readString());
        setXZZZName(in.readString());
        setXZZZ_HZZC(in.readString());
        setXZZZ_HZZCName(in.readString());
        setXZZZ_LTMSZ(in.readString());
        setXZZZ_LTMSZName(in.readString());
        setXZZZ_LTMSY(in.readString());
        setXZZZ_LTMSYName(in.readString());
        setXZZZ_LBMSZ(in.readString());
        setXZZZ_LBMSZName(in.readString());
        setXZZZ_LBMSY(in.readString());
        setXZZZ_LBMSYName(in.readString());
        setXZZZ_CJS(in.readString());
        setXZZZ_CJSName(in.readString());
        setXZZZ_CJX(in.readString());
        setXZZZ_CJXName(in.readString());
        setXZZZ_YDLZ(in.readString());
        setXZZZ_YDLZName(in.readString());
        setXZZZ_YDLY(in.readString());
        setXZZZ_YDLYName(in.readString());
        setXZZZ_QDLZ(in.readString());
        setXZZZ_QDLZName(in.readString());
        setXZZZ_QDLY(in.readString());
        setXZZZ_QDLYName(in.readString());
        setXZZZ_TLLZ(in.readString());
        setXZZZ_TLLZName(in.readString());
        setXZZZ_TLLY(in.readString());
        setXZZZ_TLLYName(in.readString());
        setXZZZ_ZZLZ(in.readString());
        setXZZZ_ZZLZName(in.readString());
        setXZZZ_ZZLY(in.readString());
        setXZZZ_ZZLYName(in.readString());
        setXZZZ_LLZ(in.readString());
        setXZZZ_LLZName(in.readString());
        setXZZZ_LLY(in.readString());
        setXZZZ_LLYName(in.readString());
        setXZZZ_LDBZ(in.readString());
        setXZZZ_LDBZName(in.readString());
        setXZZZ_LDBY(in.readString());
        setXZZZ_LDBYName(in.readString());
        setXZZZ_SS(in.readString());
        setXZZZ_SSName(in.readString());
        setXZZZ_SCQ(in.readString());
        setXZZZ_SCQName(in.readString());
        setXZZZ_CQZ(in.readString());
        setXZZZ_CQZName(in.readString());
        setXZZZ_CQY(in.readString());
        setXZZZ_CQYName(in.readString());
        setXZZZ_BSX(in.readString());
        setXZZZ_BSXName(in.readString());
        setXZZZ_BJQ(in.readString());
        setXZZZ_BJQName(in.readString());
        setXZZZ_Repair(in.readString());
        setXZZZ_RepairName(in.readString());
        setXZZZ_RepairRemark(in.readString());

        setXZZZ_ImageUrlList(in.createStringArrayList());

        // Procedure reads; Procedure_Remark is the last string before the final list.
        setProcedure(in.readString());
        setProcedureName(in.readString());
        setProcedure_Invoice(in.readString());
        setProcedure_InvoiceName(in.readString());
        setProcedure_Certification(in.readString());
        setProcedure_CertificationName(in.readString());
        setProcedure_Remark(in.readString());

        // Final read. When the write and read sequences match, this consumes the last slot written
        // by writeToParcel.
        setProcedure_ImageUrlList(in.createStringArrayList());

    }


    /*Getters and setters*/
    public String getBrandId() {
        // From here on the accessors follow a rough alphabetical order by field name, not the
        // parcel order. Only writeToParcel and the Sales(Parcel) constructor decide the parcel
        // order. Each getter returns the field as stored, and each setter assigns without checks,
        // so null, empty or malformed strings pass through unchanged.
        return BrandId;
    }

    public void setBrandId(String brandId) {
        // Changes only BrandId; BrandName keeps its old value, so switching brands means calling
        // both setters.
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        // As with the other Id setters, CityName is not touched here.
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getDataIntegrity() {
        // Returned exactly as stored; the class computes nothing from the other fields to fill or
        // check this value.
        return DataIntegrity;
    }

    public void setDataIntegrity(String dataIntegrity) {
        DataIntegrity = dataIntegrity;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }


    public String getEngine() {
        // Start of the Engine accessors. The head field comes first, the Engine_ items follow
        // sorted by suffix, and EngineName closes the run.
        return Engine;
    }

    public void setEngine(String engine) {
        // The parameter name differs from the field only in case, so the plain assignment targets
        // the field without needing this.
        Engine = engine;
    }

    public String getEngine_FDJ() {
        return Engine_FDJ;
    }

    public void setEngine_FDJ(String engine_FDJ) {
        Engine_FDJ = engine_FDJ;
    }

    public String getEngine_FDJName() {
        return Engine_FDJName;
    }

    public void setEngine_FDJName(String engine_FDJName) {
        Engine_FDJName = engine_FDJName;
    }

    public String getEngine_KTB() {
        return Engine_KTB;
    }

    public void setEngine_KTB(String engine_KTB) {
        Engine_KTB = engine_KTB;
    }

    public String getEngine_KTBName() {
        return Engine_KTBName;
    }

    public void setEngine_KTBName(String engine_KTBName) {
        Engine_KTBName = engine_KTBName;
    }

    public String getEngine_PYYS() {
        return Engine_PYYS;
    }

    public void setEngine_PYYS(String engine_PYYS) {
        Engine_PYYS = engine_PYYS;
    }

    public String getEngine_PYYSName() {
        return Engine_PYYSName;
    }

    public void setEngine_PYYSName(String engine_PYYSName) {
        Engine_PYYSName = engine_PYYSName;
    }

    public String getEngine_QD() {
        return Engine_QD;
    }

    public void setEngine_QD(String engine_QD) {
        Engine_QD = engine_QD;
    }

    public String getEngine_QDName() {
        return Engine_QDName;
    }

    public void setEngine_QDName(String engine_QDName) {
        Engine_QDName = engine_QDName;
    }

    public String getEngine_Repair() {
        return Engine_Repair;
    }

    public void setEngine_Repair(String engine_Repair) {
        Engine_Repair = engine_Repair;
    }

    public String getEngine_RepairName() {
        return Engine_RepairName;
    }

    public void setEngine_RepairName(String engine_RepairName) {
        Engine_RepairName = engine_RepairName;
    }

    public String getEngine_RepairRemark() {
        return Engine_RepairRemark;
    }

    public void setEngine_RepairRemark(String engine_RepairRemark) {
        Engine_RepairRemark = engine_RepairRemark;
    }

    public String getEngine_SB() {
        return Engine_SB;
    }

    public void setEngine_SB(String engine_SB) {
        Engine_SB = engine_SB;
    }

    public String getEngine_SBName() {
        return Engine_SBName;
    }

    public void setEngine_SBName(String engine_SBName) {
        Engine_SBName = engine_SBName;
    }

    public String getEngine_SRQ() {
        return Engine_SRQ;
    }

    public void setEngine_SRQ(String engine_SRQ) {
        Engine_SRQ = engine_SRQ;
    }

    public String getEngine_SRQName() {
        return Engine_SRQName;
    }

    public void setEngine_SRQName(String engine_SRQName) {
        Engine_SRQName = engine_SRQName;
    }

    public String getEngine_WLZYQ() {
        return Engine_WLZYQ;
    }

    public void setEngine_WLZYQ(String engine_WLZYQ) {
        Engine_WLZYQ = engine_WLZYQ;
    }

    public String getEngine_WLZYQName() {
        return Engine_WLZYQName;
    }

    public void setEngine_WLZYQName(String engine_WLZYQName) {
        Engine_WLZYQName = engine_WLZYQName;
    }

    public String getEngine_XPQ() {
        return Engine_XPQ;
    }

    public void setEngine_XPQ(String engine_XPQ) {
        Engine_XPQ = engine_XPQ;
    }

    public String getEngine_XPQName() {
        return Engine_XPQName;
    }

    public void setEngine_XPQName(String engine_XPQName) {
        Engine_XPQName = engine_XPQName;
    }

    public String getEngine_XPQRemark() {
        return Engine_XPQRemark;
    }

    public void setEngine_XPQRemark(String engine_XPQRemark) {
        Engine_XPQRemark = engine_XPQRemark;
    }

    public String getEngine_XYQ() {
        return Engine_XYQ;
    }

    public void setEngine_XYQ(String engine_XYQ) {
        Engine_XYQ = engine_XYQ;
    }

    public String getEngine_XYQName() {
        return Engine_XYQName;
    }

    public void setEngine_XYQName(String engine_XYQName) {
        Engine_XYQName = engine_XYQName;
    }

    public String getEngine_ZLQ() {
        return Engine_ZLQ;
    }

    public void setEngine_ZLQ(String engine_ZLQ) {
        Engine_ZLQ = engine_ZLQ;
    }

    public String getEngine_ZLQName() {
        return Engine_ZLQName;
    }

    public void setEngine_ZLQName(String engine_ZLQName) {
        Engine_ZLQName = engine_ZLQName;
    }

    public String getEngineName() {
        return EngineName;
    }

    public void setEngineName(String engineName) {
        EngineName = engineName;
    }

    public String getGZZZ() {
        // Start of the GZZZ accessors. GZZZName sits at the end of this run, as the head Name does
        // in the other sections.
        return GZZZ;
    }

    public void setGZZZ(String GZZZ) {
        // The parameter has exactly the field's name, so this. is required. Without it the
        // assignment would set the parameter to itself and leave the field unchanged.
        this.GZZZ = GZZZ;
    }

    public String getGZZZ_CD() {
        return GZZZ_CD;
    }

    public void setGZZZ_CD(String GZZZ_CD) {
        this.GZZZ_CD = GZZZ_CD;
    }

    public String getGZZZ_CDName() {
        return GZZZ_CDName;
    }

    public void setGZZZ_CDName(String GZZZ_CDName) {
        this.GZZZ_CDName = GZZZ_CDName;
    }

    public String getGZZZ_DB() {
        return GZZZ_DB;
    }

    public void setGZZZ_DB(String GZZZ_DB) {
        this.GZZZ_DB = GZZZ_DB;
    }

    public String getGZZZ_DBName() {
        return GZZZ_DBName;
    }

    public void setGZZZ_DBName(String GZZZ_DBName) {
        this.GZZZ_DBName = GZZZ_DBName;
    }

    public String getGZZZ_DongB() {
        return GZZZ_DongB;
    }

    public void setGZZZ_DongB(String GZZZ_DongB) {
        this.GZZZ_DongB = GZZZ_DongB;
    }

    public String getGZZZ_DongBName() {
        return GZZZ_DongBName;
    }

    public void setGZZZ_DongBName(String GZZZ_DongBName) {
        this.GZZZ_DongBName = GZZZ_DongBName;
    }

    public String getGZZZ_PSC() {
        return GZZZ_PSC;
    }

    public void setGZZZ_PSC(String GZZZ_PSC) {
        this.GZZZ_PSC = GZZZ_PSC;
    }

    public String getGZZZ_PSCName() {
        return GZZZ_PSCName;
    }

    public void setGZZZ_PSCName(String GZZZ_PSCName) {
        this.GZZZ_PSCName = GZZZ_PSCName;
    }

    public String getGZZZ_PSCRemark() {
        // Item-level remark for GZZZ_PSC, independent of the section-level GZZZ_Remark below.
        return GZZZ_PSCRemark;
    }

    public void setGZZZ_PSCRemark(String GZZZ_PSCRemark) {
        this.GZZZ_PSCRemark = GZZZ_PSCRemark;
    }

    public String getGZZZ_PSGL() {
        return GZZZ_PSGL;
    }

    public void setGZZZ_PSGL(String GZZZ_PSGL) {
        this.GZZZ_PSGL = GZZZ_PSGL;
    }

    public String getGZZZ_PSGLName() {
        return GZZZ_PSGLName;
    }

    public void setGZZZ_PSGLName(String GZZZ_PSGLName) {
        this.GZZZ_PSGLName = GZZZ_PSGLName;
    }

    public String getGZZZ_Remark() {
        // Section-level remark, distinct from GZZZ_RepairRemark and GZZZ_PSCRemark. All three are
        // separate fields with their own accessors and parcel slots.
        return GZZZ_Remark;
    }

    public void setGZZZ_Remark(String GZZZ_Remark) {
        this.GZZZ_Remark = GZZZ_Remark;
    }

    public String getGZZZ_Repair() {
        return GZZZ_Repair;
    }

    public void setGZZZ_Repair(String GZZZ_Repair) {
        this.GZZZ_Repair = GZZZ_Repair;
    }

    public String getGZZZ_RepairName() {
        return GZZZ_RepairName;
    }

    public void setGZZZ_RepairName(String GZZZ_RepairName) {
        this.GZZZ_RepairName = GZZZ_RepairName;
    }

    public String getGZZZ_RepairRemark() {
        return GZZZ_RepairRemark;
    }

    public void setGZZZ_RepairRemark(String GZZZ_RepairRemark) {
        this.GZZZ_RepairRemark = GZZZ_RepairRemark;
    }

    public String getGZZZ_TTB() {
        return GZZZ_TTB;
    }

    public void setGZZZ_TTB(String GZZZ_TTB) {
        this.GZZZ_TTB = GZZZ_TTB;
    }

    public String getGZZZ_TTBName() {
        return GZZZ_TTBName;
    }

    public void setGZZZ_TTBName(String GZZZ_TTBName) {
        this.GZZZ_TTBName = GZZZ_TTBName;
    }

    public String getGZZZ_XB() {
        return GZZZ_XB;
    }

    public void setGZZZ_XB(String GZZZ_XB) {
        this.GZZZ_XB = GZZZ_XB;
    }

    public String getGZZZ_XBName() {
        return GZZZ_XBName;
    }

    public void setGZZZ_XBName(String GZZZ_XBName) {
        this.GZZZ_XBName = GZZZ_XBName;
    }

    public String getGZZZ_YB() {
        return GZZZ_YB;
    }

    public void setGZZZ_YB(String GZZZ_YB) {
        this.GZZZ_YB = GZZZ_YB;
    }

    public String getGZZZ_YBName() {
        return GZZZ_YBName;
    }

    public void setGZZZ_YBName(String GZZZ_YBName) {
        this.GZZZ_YBName = GZZZ_YBName;
    }

    public String getGZZZName() {
        return GZZZName;
    }

    public void setGZZZName(String GZZZName) {
        this.GZZZName = GZZZName;
    }

    public String getJSS() {
        // Start of the JSS accessors, which use the same this.-qualified setters as GZZZ because
        // the parameters share the field names.
        return JSS;
    }

    public void setJSS(String JSS) {
        this.JSS = JSS;
    }

    public String getJSS_BL() {
        return JSS_BL;
    }

    public void setJSS_BL(String JSS_BL) {
        this.JSS_BL = JSS_BL;
    }

    public String getJSS_BLName() {
        return JSS_BLName;
    }

    public void setJSS_BLName(String JSS_BLName) {
        this.JSS_BLName = JSS_BLName;
    }

    public String getJSS_KT() {
        return JSS_KT;
    }

    public void setJSS_KT(String JSS_KT) {
        this.JSS_KT = JSS_KT;
    }

    public String getJSS_KTName() {
        return JSS_KTName;
    }

    public void setJSS_KTName(String JSS_KTName) {
        this.JSS_KTName = JSS_KTName;
    }

    public String getJSS_NS() {
        return JSS_NS;
    }

    public void setJSS_NS(String JSS_NS) {
        this.JSS_NS = JSS_NS;
    }

    public String getJSS_NSName() {
        return JSS_NSName;
    }

    public void setJSS_NSName(String JSS_NSName) {
        this.JSS_NSName = JSS_NSName;
    }

    public String getJSS_JSSDName() {
        // This Name accessor comes before its value accessor, unlike most pairs. Placement here
        // has no effect on behavior or on the parcel.
        return JSS_JSSDName;
    }

    public void setJSS_JSSDName(String JSS_JSSDName) {
        this.JSS_JSSDName = JSS_JSSDName;
    }

    public String getJSS_JSSD() {
        return JSS_JSSD;
    }

    public void setJSS_JSSD(String JSS_JSSD) {
        this.JSS_JSSD = JSS_JSSD;
    }


    public String getJSS_Repair() {
        return JSS_Repair;
    }

    public void setJSS_Repair(String JSS_Repair) {
        this.JSS_Repair = JSS_Repair;
    }

    public String getJSS_RepairName() {
        return JSS_RepairName;
    }

    public void setJSS_RepairName(String JSS_RepairName) {
        this.JSS_RepairName = JSS_RepairName;
    }

    public String getJSS_RepairRemark() {
        return JSS_RepairRemark;
    }

    public void setJSS_RepairRemark(String JSS_RepairRemark) {
        this.JSS_RepairRemark = JSS_RepairRemark;
    }

    public String getJSS_SB() {
        return JSS_SB;
    }

    public void setJSS_SB(String JSS_SB) {
        this.JSS_SB = JSS_SB;
    }

    public String getJSS_SBName() {
        return JSS_SBName;
    }

    public void setJSS_SBName(String JSS_SBName) {
        this.JSS_SBName = JSS_SBName;
    }

    public String getJSS_YBP() {
        return JSS_YBP;
    }

    public void setJSS_YBP(String JSS_YBP) {
        this.JSS_YBP = JSS_YBP;
    }

    public String getJSS_YBPName() {
        return JSS_YBPName;
    }

    public void setJSS_YBPName(String JSS_YBPName) {
        this.JSS_YBPName = JSS_YBPName;
    }

    public String getJSS_ZY() {
        return JSS_ZY;
    }

    public void setJSS_ZY(String JSS_ZY) {
        this.JSS_ZY = JSS_ZY;
    }

    public String getJSS_ZYName() {
        return JSS_ZYName;
    }

    public void setJSS_ZYName(String JSS_ZYName) {
        this.JSS_ZYName = JSS_ZYName;
    }

    public String getJSSName() {
        return JSSName;
    }

    public void setJSSName(String JSSName) {
        this.JSSName = JSSName;
    }

    public String getLookAddress() {
        // Stored as free text; no format is enforced.
        return LookAddress;
    }

    public void setLookAddress(String lookAddress) {
        LookAddress = lookAddress;
    }

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String modelId) {
        ModelId = modelId;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getPhone() {
        // Returned as stored; no formatting or validation happens here.
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getProcedure() {
        // Start of the Procedure accessors; this section has no Repair fields to access.
        return Procedure;
    }

    public void setProcedure(String procedure) {
        Procedure = procedure;
    }

    public String getProcedure_Certification() {
        return Procedure_Certification;
    }

    public void setProcedure_Certification(String procedure_Certification) {
        Procedure_Certification = procedure_Certification;
    }

    public String getProcedure_CertificationName() {
        return Procedure_CertificationName;
    }

    public void setProcedure_CertificationName(String procedure_CertificationName) {
        Procedure_CertificationName = procedure_CertificationName;
    }

    public String getProcedure_Invoice() {
        return Procedure_Invoice;
    }

    public void setProcedure_Invoice(String procedure_Invoice) {
        Procedure_Invoice = procedure_Invoice;
    }

    public String getProcedure_InvoiceName() {
        return Procedure_InvoiceName;
    }

    public void setProcedure_InvoiceName(String procedure_InvoiceName) {
        Procedure_InvoiceName = procedure_InvoiceName;
    }

    public String getProcedure_Remark() {
        // The single remark of the Procedure section; it is parceled after
        // Procedure_CertificationName and before Procedure_ImageUrlList.
        return Procedure_Remark;
    }

    public void setProcedure_Remark(String procedure_Remark) {
        Procedure_Remark = procedure_Remark;
    }

    public String getProcedureName() {
        return ProcedureName;
    }

    public void setProcedureName(String procedureName) {
        ProcedureName = procedureName;
    }

    public String getProductionDate() {
        // Dates are plain strings too; their format is whatever the setter received, and nothing
        // here compares or orders them.
        return ProductionDate;
    }

    public void setProductionDate(String productionDate) {
        ProductionDate = productionDate;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public String getPublisherId() {
        return PublisherId;
    }

    public void setPublisherId(String publisherId) {
        PublisherId = publisherId;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public void setPublisherName(String publisherName) {
        PublisherName = publisherName;
    }

    public String getPublisherType() {
        return PublisherType;
    }

    public void setPublisherType(String publisherType) {
        PublisherType = publisherType;
    }

    public String getPublisherTypeName() {
        return PublisherTypeName;
    }

    public void setPublisherTypeName(String publisherTypeName) {
        PublisherTypeName = publisherTypeName;
    }

    public String getPublisherVerify() {
        return PublisherVerify;
    }

    public void setPublisherVerify(String publisherVerify) {
        PublisherVerify = publisherVerify;
    }

    public String getPublisherVerifyName() {
        return PublisherVerifyName;
    }

    public void setPublisherVerifyName(String publisherVerifyName) {
        PublisherVerifyName = publisherVerifyName;
    }

    public String getPurchaseDate() {
        return PurchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        PurchaseDate = purchaseDate;
    }

    public String getRecordStatus() {
        return RecordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        RecordStatus = recordStatus;
    }

    public String getRecordStatusName() {
        return RecordStatusName;
    }

    public void setRecordStatusName(String recordStatusName) {
        RecordStatusName = recordStatusName;
    }

    public String getSalesId() {
        // SalesId is the first value written to and read from the parcel, so it anchors the whole
        // sequence.
        return SalesId;
    }

    public void setSalesId(String salesId) {
        SalesId = salesId;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getVehicleEvaluation() {
        return VehicleEvaluation;
    }

    public void setVehicleEvaluation(String vehicleEvaluation) {
        VehicleEvaluation = vehicleEvaluation;
    }

    public String getVehicleEvaluationName() {
        return VehicleEvaluationName;
    }

    public void setVehicleEvaluationName(String vehicleEvaluationName) {
        VehicleEvaluationName = vehicleEvaluationName;
    }

    public String getVehicleSpecificationId() {
        return VehicleSpecificationId;
    }

    public void setVehicleSpecificationId(String vehicleSpecificationId) {
        VehicleSpecificationId = vehicleSpecificationId;
    }

    public String getVehicleSpecificationName() {
        return VehicleSpecificationName;
    }

    public void setVehicleSpecificationName(String vehicleSpecificationName) {
        VehicleSpecificationName = vehicleSpecificationName;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getVehicleTypeName() {
        return VehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        VehicleTypeName = vehicleTypeName;
    }

    public String getVIN() {
        // Returns the VIN exactly as set; the class checks neither its length nor its characters.
        return VIN;
    }

    public void setVIN(String VIN) {
        // The parameter shares the field's name, so this. is needed for the value to reach the
        // field.
        this.VIN = VIN;
    }

    public String getWorkHourMileage() {
        // Returned as stored; no unit or number parsing happens in this class.
        return WorkHourMileage;
    }

    public void setWorkHourMileage(String workHourMileage) {
        WorkHourMileage = workHourMileage;
    }


    public String getXZZZ() {
        // Start of the XZZZ accessors. Each Z/Y pair has its own getter and setter, each touching
        // only its own field.
        return XZZZ;
    }

    public void setXZZZ(String XZZZ) {
        this.XZZZ = XZZZ;
    }

    public String getXZZZ_BJQ() {
        return XZZZ_BJQ;
    }

    public void setXZZZ_BJQ(String XZZZ_BJQ) {
        this.XZZZ_BJQ = XZZZ_BJQ;
    }

    public String getXZZZ_BJQName() {
        return XZZZ_BJQName;
    }

    public void setXZZZ_BJQName(String XZZZ_BJQName) {
        this.XZZZ_BJQName = XZZZ_BJQName;
    }

    public String getXZZZ_BSX() {
        return XZZZ_BSX;
    }

    public void setXZZZ_BSX(String XZZZ_BSX) {
        this.XZZZ_BSX = XZZZ_BSX;
    }

    public String getXZZZ_BSXName() {
        return XZZZ_BSXName;
    }

    public void setXZZZ_BSXName(String XZZZ_BSXName) {
        this.XZZZ_BSXName = XZZZ_BSXName;
    }

    public String getXZZZ_CJS() {
        return XZZZ_CJS;
    }

    public void setXZZZ_CJS(String XZZZ_CJS) {
        this.XZZZ_CJS = XZZZ_CJS;
    }

    public String getXZZZ_CJSName() {
        return XZZZ_CJSName;
    }

    public void setXZZZ_CJSName(String XZZZ_CJSName) {
        this.XZZZ_CJSName = XZZZ_CJSName;
    }

    public String getXZZZ_CJX() {
        return XZZZ_CJX;
    }

    public void setXZZZ_CJX(String XZZZ_CJX) {
        this.XZZZ_CJX = XZZZ_CJX;
    }

    public String getXZZZ_CJXName() {
        return XZZZ_CJXName;
    }

    public void setXZZZ_CJXName(String XZZZ_CJXName) {
        this.XZZZ_CJXName = XZZZ_CJXName;
    }

    public String getXZZZ_CQY() {
        // XZZZ_CQY and XZZZ_CQZ accessors sit next to each other but read and write separate
        // fields; calling the wrong one would compile and run without complaint.
        return XZZZ_CQY;
    }

    public void setXZZZ_CQY(String XZZZ_CQY) {
        this.XZZZ_CQY = XZZZ_CQY;
    }

    public String getXZZZ_CQYName() {
        return XZZZ_CQYName;
    }

    public void setXZZZ_CQYName(String XZZZ_CQYName) {
        this.XZZZ_CQYName = XZZZ_CQYName;
    }

    public String getXZZZ_CQZ() {
        return XZZZ_CQZ;
    }

    public void setXZZZ_CQZ(String XZZZ_CQZ) {
        this.XZZZ_CQZ = XZZZ_CQZ;
    }

    public String getXZZZ_CQZName() {
        return XZZZ_CQZName;
    }

    public void setXZZZ_CQZName(String XZZZ_CQZName) {
        this.XZZZ_CQZName = XZZZ_CQZName;
    }

    public String getXZZZ_HZZC() {
        return XZZZ_HZZC;
    }

    public void setXZZZ_HZZC(String XZZZ_HZZC) {
        this.XZZZ_HZZC = XZZZ_HZZC;
    }

    public String getXZZZ_HZZCName() {
        return XZZZ_HZZCName;
    }

    public void setXZZZ_HZZCName(String XZZZ_HZZCName) {
        this.XZZZ_HZZCName = XZZZ_HZZCName;
    }

    public String getXZZZ_LBMSY() {
        return XZZZ_LBMSY;
    }

    public void setXZZZ_LBMSY(String XZZZ_LBMSY) {
        this.XZZZ_LBMSY = XZZZ_LBMSY;
    }

    public String getXZZZ_LBMSYName() {
        return XZZZ_LBMSYName;
    }

    public void setXZZZ_LBMSYName(String XZZZ_LBMSYName) {
        this.XZZZ_LBMSYName = XZZZ_LBMSYName;
    }

    public String getXZZZ_LBMSZ() {
        return XZZZ_LBMSZ;
    }

    public void setXZZZ_LBMSZ(String XZZZ_LBMSZ) {
        this.XZZZ_LBMSZ = XZZZ_LBMSZ;
    }

    public String getXZZZ_LBMSZName() {
        return XZZZ_LBMSZName;
    }

    public void setXZZZ_LBMSZName(String XZZZ_LBMSZName) {
        this.XZZZ_LBMSZName = XZZZ_LBMSZName;
    }

    public String getXZZZ_LDBY() {
        return XZZZ_LDBY;
    }

    public void setXZZZ_LDBY(String XZZZ_LDBY) {
        this.XZZZ_LDBY = XZZZ_LDBY;
    }

    public String getXZZZ_LDBYName() {
        return XZZZ_LDBYName;
    }

    public void setXZZZ_LDBYName(String XZZZ_LDBYName) {
        this.XZZZ_LDBYName = XZZZ_LDBYName;
    }

    public String getXZZZ_LDBZ() {
        return XZZZ_LDBZ;
    }

    public void setXZZZ_LDBZ(String XZZZ_LDBZ) {
        this.XZZZ_LDBZ = XZZZ_LDBZ;
    }

    public String getXZZZ_LDBZName() {
        return XZZZ_LDBZName;
    }

    public void setXZZZ_LDBZName(String XZZZ_LDBZName) {
        this.XZZZ_LDBZName = XZZZ_LDBZName;
    }

    public String getXZZZ_LLY() {
        return XZZZ_LLY;
    }

    public void setXZZZ_LLY(String XZZZ_LLY) {
        this.XZZZ_LLY = XZZZ_LLY;
    }

    public String getXZZZ_LLYName() {
        return XZZZ_LLYName;
    }

    public void setXZZZ_LLYName(String XZZZ_LLYName) {
        this.XZZZ_LLYName = XZZZ_LLYName;
    }

    public String getXZZZ_LLZ() {
        return XZZZ_LLZ;
    }

    public void setXZZZ_LLZ(String XZZZ_LLZ) {
        this.XZZZ_LLZ = XZZZ_LLZ;
    }

    public String getXZZZ_LLZName() {
        return XZZZ_LLZName;
    }

    public void setXZZZ_LLZName(String XZZZ_LLZName) {
        this.XZZZ_LLZName = XZZZ_LLZName;
    }

    public String getXZZZ_LTMSY() {
        return XZZZ_LTMSY;
    }

    public void setXZZZ_LTMSY(String XZZZ_LTMSY) {
        this.XZZZ_LTMSY = XZZZ_LTMSY;
    }

    public String getXZZZ_LTMSYName() {
        return XZZZ_LTMSYName;
    }

    public void setXZZZ_LTMSYName(String XZZZ_LTMSYName) {
        this.XZZZ_LTMSYName = XZZZ_LTMSYName;
    }

    public String getXZZZ_LTMSZ() {
        return XZZZ_LTMSZ;
    }

    public void setXZZZ_LTMSZ(String XZZZ_LTMSZ) {
        this.XZZZ_LTMSZ = XZZZ_LTMSZ;
    }

    public String getXZZZ_LTMSZName() {
        return XZZZ_LTMSZName;
    }

    public void setXZZZ_LTMSZName(String XZZZ_LTMSZName) {
        this.XZZZ_LTMSZName = XZZZ_LTMSZName;
    }

    public String getXZZZ_QDLY() {
        return XZZZ_QDLY;
    }

    public void setXZZZ_QDLY(String XZZZ_QDLY) {
        this.XZZZ_QDLY = XZZZ_QDLY;
    }

    public String getXZZZ_QDLYName() {
        return XZZZ_QDLYName;
    }

    public void setXZZZ_QDLYName(String XZZZ_QDLYName) {
        this.XZZZ_QDLYName = XZZZ_QDLYName;
    }

    public String getXZZZ_QDLZ() {
        return XZZZ_QDLZ;
    }

    public void setXZZZ_QDLZ(String XZZZ_QDLZ) {
        this.XZZZ_QDLZ = XZZZ_QDLZ;
    }

    public String getXZZZ_QDLZName() {
        return XZZZ_QDLZName;
    }

    public void setXZZZ_QDLZName(String XZZZ_QDLZName) {
        this.XZZZ_QDLZName = XZZZ_QDLZName;
    }

    public String getXZZZ_Repair() {
        // XZZZ repair trio accessors; the three values are set and parceled independently.
        return XZZZ_Repair;
    }

    public void setXZZZ_Repair(String XZZZ_Repair) {
        this.XZZZ_Repair = XZZZ_Repair;
    }

    public String getXZZZ_RepairName() {
        return XZZZ_RepairName;
    }

    public void setXZZZ_RepairName(String XZZZ_RepairName) {
        this.XZZZ_RepairName = XZZZ_RepairName;
    }

    public String getXZZZ_RepairRemark() {
        return XZZZ_RepairRemark;
    }

    public void setXZZZ_RepairRemark(String XZZZ_RepairRemark) {
        this.XZZZ_RepairRemark = XZZZ_RepairRemark;
    }

    public String getXZZZ_SCQ() {
        return XZZZ_SCQ;
    }

    public void setXZZZ_SCQ(String XZZZ_SCQ) {
        this.XZZZ_SCQ = XZZZ_SCQ;
    }

    public String getXZZZ_SCQName() {
        return XZZZ_SCQName;
    }

    public void setXZZZ_SCQName(String XZZZ_SCQName) {
        this.XZZZ_SCQName = XZZZ_SCQName;
    }

    public String getXZZZ_SS() {
        return XZZZ_SS;
    }

    public void setXZZZ_SS(String XZZZ_SS) {
        this.XZZZ_SS = XZZZ_SS;
    }

    public String getXZZZ_SSName() {
        return XZZZ_SSName;
    }

    public void setXZZZ_SSName(String XZZZ_SSName) {
        this.XZZZ_SSName = XZZZ_SSName;
    }

    public String getXZZZ_TLLY() {
        return XZZZ_TLLY;
    }

    public void setXZZZ_TLLY(String XZZZ_TLLY) {
        this.XZZZ_TLLY = XZZZ_TLLY;
    }

    public String getXZZZ_TLLYName() {
        return XZZZ_TLLYName;
    }

    public void setXZZZ_TLLYName(String XZZZ_TLLYName) {
        this.XZZZ_TLLYName = XZZZ_TLLYName;
    }

    public String getXZZZ_TLLZ() {
        return XZZZ_TLLZ;
    }

    public void setXZZZ_TLLZ(String XZZZ_TLLZ) {
        this.XZZZ_TLLZ = XZZZ_TLLZ;
    }

    public String getXZZZ_TLLZName() {
        return XZZZ_TLLZName;
    }

    public void setXZZZ_TLLZName(String XZZZ_TLLZName) {
        this.XZZZ_TLLZName = XZZZ_TLLZName;
    }

    public String getXZZZ_YDLY() {
        return XZZZ_YDLY;
    }

    public void setXZZZ_YDLY(String XZZZ_YDLY) {
        this.XZZZ_YDLY = XZZZ_YDLY;
    }

    public String getXZZZ_YDLYName() {
        return XZZZ_YDLYName;
    }

    public void setXZZZ_YDLYName(String XZZZ_YDLYName) {
        this.XZZZ_YDLYName = XZZZ_YDLYName;
    }

    public String getXZZZ_YDLZ() {
        return XZZZ_YDLZ;
    }

    public void setXZZZ_YDLZ(String XZZZ_YDLZ) {
        this.XZZZ_YDLZ = XZZZ_YDLZ;
    }

    public String getXZZZ_YDLZName() {
        return XZZZ_YDLZName;
    }

    public void setXZZZ_YDLZName(String XZZZ_YDLZName) {
        this.XZZZ_YDLZName = XZZZ_YDLZName;
    }

    public String getXZZZ_ZZLY() {
        return XZZZ_ZZLY;
    }

    public void setXZZZ_ZZLY(String XZZZ_ZZLY) {
        this.XZZZ_ZZLY = XZZZ_ZZLY;
    }

    public String getXZZZ_ZZLYName() {
        return XZZZ_ZZLYName;
    }

    public void setXZZZ_ZZLYName(String XZZZ_ZZLYName) {
        this.XZZZ_ZZLYName = XZZZ_ZZLYName;
    }

    public String getXZZZ_ZZLZ() {
        return XZZZ_ZZLZ;
    }

    public void setXZZZ_ZZLZ(String XZZZ_ZZLZ) {
        this.XZZZ_ZZLZ = XZZZ_ZZLZ;
    }

    public String getXZZZ_ZZLZName() {
        return XZZZ_ZZLZName;
    }

    public void setXZZZ_ZZLZName(String XZZZ_ZZLZName) {
        this.XZZZ_ZZLZName = XZZZ_ZZLZName;
    }

    public String getXZZZName() {
        return XZZZName;
    }

    public void setXZZZName(String XZZZName) {
        this.XZZZName = XZZZName;
    }

    public String getYYXT() {
        // Start of the YYXT accessors, all using this.-qualified setters.
        return YYXT;
    }

    public void setYYXT(String YYXT) {
        this.YYXT = YYXT;
    }

    public String getYYXT_CDYG() {
        return YYXT_CDYG;
    }

    public void setYYXT_CDYG(String YYXT_CDYG) {
        this.YYXT_CDYG = YYXT_CDYG;
    }

    public String getYYXT_CDYGName() {
        return YYXT_CDYGName;
    }

    public void setYYXT_CDYGName(String YYXT_CDYGName) {
        this.YYXT_CDYGName = YYXT_CDYGName;
    }

    public String getYYXT_DB() {
        return YYXT_DB;
    }

    public void setYYXT_DB(String YYXT_DB) {
        this.YYXT_DB = YYXT_DB;
    }

    public String getYYXT_DBName() {
        return YYXT_DBName;
    }

    public void setYYXT_DBName(String YYXT_DBName) {
        this.YYXT_DBName = YYXT_DBName;
    }

    public String getYYXT_DBYYG() {
        return YYXT_DBYYG;
    }

    public void setYYXT_DBYYG(String YYXT_DBYYG) {
        this.YYXT_DBYYG = YYXT_DBYYG;
    }

    public String getYYXT_DBYYGName() {
        return YYXT_DBYYGName;
    }

    public void setYYXT_DBYYGName(String YYXT_DBYYGName) {
        this.YYXT_DBYYGName = YYXT_DBYYGName;
    }

    public String getYYXT_DBZYG() {
        return YYXT_DBZYG;
    }

    public void setYYXT_DBZYG(String YYXT_DBZYG) {
        this.YYXT_DBZYG = YYXT_DBZYG;
    }

    public String getYYXT_DBZYGName() {
        return YYXT_DBZYGName;
    }

    public void setYYXT_DBZYGName(String YYXT_DBZYGName) {
        this.YYXT_DBZYGName = YYXT_DBZYGName;
    }

    public String getYYXT_DongBYYG() {
        return YYXT_DongBYYG;
    }

    public void setYYXT_DongBYYG(String YYXT_DongBYYG) {
        this.YYXT_DongBYYG = YYXT_DongBYYG;
    }

    public String getYYXT_DongBYYGName() {
        return YYXT_DongBYYGName;
    }

    public void setYYXT_DongBYYGName(String YYXT_DongBYYGName) {
        this.YYXT_DongBYYGName = YYXT_DongBYYGName;
    }

    public String getYYXT_DongBZYG() {
        return YYXT_DongBZYG;
    }

    public void setYYXT_DongBZYG(String YYXT_DongBZYG) {
        this.YYXT_DongBZYG = YYXT_DongBZYG;
    }

    public String getYYXT_DongBZYGName() {
        return YYXT_DongBZYGName;
    }

    public void setYYXT_DongBZYGName(String YYXT_DongBZYGName) {
        this.YYXT_DongBZYGName = YYXT_DongBZYGName;
    }

    public String getYYXT_HZJT() {
        return YYXT_HZJT;
    }

    public void setYYXT_HZJT(String YYXT_HZJT) {
        this.YYXT_HZJT = YYXT_HZJT;
    }

    public String getYYXT_HZJTName() {
        return YYXT_HZJTName;
    }

    public void setYYXT_HZJTName(String YYXT_HZJTName) {
        this.YYXT_HZJTName = YYXT_HZJTName;
    }

    public String getYYXT_HZMD() {
        return YYXT_HZMD;
    }

    public void setYYXT_HZMD(String YYXT_HZMD) {
        this.YYXT_HZMD = YYXT_HZMD;
    }

    public String getYYXT_HZMDName() {
        return YYXT_HZMDName;
    }

    public void setYYXT_HZMDName(String YYXT_HZMDName) {
        this.YYXT_HZMDName = YYXT_HZMDName;
    }

    public String getYYXT_YLQ() {
        // The YYXT_YLQ accessors sit between HZMD and QZYF here, while in the parcel YLQ comes
        // after ZXYG; accessor order has no bearing on the parcel.
        return YYXT_YLQ;
    }

    public void setYYXT_YLQ(String YYXT_YLQ) {
        this.YYXT_YLQ = YYXT_YLQ;
    }

    public String getYYXT_YLQName() {
        return YYXT_YLQName;
    }

    public void setYYXT_YLQName(String YYXT_YLQName) {
        this.YYXT_YLQName = YYXT_YLQName;
    }

    public String getYYXT_QZYF() {
        return YYXT_QZYF;
    }

    public void setYYXT_QZYF(String YYXT_QZYF) {
        this.YYXT_QZYF = YYXT_QZYF;
    }

    public String getYYXT_QZYFName() {
        return YYXT_QZYFName;
    }

    public void setYYXT_QZYFName(String YYXT_QZYFName) {
        this.YYXT_QZYFName = YYXT_QZYFName;
    }

    public String getYYXT_Repair() {
        return YYXT_Repair;
    }

    public void setYYXT_Repair(String YYXT_Repair) {
        this.YYXT_Repair = YYXT_Repair;
    }

    public String getYYXT_RepairName() {
        return YYXT_RepairName;
    }

    public void setYYXT_RepairName(String YYXT_RepairName) {
        this.YYXT_RepairName = YYXT_RepairName;
    }

    public String getYYXT_RepairRemark() {
        return YYXT_RepairRemark;
    }

    public void setYYXT_RepairRemark(String YYXT_RepairRemark) {
        this.YYXT_RepairRemark = YYXT_RepairRemark;
    }

    public String getYYXT_SRQ() {
        return YYXT_SRQ;
    }

    public void setYYXT_SRQ(String YYXT_SRQ) {
        this.YYXT_SRQ = YYXT_SRQ;
    }

    public String getYYXT_SRQName() {
        return YYXT_SRQName;
    }

    public void setYYXT_SRQName(String YYXT_SRQName) {
        this.YYXT_SRQName = YYXT_SRQName;
    }

    public String getYYXT_TBYG() {
        return YYXT_TBYG;
    }

    public void setYYXT_TBYG(String YYXT_TBYG) {
        this.YYXT_TBYG = YYXT_TBYG;
    }

    public String getYYXT_TBYGName() {
        return YYXT_TBYGName;
    }

    public void setYYXT_TBYGName(String YYXT_TBYGName) {
        this.YYXT_TBYGName = YYXT_TBYGName;
    }

    public String getYYXT_XBYG() {
        return YYXT_XBYG;
    }

    public void setYYXT_XBYG(String YYXT_XBYG) {
        this.YYXT_XBYG = YYXT_XBYG;
    }

    public String getYYXT_XBYGName() {
        return YYXT_XBYGName;
    }

    public void setYYXT_XBYGName(String YYXT_XBYGName) {
        this.YYXT_XBYGName = YYXT_XBYGName;
    }

    public String getYYXT_YXZMD() {
        return YYXT_YXZMD;
    }

    public void setYYXT_YXZMD(String YYXT_YXZMD) {
        this.YYXT_YXZMD = YYXT_YXZMD;
    }

    public String getYYXT_YXZMDName() {
        return YYXT_YXZMDName;
    }

    public void setYYXT_YXZMDName(String YYXT_YXZMDName) {
        this.YYXT_YXZMDName = YYXT_YXZMDName;
    }

    public String getYYXT_ZKF() {
        return YYXT_ZKF;
    }

    public void setYYXT_ZKF(String YYXT_ZKF) {
        this.YYXT_ZKF = YYXT_ZKF;
    }

    public String getYYXT_ZKFName() {
        return YYXT_ZKFName;
    }

    public void setYYXT_ZKFName(String YYXT_ZKFName) {
        this.YYXT_ZKFName = YYXT_ZKFName;
    }

    public String getYYXT_ZXXT() {
        return YYXT_ZXXT;
    }

    public void setYYXT_ZXXT(String YYXT_ZXXT) {
        this.YYXT_ZXXT = YYXT_ZXXT;
    }

    public String getYYXT_ZXXTName() {
        return YYXT_ZXXTName;
    }

    public void setYYXT_ZXXTName(String YYXT_ZXXTName) {
        this.YYXT_ZXXTName = YYXT_ZXXTName;
    }

    public String getYYXT_ZXYG() {
        return YYXT_ZXYG;
    }

    public void setYYXT_ZXYG(String YYXT_ZXYG) {
        this.YYXT_ZXYG = YYXT_ZXYG;
    }

    public String getYYXT_ZXYGName() {
        return YYXT_ZXYGName;
    }

    public void setYYXT_ZXYGName(String YYXT_ZXYGName) {
        this.YYXT_ZXYGName = YYXT_ZXYGName;
    }

    public String getYYXT_ZXZMD() {
        return YYXT_ZXZMD;
    }

    public void setYYXT_ZXZMD(String YYXT_ZXZMD) {
        this.YYXT_ZXZMD = YYXT_ZXZMD;
    }

    public String getYYXT_ZXZMDName() {
        return YYXT_ZXZMDName;
    }

    public void setYYXT_ZXZMDName(String YYXT_ZXZMDName) {
        this.YYXT_ZXZMDName = YYXT_ZXZMDName;
    }

    public String getYYXTName() {
        return YYXTName;
    }

    public void setYYXTName(String YYXTName) {
        this.YYXTName = YYXTName;
    }

    public String getZTWG() {
        // Start of the ZTWG accessors, ending with ZTWGName further down.
        return ZTWG;
    }

    public void setZTWG(String ZTWG) {
        this.ZTWG = ZTWG;
    }

    public String getZTWG_DPX() {
        return ZTWG_DPX;
    }

    public void setZTWG_DPX(String ZTWG_DPX) {
        this.ZTWG_DPX = ZTWG_DPX;
    }

    public String getZTWG_DPXName() {
        return ZTWG_DPXName;
    }

    public void setZTWG_DPXName(String ZTWG_DPXName) {
        this.ZTWG_DPXName = ZTWG_DPXName;
    }

    public String getZTWG_FDJG() {
        return ZTWG_FDJG;
    }

    public void setZTWG_FDJG(String ZTWG_FDJG) {
        this.ZTWG_FDJG = ZTWG_FDJG;
    }

    public String getZTWG_FDJGName() {
        return ZTWG_FDJGName;
    }

    public void setZTWG_FDJGName(String ZTWG_FDJGName) {
        this.ZTWG_FDJGName = ZTWG_FDJGName;
    }

    public String getZTWG_HCM() {
        return ZTWG_HCM;
    }

    public void setZTWG_HCM(String ZTWG_HCM) {
        this.ZTWG_HCM = ZTWG_HCM;
    }

    public String getZTWG_HCMName() {
        return ZTWG_HCMName;
    }

    public void setZTWG_HCMName(String ZTWG_HCMName) {
        this.ZTWG_HCMName = ZTWG_HCMName;
    }

    public String getZTWG_PZ() {
        return ZTWG_PZ;
    }

    public void setZTWG_PZ(String ZTWG_PZ) {
        this.ZTWG_PZ = ZTWG_PZ;
    }

    public String getZTWG_PZName() {
        return ZTWG_PZName;
    }

    public void setZTWG_PZName(String ZTWG_PZName) {
        this.ZTWG_PZName = ZTWG_PZName;
    }

    public String getZTWG_Repair() {
        return ZTWG_Repair;
    }

    public void setZTWG_Repair(String ZTWG_Repair) {
        this.ZTWG_Repair = ZTWG_Repair;
    }

    public String getZTWG_RepairName() {
        return ZTWG_RepairName;
    }

    public void setZTWG_RepairName(String ZTWG_RepairName) {
        this.ZTWG_RepairName = ZTWG_RepairName;
    }

    public String getZTWG_RepairRemark() {
        return ZTWG_RepairRemark;
    }

    public void setZTWG_RepairRemark(String ZTWG_RepairRemark) {
        this.ZTWG_RepairRemark = ZTWG_RepairRemark;
    }

    public String getZTWG_RYX() {
        return ZTWG_RYX;
    }

    public void setZTWG_RYX(String ZTWG_RYX) {
        this.ZTWG_RYX = ZTWG_RYX;
    }

    public String getZTWG_RYXName() {
        return ZTWG_RYXName;
    }

    public void setZTWG_RYXName(String ZTWG_RYXName) {
        this.ZTWG_RYXName = ZTWG_RYXName;
    }

    public String getZTWG_YCM() {
        return ZTWG_YCM;
    }

    public void setZTWG_YCM(String ZTWG_YCM) {
        this.ZTWG_YCM = ZTWG_YCM;
    }

    public String getZTWG_YCMName() {
        return ZTWG_YCMName;
    }

    public void setZTWG_YCMName(String ZTWG_YCMName) {
        this.ZTWG_YCMName = ZTWG_YCMName;
    }

    public String getZTWG_YYYX() {
        return ZTWG_YYYX;
    }

    public void setZTWG_YYYX(String ZTWG_YYYX) {
        this.ZTWG_YYYX = ZTWG_YYYX;
    }

    public String getZTWG_YYYXName() {
        return ZTWG_YYYXName;
    }

    public void setZTWG_YYYXName(String ZTWG_YYYXName) {
        this.ZTWG_YYYXName = ZTWG_YYYXName;
    }

    public String getZTWG_ZCM() {
        return ZTWG_ZCM;
    }

    public void setZTWG_ZCM(String ZTWG_ZCM) {
        this.ZTWG_ZCM = ZTWG_ZCM;
    }

    public String getZTWG_ZCMName() {
        return ZTWG_ZCMName;
    }

    public void setZTWG_ZCMName(String ZTWG_ZCMName) {
        this.ZTWG_ZCMName = ZTWG_ZCMName;
    }

    public String getZTWG_ZTQM() {
        return ZTWG_ZTQM;
    }

    public void setZTWG_ZTQM(String ZTWG_ZTQM) {
        this.ZTWG_ZTQM = ZTWG_ZTQM;
    }

    public String getZTWG_ZTQMName() {
        return ZTWG_ZTQMName;
    }

    public void setZTWG_ZTQMName(String ZTWG_ZTQMName) {
        this.ZTWG_ZTQMName = ZTWG_ZTQMName;
    }

    public String getZTWG_ZTQMRemark() {
        // Accessor for the only ZTWG item remark; it travels in the parcel between ZTWG_ZTQMName
        // and ZTWG_ZCM.
        return ZTWG_ZTQMRemark;
    }

    public void setZTWG_ZTQMRemark(String ZTWG_ZTQMRemark) {
        this.ZTWG_ZTQMRemark = ZTWG_ZTQMRemark;
    }

    public String getZTWGName() {
        return ZTWGName;
    }

    public void setZTWGName(String ZTWGName) {
        this.ZTWGName = ZTWGName;
    }


    public String getAppUserAttentionName() {
        // The attention pair and ImageUrl are placed after the sections here, though in the parcel
        // they belong to the top block.
        return AppUserAttentionName;
    }

    public void setAppUserAttentionName(String appUserAttentionName) {
        AppUserAttentionName = appUserAttentionName;
    }

    public String getAppUserAttention() {
        return AppUserAttention;
    }

    public void setAppUserAttention(String appUserAttention) {
        AppUserAttention = appUserAttention;
    }

    public String getImageUrl() {
        // Single listing-wide URL, unrelated to the seven section lists whose accessors follow.
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    //Lists
    public List<String> getEngine_ImageUrlList() {
        // Returns the stored reference itself, so adding to or clearing the returned list changes
        // this Sales directly and affects the next writeToParcel. A null result means no list was
        // set, or a null list was parceled.
        return Engine_ImageUrlList;
    }

    public void setEngine_ImageUrlList(List<String> engine_ImageUrlList) {
        // Stores the caller's list without copying; later changes the caller makes to that list
        // appear here as well.
        Engine_ImageUrlList = engine_ImageUrlList;
    }

    public List<String> getGZZZ_ImageUrlList() {
        // Same sharing rule as the Engine list: callers get the live list, not a copy.
        return GZZZ_ImageUrlList;
    }

    public void setGZZZ_ImageUrlList(List<String> GZZZ_ImageUrlList) {
        // Keeps the given reference; passing null is accepted and round-trips through the parcel
        // as null.
        this.GZZZ_ImageUrlList = GZZZ_ImageUrlList;
    }

    public List<String> getJSS_ImageUrlList() {
        // Live reference to the JSS list; null until a setter or the parcel constructor assigns
        // one.
        return JSS_ImageUrlList;
    }

    public void setJSS_ImageUrlList(List<String> JSS_ImageUrlList) {
        // Stored as given; the constructor supplies a fresh ArrayList from the parcel, or null.
        this.JSS_ImageUrlList = JSS_ImageUrlList;
    }

    public List<String> getProcedure_ImageUrlList() {
        // The Procedure list is the last value in the parcel, so it is also the last list the
        // constructor sets.
        return Procedure_ImageUrlList;
    }

    public void setProcedure_ImageUrlList(List<String> procedure_ImageUrlList) {
        // Keeps the caller's list as is; nothing checks the entries for null or duplicates.
        Procedure_ImageUrlList = procedure_ImageUrlList;
    }

    public List<String> getXZZZ_ImageUrlList() {
        // Live XZZZ list; edits through this reference change the model directly.
        return XZZZ_ImageUrlList;
    }

    public void setXZZZ_ImageUrlList(List<String> XZZZ_ImageUrlList) {
        // Stored without copying, like every other list setter here.
        this.XZZZ_ImageUrlList = XZZZ_ImageUrlList;
    }

    public List<String> getYYXT_ImageUrlList() {
        // Returns the YYXT list as stored, possibly null.
        return YYXT_ImageUrlList;
    }

    public void setYYXT_ImageUrlList(List<String> YYXT_ImageUrlList) {
        // Accepts any list, including null or an empty list; an empty list parcels as a zero count
        // and comes back empty.
        this.YYXT_ImageUrlList = YYXT_ImageUrlList;
    }

    public List<String> getZTWG_ImageUrlList() {
        // Returns the ZTWG list, which is the first of the seven lists in parcel order.
        return ZTWG_ImageUrlList;
    }

    public void setZTWG_ImageUrlList(List<String> ZTWG_ImageUrlList) {
        // Stores the reference; writeToParcel later reads it through the getter, so the parcel
        // reflects whatever the list holds at that moment.
        this.ZTWG_ImageUrlList = ZTWG_ImageUrlList;
    }
}
