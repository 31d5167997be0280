/*
 * 工程帮手(TalmeVo) 后台 Web 服务的替身（a stand-in of the app's backend, compiled for tests and the start only,
 * not into the app）。契约见 gaps/server.md：请求为 POST 的 JSON，回复为裸 JSON 对象
 * {"ReturnStatus":"S"|"E","ReturnValue":...}。JDK HttpServer 只听 127.0.0.1，不论请求的主机名；记录存于内存；
 * 编码的名称查 App 自己的数据文件 src/main/res/raw（见 Codes）；资讯与版本取自旁边的 backend-data.json，
 * 其页面与升级包放在旁边的 www/ 下。短信验证码与重置的密码只记录、不发送，测试用 lastSmsCode、lastPassword 读取。
 * 在项目根目录下运行（相对路径 stubs/backend、src/main/res/raw）。
 */
package cn.talmevo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

public class Backend {
    /** 多选条件的分隔符 */
    private static final String SEP = "|TalmeVo|";
    private static final File HOME = new File("stubs/backend");
    /** 二手车由客户端写入的键：每行首词为检测项（UpdateSection），其余词加 "检测项_" 前缀；Base 行为基本信息 */
    private static final String[] SALES = {
            "Base Subject ModelId ProvinceId CityId WorkHourMileage ProductionDate PurchaseDate VIN Price VehicleEvaluation"
                    + " LookAddress Description ContactName Phone RecordStatus PublisherId",
            "ZTWG FDJG RYX YYYX DPX PZ ZTQM ZTQMRemark ZCM YCM HCM Repair RepairRemark",
            "JSS JSSD NS ZY BL KT YBP SB Repair RepairRemark",
            "GZZZ CD DB XB TTB PSGL PSC PSCRemark DongB YB Remark Repair RepairRemark",
            "Engine QD PYYS WLZYQ XPQ XPQRemark XYQ SRQ SB ZLQ KTB FDJ Repair RepairRemark",
            "YYXT DB ZKF HZJT CDYG HZMD XBYG TBYG ZXZMD YXZMD DBZYG DBYYG ZXXT ZXYG YLQ DongBZYG DongBYYG SRQ QZYF Repair"
                    + " RepairRemark",
            "XZZZ HZZC LTMSZ LTMSY LBMSZ LBMSY CJS CJX YDLZ YDLY QDLZ QDLY TLLZ TLLY ZZLZ ZZLY LLZ LLY LDBZ LDBY SS SCQ CQZ CQY"
                    + " BSX BJQ Repair RepairRemark",
            "Procedure Invoice Certification Remark"};
    /** 出租由客户端写入的键 */
    private static final String[] RENT = ("Subject ModelId ProvinceId CityId ProductionDate PurchaseDate WorkHourMileage"
            + " Procedure Crusher SettleUnit UnitPrice SettleCycle ProjectType ProjectRequirement Description ContactName"
            + " Phone RecordStatus PublisherId").split(" ");
    /** 登录回复的用户键 */
    private static final String[] USER = ("AppUserId AppUserName GenderCode GenderCodeName UserType UserTypeName MobilePhone"
            + " JoinCareerDate ProvinceId ProvinceName CityId CityName GovernmentID WeiXin QQ CustomerId CustomerName"
            + " GovernmentIDVerify GovernmentIDVerifyName").split(" ");
    /** 各表编码字段的名称来源："表…|来源: 字段…"；来源为 picklist 的 "文件/节"，空即查找键本身；名称键见 Codes.nameKey */
    private static final String[] PICKS = {
            "Sales|global/VehicleEvaluation_1: VehicleEvaluation ZTWG JSS GZZZ Engine YYXT XZZZ",
            "Sales|global/VehicleEvaluation_2: ZTWG_FDJG ZTWG_RYX ZTWG_YYYX ZTWG_DPX ZTWG_PZ ZTWG_ZCM ZTWG_YCM ZTWG_HCM",
            "Sales|global/VehicleEvaluation_3: JSS_ZY JSS_KT JSS_YBP JSS_SB GZZZ_CD GZZZ_DB GZZZ_XB GZZZ_DongB GZZZ_YB"
                    + " XZZZ_HZZC XZZZ_CJS XZZZ_CJX XZZZ_YDLZ XZZZ_YDLY XZZZ_QDLZ XZZZ_QDLY XZZZ_TLLZ XZZZ_TLLY XZZZ_ZZLZ"
                    + " XZZZ_ZZLY XZZZ_LLZ XZZZ_LLY XZZZ_LDBZ XZZZ_LDBY XZZZ_BSX XZZZ_BJQ XZZZ_CQZ XZZZ_CQY",
            "Sales|global/VehicleEvaluation_4: Engine_QD Engine_WLZYQ Engine_XYQ Engine_SRQ Engine_SB Engine_KTB Engine_FDJ",
            "Sales|global/VehicleEvaluation_5: YYXT_DB YYXT_ZKF YYXT_HZJT YYXT_CDYG YYXT_HZMD YYXT_XBYG YYXT_ZXZMD"
                    + " YYXT_YXZMD YYXT_DBZYG YYXT_ZXYG YYXT_YLQ YYXT_DongBZYG YYXT_DongBYYG YYXT_SRQ YYXT_QZYF",
            "Sales|global/VehicleEvaluation_6: JSS_JSSD JSS_NS",
            "Sales|global/VehicleEvaluation_7: JSS_BL",
            "Sales|global/VehicleEvaluation_8: GZZZ_TTB Engine_ZLQ",
            "Sales|global/VehicleEvaluation_9: YYXT_DBYYG YYXT_TBYG",
            "Sales|global/TwoOptionList: ZTWG_Repair JSS_Repair GZZZ_PSC GZZZ_Repair Engine_XPQ Engine_Repair YYXT_Repair"
                    + " XZZZ_Repair Procedure_Invoice Procedure_Certification",
            "Sales|sales/ZTQM: ZTWG_ZTQM", "Sales|sales/PSGL: GZZZ_PSGL", "Sales|sales/PYYS: Engine_PYYS",
            "Sales|sales/ZXXT: YYXT_ZXXT", "Sales|sales/SCQ: XZZZ_SCQ", "Sales|sales/SS: XZZZ_SS",
            "Sales|sales/LTMS: XZZZ_LTMSZ XZZZ_LTMSY", "Sales|sales/LBMS: XZZZ_LBMSZ XZZZ_LBMSY",
            "Sales RentOut|global/TwoOptionList: Procedure", "Sales RentOut|global/RecordStatus: RecordStatus",
            "RentOut|global/TwoOptionList: Crusher", "RentOut|global/SettleUnit: SettleUnit",
            "RentOut|global/ProjectType: ProjectType",
            "Sales RentOut FindJob Account AppUser|: ProvinceId CityId",
            "FindJob|: VehicleType VehicleSpecificationId BrandId ModelId",
            "FindJob|findjob/ProjectType: ProjectType", "FindJob|findjob/RecordStatus: RecordStatus",
            "FindJob|findjob/DrivingLicense: DrivingLicense",
            "FindJob|global/TwoOptionList: GoodWJ GoodZZ GoodPS GoodPZ GoodKG GoodZQ GoodDG GoodCQ",
            "Account|: BrandId", "Account|account/AccountType: AccountType", "Account|account/VehicleType: VehicleType",
            "AppUser|global/UserType: UserType"};
    /** 二手车键 → 所属检测项 */
    private static final Map<String, String> SECTION = new LinkedHashMap<>();
    /** 表 → (编码字段 → 名称来源) */
    private static final Map<String, Map<String, String>> PICK = new HashMap<>();

    static {
        for (String line : SALES) {
            String[] w = line.split(" ");
            boolean base = w[0].equals("Base");
            for (int i = base ? 1 : 0; i < w.length; i++) SECTION.put(i == 0 || base ? w[i] : w[0] + "_" + w[i], w[0]);
        }
        for (String line : PICKS) {
            String[] tf = line.split("\\|"), sf = tf[1].split(": ");
            for (String t : tf[0].split(" ")) {
                for (String f : sf[1].split(" ")) PICK.computeIfAbsent(t, k -> new LinkedHashMap<>()).put(f, sf[0].isEmpty() ? f : sf[0]);
            }
        }
    }

    private final HttpServer server;
    private final Codes codes = new Codes(new File("src/main/res/raw"));
    private final JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
            new File(HOME, "backend-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    /** 表名 → 记录：AppUser SmsCode PasswordSMS OperationLog Sales RentOut FindJob Account Follow Picture */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** 上传的图片：路径 → 内容 */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();

    private Backend(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** 在 127.0.0.1 的 port 端口（0 为任一空闲端口）启动 */
    public static Backend start(int port) throws Exception {
        return new Backend(port);
    }

    /** 启动命令用：java cn.talmevo.backend.Backend [端口，默认 8099]，在项目根目录下运行 */
    public static void main(String[] args) throws Exception {
        System.out.println("TalmeVo backend stand-in: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8099).url());
    }

    /** 本服务的地址，如 http://127.0.0.1:8099 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** 最近一次发给该手机号的注册验证码，没有为 null */
    public synchronized String lastSmsCode(String phone) {
        JsonObject r = last("SmsCode", "MobilePhone", phone);
        return r == null ? null : s(r, "Code");
    }

    /** 最近一次为该手机号重置的密码，没有为 null */
    public synchronized String lastPassword(String phone) {
        JsonObject r = last("PasswordSMS", "MobilePhone", phone);
        return r == null ? null : s(r, "Password");
    }

    /** 存下的记录（表名见 tables），测试用来核对 */
    public synchronized List<JsonObject> records(String table) {
        return new ArrayList<>(table(table));
    }

    /** 改服务端的版本号（RetrieveMultipleVersion 回复的 VersionNo） */
    public synchronized void setVersionNo(String versionNo) {
        data.getAsJsonArray("Version").get(0).getAsJsonObject().addProperty("VersionNo", versionNo);
    }

    /** 资讯（数据文件的 Activitys，App 没有创建资讯的调用），测试可以增删 */
    public JsonArray news() {
        return data.getAsJsonArray("Activitys");
    }

    private synchronized void handle(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = x.getRequestBody().readAllBytes(), reply;
            String type = "application/json; charset=utf-8";
            int svc = path.indexOf(".svc/");
            if (svc >= 0) {
                JsonElement req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                reply = call(path.substring(svc + 5), req.isJsonObject() ? req.getAsJsonObject() : new JsonObject())
                        .toString().getBytes(StandardCharsets.UTF_8);
            } else {
                File f = new File(HOME, "www" + path);
                reply = files.containsKey(path) ? files.get(path) : f.isFile() ? Files.readAllBytes(f.toPath()) : null;
                type = path.endsWith(".html") ? "text/html; charset=utf-8" : path.endsWith(".jpg") ? "image/jpeg"
                        : "application/octet-stream";
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
            if (reply != null) x.getResponseBody().write(reply);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            x.close();
        }
    }

    private JsonObject call(String method, JsonObject req) {
        switch (method) {
            case "AppUserLogin": return login(req.getAsJsonObject("AppUser"));
            case "AppUserRegister": return register(req.getAsJsonObject("AppUser"));
            case "UpdateAppUser": return updateUser(req.getAsJsonObject("AppUser"));
            case "AppUserOperationLog":
                add("OperationLog", obj("AppUserId", s(req.getAsJsonObject("AppUser"), "AppUserId"),
                        "OperationType", s(req.getAsJsonObject("AppUser"), "OperationType"), "Time", now()));
                return reply("S", "");
            case "SendRegisterSMS": return sendRegisterSms(s(req, "MobilePhone"));
            case "SendGetPasswordSMS": return sendPassword(s(req, "MobilePhone"));
            case "CreateSales": return saveSales(req.getAsJsonObject("Sales"), true);
            case "UpdateSales": return saveSales(req.getAsJsonObject("Sales"), false);
            case "RetrieveMultipleSales": return sales(req.getAsJsonObject("SalesQuery"));
            case "SalesFollow": return follow("Sales", req.getAsJsonObject("Sales"));
            case "CreateRentOut": return saveRentOut(req.getAsJsonObject("RentOut"), true);
            case "UpdateRentOut": return saveRentOut(req.getAsJsonObject("RentOut"), false);
            case "RetrieveMultipleRentOuts": return rentOuts(req.getAsJsonObject("RentOutsQuery"));
            case "RentOutFollow": return follow("RentOut", req.getAsJsonObject("RentOut"));
            case "CreateFindJob": return create("FindJob", req.getAsJsonObject("FindJob"));
            case "RetrieveMultipleFindJobs": return findJobs(req.getAsJsonObject("FindJobsQuery"));
            case "RetrieveSingleFindJob": return single("FindJob", req.getAsJsonObject("FindJob"));
            case "FindJobFollow": return follow("FindJob", req.getAsJsonObject("FindJob"));
            case "CreateAccount": return createAccount(req.getAsJsonObject("Account"));
            case "RetrieveMultipleAccounts": return accounts(req.getAsJsonObject("AccountsQuery"));
            case "RetrieveSingleAccount": return single("Account", req.getAsJsonObject("Account"));
            case "RetrieveMultiplePictures": {
                JsonObject q = req.getAsJsonObject("PicturesQuery"), r = reply("S", "");
                r.add("Pictures", pictures(s(q, "BusinessType"), s(q, "Id")));
                return r;
            }
            case "UploadPicture": return upload(req.getAsJsonObject("Upload"));
            case "RetrieveMultipleActivitys": {
                JsonArray a = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("Activitys")) {
                    a.add(obj("Subject", s(e.getAsJsonObject(), "Subject"), "File", abs(s(e.getAsJsonObject(), "File"))));
                }
                return page(reply("S", ""), "Activitys", a.asList(), req.getAsJsonObject("ActivitysQuery"), e -> e);
            }
            case "RetrieveMultipleVersion": {
                JsonObject v = data.getAsJsonArray("Version").get(0).getAsJsonObject().deepCopy(), r = reply("S", "");
                v.addProperty("DownloadURL", abs(s(v, "DownloadURL")));
                r.add("Version", new JsonArray());
                r.getAsJsonArray("Version").add(v);
                return r;
            }
            default: return reply("E", "未知的接口：" + method);
        }
    }

    // ---------------- 用户与短信 ----------------

    private JsonObject login(JsonObject q) {
        JsonObject u = find("AppUser", "MobilePhone", s(q, "MobilePhone"));
        boolean ok = u != null && s(u, "Password").equals(s(q, "Password"));
        JsonObject r = reply(ok ? "S" : "E", ok ? "" : "手机号或密码不正确");
        for (String k : USER) r.addProperty(k, ok ? s(u, k) : "");
        return r;
    }

    private JsonObject register(JsonObject q) {
        String phone = s(q, "MobilePhone"), id = "";
        JsonObject sms = last("SmsCode", "MobilePhone", phone);
        String err = find("AppUser", "MobilePhone", phone) != null ? "该手机号已注册"
                : sms == null || !s(sms, "Code").equals(s(q, "VerificationCode"))
                || System.currentTimeMillis() - sms.get("Time").getAsLong() > 10 * 60 * 1000 ? "验证码不正确或已过期" : null;
        if (err == null) {
            id = UUID.randomUUID().toString();
            JsonObject u = obj("AppUserId", id, "MobilePhone", phone, "UserType", s(q, "UserType"),
                    "Password", s(q, "Password"), "GovernmentIDVerify", "false");
            add("AppUser", userNames(u));
        }
        JsonObject r = reply(err == null ? "S" : "E", err == null ? "" : err);
        r.addProperty("AppUserId", id);
        return r;
    }

    private JsonObject updateUser(JsonObject q) {
        JsonObject u = find("AppUser", "AppUserId", s(q, "AppUserId"));
        if (u == null) return reply("E", "用户不存在");
        for (String k : "AppUserName UserType GenderCode MobilePhone JoinCareerDate ProvinceId CityId GovernmentID WeiXin QQ".split(" ")) {
            if (q.has(k)) u.addProperty(k, s(q, k));
        }
        userNames(u);
        return reply("S", "");
    }

    /** 用户各编码的名称 */
    private JsonObject userNames(JsonObject u) {
        picks("AppUser", u);
        String g = s(u, "GenderCode");
        u.addProperty("GenderCodeName", codes.name("global/GenderCode", g.equals("1") ? "true" : g.equals("2") ? "false" : g));
        u.addProperty("GovernmentIDVerifyName", verifyName(s(u, "GovernmentIDVerify")));
        return u;
    }

    private JsonObject sendRegisterSms(String phone) {
        if (phone.isEmpty()) return reply("E", "请输入手机号");
        if (find("AppUser", "MobilePhone", phone) != null) return reply("E", "该手机号已注册");
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject r = obj("MobilePhone", phone, "Code", code);
        r.addProperty("Time", System.currentTimeMillis());
        add("SmsCode", r);
        System.out.println("[SMS] " + phone + " 注册验证码 " + code);
        return reply("S", "");
    }

    private JsonObject sendPassword(String phone) {
        JsonObject u = find("AppUser", "MobilePhone", phone);
        if (u == null) return reply("E", "该手机号未注册");
        String password = String.format("%08d", random.nextInt(100000000));
        u.addProperty("Password", password);
        add("PasswordSMS", obj("MobilePhone", phone, "Password", password));
        System.out.println("[SMS] " + phone + " 新密码 " + password);
        return reply("S", "");
    }

    // ---------------- 二手车与出租 ----------------

    private JsonObject saveSales(JsonObject q, boolean create) {
        JsonObject rec = create ? new JsonObject() : find("Sales", "SalesId", s(q, "SalesId"));
        if (rec == null) return reply("E", "二手信息不存在");
        String section = create ? "All" : s(q, "UpdateSection");
        for (Map.Entry<String, String> k : SECTION.entrySet()) {
            if (q.has(k.getKey()) && (section.equals("All") || section.equals(k.getValue()))) rec.addProperty(k.getKey(), s(q, k.getKey()));
        }
        int filled = 0;
        for (String line : SALES) filled += line.startsWith("Base") || s(rec, line.split(" ")[0]).isEmpty() ? 0 : 1;
        rec.addProperty("DataIntegrity", "完整度" + filled * 100 / (SALES.length - 1) + "%");
        vehicle("Sales", rec);
        JsonObject r = reply("S", "");
        if (create) r.addProperty("SalesId", add("Sales", rec));
        return r;
    }

    private JsonObject saveRentOut(JsonObject q, boolean create) {
        JsonObject rec = create ? new JsonObject() : find("RentOut", "RentOutId", s(q, "RentOutId"));
        if (rec == null) return reply("E", "出租信息不存在");
        for (String k : RENT) if (q.has(k)) rec.addProperty(k, s(q, k));
        vehicle("RentOut", rec);
        JsonObject r = reply("S", "");
        if (create) r.addProperty("RentOutId", add("RentOut", rec));
        return r;
    }

    /** 由型号ID 补上车类、车种、品牌及其名称，日期规整为 yyyy-MM-dd，再取各编码的名称 */
    private void vehicle(String table, JsonObject rec) {
        JsonObject m = codes.model(s(rec, "ModelId"));
        for (String k : "VehicleType VehicleTypeName VehicleSpecificationId VehicleSpecificationName BrandId BrandName ModelName".split(" ")) {
            rec.addProperty(k, s(m, k));
        }
        for (String k : new String[]{"ProductionDate", "PurchaseDate"}) {
            String d = s(rec, k).split(" ")[0];//日期轮给的月份不补零，如 "2018-5-01"
            rec.addProperty(k, d.isEmpty() ? d : LocalDate.parse(d.split("-").length == 2 ? d + "-1" : d,
                    DateTimeFormatter.ofPattern("yyyy-M-d")).toString());
        }
        picks(table, rec);
    }

    private JsonObject sales(JsonObject q) {
        String account = s(q, "AccountId");
        Predicate<JsonObject> filter = r -> in2(q, "VehicleType", "VehicleSpecificationId", r)
                && in2(q, "BrandId", "ModelId", r) && in2(q, "ProvinceId", "CityId", r)
                && range(q, "Price", dbl(r, "Price")) && range(q, "ProductionYears", age(r))
                && in(q, "Procedure", s(r, "Procedure")) && in(q, "Crusher", s(r, "GZZZ_PSC"))
                && in(q, "VehicleSource", s(publisher(r), "UserType"))
                && (account.isEmpty() || account.equals(s(publisher(r), "CustomerId")));
        return list("Sales", q, filter, order(q, "common", "Price"));
    }

    private JsonObject rentOuts(JsonObject q) {
        Predicate<JsonObject> filter = r -> in2(q, "VehicleType", "VehicleSpecificationId", r)
                && in2(q, "BrandId", "ModelId", r) && in2(q, "ProvinceId", "CityId", r)
                && range(q, "ProductionYears", age(r)) && in(q, "Procedure", s(r, "Procedure"))
                && in(q, "Crusher", s(r, "Crusher")) && in(q, "ProjectType", s(r, "ProjectType"))
                && in(q, "VehicleSource", s(publisher(r), "UserType"));
        return list("RentOut", q, filter, order(q, "common", "UnitPrice"));
    }

    // ---------------- 找活与商家 ----------------

    /** 新建找活：按原样存下（整数、布尔照原类型），补上名称 */
    private JsonObject create(String table, JsonObject q) {
        JsonObject rec = q.deepCopy();
        picks(table, rec);
        JsonObject r = reply("S", "");
        r.addProperty(table + "Id", add(table, rec));
        return r;
    }

    private JsonObject createAccount(JsonObject q) {
        JsonObject u = find("AppUser", "AppUserId", s(q, "PublisherId")), r = create("Account", q);
        JsonObject rec = find("Account", "AccountId", s(r, "AccountId"));
        rec.addProperty("ContactId", s(q, "PublisherId"));
        rec.addProperty("ContactName", s(u, "AppUserName"));
        rec.addProperty("BusinessVerify", "false");
        rec.addProperty("BusinessVerifyName", verifyName("false"));
        if (u != null) {
            u.addProperty("CustomerId", s(rec, "AccountId"));
            u.addProperty("CustomerName", s(rec, "Name"));
        }
        return r;
    }

    private JsonObject findJobs(JsonObject q) {
        Predicate<JsonObject> filter = r -> in2(q, "VehicleType", "VehicleSpecificationId", r)
                && in2(q, "BrandId", "ModelId", r) && in2(q, "ProvinceId", "CityId", r)
                && in(q, "Crusher", s(r, "GoodPS")) && in(q, "ProjectType", s(r, "ProjectType"))
                && range(q, "ExperienceYears", dbl(r, "ExperienceYears")) && range(q, "MonthSalary", dbl(r, "MonthSalary"))
                && in(q, "DrivingLicense", s(r, "DrivingLicense"));
        return list("FindJob", q, filter, order(q, "findjob", "MonthSalary"));
    }

    private JsonObject accounts(JsonObject q) {
        Predicate<JsonObject> filter = r -> in(q, "AccountType", s(r, "AccountType"))
                && in(q, "VehicleType", s(r, "VehicleType")) && in(q, "BrandId", s(r, "BrandId"))
                && in2(q, "ProvinceId", "CityId", r);
        return list("Account", q, filter, (a, b) -> 0);
    }

    /** 单条找活或商家：平铺在回复里；商家带上全部图片 */
    private JsonObject single(String table, JsonObject q) {
        JsonObject rec = find(table, table + "Id", s(q, table + "Id"));
        if (rec == null) return reply("E", "信息不存在");
        JsonObject r = out(table, rec, s(q, "AppUserId"));
        r.addProperty("ReturnStatus", "S");
        r.addProperty("ReturnValue", "");
        if (table.equals("Account")) r.add("Pictures", pictures("Account", s(rec, "AccountId")));
        return r;
    }

    // ---------------- 列表、关注、图片 ----------------

    /** 列表：Follow 只取 AppUserId 关注的；筛选、排序（默认最新发布在前）、分页 */
    private JsonObject list(String table, JsonObject q, Predicate<JsonObject> filter, Comparator<JsonObject> order) {
        String user = s(q, "AppUserId");
        boolean follow = s(q, "QueryType").equalsIgnoreCase("Follow");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = table(table).size() - 1; i >= 0; i--) {
            JsonObject r = table(table).get(i);
            if ((!follow || follows(table, s(r, table + "Id"), user)) && filter.test(r)) rows.add(r);
        }
        rows.sort(order);
        return page(reply("S", ""), table.equals("Sales") ? "Sales" : table + "s", rows, q, r -> out(table, r, user));
    }

    private static <T> JsonObject page(JsonObject reply, String key, List<T> rows, JsonObject q, Function<T, JsonElement> out) {
        int size = s(q, "PageSize").isEmpty() ? 20 : Integer.parseInt(s(q, "PageSize").trim());
        int from = s(q, "PageNumber").isEmpty() ? 0 : (Integer.parseInt(s(q, "PageNumber").trim()) - 1) * size;
        JsonArray a = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) a.add(out.apply(rows.get(i)));
        reply.add(key, a);
        return reply;
    }

    /** 回复用的一条记录：补齐客户端要的键，加上发布人、当前用户是否关注与缩略图 */
    private JsonObject out(String table, JsonObject rec, String user) {
        JsonObject o = rec.deepCopy(), u = publisher(rec);
        for (String k : table.equals("Sales") ? SECTION.keySet() : table.equals("RentOut") ? Arrays.asList(RENT) : List.<String>of()) {
            if (!o.has(k)) o.addProperty(k, "");
        }
        o.addProperty("PublisherName", s(u, "AppUserName"));
        o.addProperty("PublisherType", s(u, "UserType"));
        o.addProperty("PublisherTypeName", s(u, "UserTypeName"));
        if (table.equals("FindJob")) o.addProperty("PublisherVerify", s(u, "GovernmentIDVerify").equals("true"));
        else o.addProperty("PublisherVerify", s(u, "GovernmentIDVerify"));
        o.addProperty("PublisherVerifyName", s(u, "GovernmentIDVerifyName"));
        boolean f = follows(table, s(rec, table + "Id"), user);
        o.addProperty("AppUserAttention", String.valueOf(f));
        o.addProperty("AppUserAttentionName", f ? "已关注" : "未关注");
        o.addProperty("ImageUrl", "");
        for (JsonElement p : pictures(table, s(rec, table + "Id"))) {
            if (s(p.getAsJsonObject(), "Section").equals("1")) {
                o.addProperty("ImageUrl", s(p.getAsJsonObject(), "PicturePath"));
                break;
            }
        }
        return o;
    }

    /** 关注或取消关注（Follow 为 "true"/"false" 或布尔） */
    private JsonObject follow(String table, JsonObject q) {
        String id = s(q, table + "Id"), user = s(q, "AppUserId");
        table("Follow").removeIf(f -> s(f, "BusinessType").equals(table) && s(f, "RecordId").equals(id)
                && s(f, "AppUserId").equals(user));
        if (s(q, "Follow").equalsIgnoreCase("true")) add("Follow", obj("AppUserId", user, "BusinessType", table, "RecordId", id));
        return reply("S", "");
    }

    private boolean follows(String table, String id, String user) {
        for (JsonObject f : table("Follow")) {
            if (s(f, "BusinessType").equals(table) && s(f, "RecordId").equals(id) && s(f, "AppUserId").equals(user)) return true;
        }
        return false;
    }

    /** 存下上传的图片（Base64），PicturePath 为本服务上的绝对地址 */
    private JsonObject upload(JsonObject q) {
        String table = s(q, "EntityName"), id = s(q, "EntityGuid"), section = s(q, "Subject");
        int no = pictures(table, id).size() + 1;
        String path = "/Uploads/" + table + "/" + id + "/" + no + "." + s(q, "ExtName");
        files.put(path, Base64.getMimeDecoder().decode(s(q, "ByteContext")));
        JsonObject p = obj("PictureId", UUID.randomUUID().toString(), "No", String.valueOf(no), "Section", section,
                "PicturePath", url() + path, "BusinessType", table, "EntityId", id);
        add("Picture", p);
        JsonObject r = reply("S", "");
        r.addProperty("Subject", section);
        r.addProperty("FileName", s(q, "FileName"));
        r.addProperty("ExtName", s(q, "ExtName"));
        return r;
    }

    /** 某条记录的图片，按上传顺序（No） */
    private JsonArray pictures(String table, String id) {
        JsonArray a = new JsonArray();
        for (JsonObject p : table("Picture")) {
            if (s(p, "BusinessType").equals(table) && s(p, "EntityId").equals(id)) {
                a.add(obj("PictureId", s(p, "PictureId"), "No", s(p, "No"), "Section", s(p, "Section"), "PicturePath", s(p, "PicturePath")));
            }
        }
        return a;
    }

    // ---------------- 筛选与排序 ----------------

    /** 多选条件（以 |TalmeVo| 连接）含该值；条件为空即不筛 */
    private static boolean in(JsonObject q, String key, String value) {
        return s(q, key).isEmpty() || Arrays.asList(s(q, key).split("\\|TalmeVo\\|")).contains(value);
    }

    /** 两层条件：选了记录所属父项下的子项时按子项筛，否则按父项筛 */
    private boolean in2(JsonObject q, String parentKey, String childKey, JsonObject rec) {
        List<String> parents = s(q, parentKey).isEmpty() ? List.of() : Arrays.asList(s(q, parentKey).split("\\|TalmeVo\\|"));
        List<String> children = s(q, childKey).isEmpty() ? List.of() : Arrays.asList(s(q, childKey).split("\\|TalmeVo\\|"));
        if (children.contains(s(rec, childKey))) return true;
        for (String c : children) if (s(rec, parentKey).equals(codes.parent(childKey, c))) return false;
        return parents.isEmpty() ? children.isEmpty() : parents.contains(s(rec, parentKey));
    }

    /** 区间条件：编码即区间 "下限-上限"（上限可空），如 Price "10-30"、ProductionYears "8-"；含下限不含上限 */
    private static boolean range(JsonObject q, String key, double value) {
        if (s(q, key).isEmpty()) return true;
        String[] r = s(q, key).split("-", -1);
        return value >= Double.parseDouble(r[0]) && (r.length < 2 || r[1].isEmpty() || value < Double.parseDouble(r[1]));
    }

    /** 排序：编码的名称读自 lookup_sorting（类型 Common/FindJob），按其所说的项（价格、车龄、工时、经验、月薪）与方向排；其余为最新发布 */
    private Comparator<JsonObject> order(JsonObject q, String type, String priceKey) {
        String n = codes.name("Sorting:" + type, s(q, "Sorting"));
        Function<JsonObject, Double> key = n.contains("价格") ? r -> dbl(r, priceKey) : n.contains("车龄") ? Backend::age
                : n.contains("工时") ? r -> dbl(r, "WorkHourMileage") : n.contains("经验") ? r -> dbl(r, "ExperienceYears")
                : n.contains("月薪") ? r -> dbl(r, "MonthSalary") : null;
        if (key == null) return (a, b) -> 0;
        Comparator<JsonObject> c = Comparator.comparing(key);
        return n.contains("最高") || n.contains("最多") ? c.reversed() : c;
    }

    private static double dbl(JsonObject rec, String key) {
        try {
            return Double.parseDouble(s(rec, key));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** 车龄（年），由出厂日期算起 */
    private static double age(JsonObject rec) {
        String d = s(rec, "ProductionDate");
        return d.length() < 10 ? Double.NaN : ChronoUnit.DAYS.between(LocalDate.parse(d.substring(0, 10)), LocalDate.now()) / 365.25;
    }

    // ---------------- 小工具 ----------------

    /** 按表的 PICK 取各编码字段的名称 */
    private void picks(String table, JsonObject rec) {
        for (Map.Entry<String, String> e : PICK.get(table).entrySet()) {
            rec.addProperty(Codes.nameKey(e.getKey()), codes.name(e.getValue(), s(rec, e.getKey())));
        }
    }

    private static String verifyName(String verify) {
        return verify.equals("true") ? "已认证" : "未认证";
    }

    private JsonObject publisher(JsonObject rec) {
        return find("AppUser", "AppUserId", s(rec, "PublisherId"));
    }

    private String abs(String path) {
        return path.startsWith("http") ? path : url() + "/" + path;
    }

    private List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** 加入一条记录；业务表补上 "表Id" 与 PublishDate，返回其 Id */
    private String add(String table, JsonObject rec) {
        if (!table.equals("Sales") && !table.equals("RentOut") && !table.equals("FindJob") && !table.equals("Account")) {
            table(table).add(rec);
            return "";
        }
        String id = UUID.randomUUID().toString();
        rec.addProperty(table + "Id", id);
        rec.addProperty("PublishDate", now());
        table(table).add(rec);
        return id;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject r : table(table)) if (s(r, key).equals(value)) return r;
        return null;
    }

    private JsonObject last(String table, String key, String value) {
        JsonObject found = null;
        for (JsonObject r : table(table)) if (s(r, key).equals(value)) found = r;
        return found;
    }

    /** 取字符串值；键缺失、null 或对象为 null 时为 "" */
    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonObject reply(String status, String value) {
        return obj("ReturnStatus", status, "ReturnValue", value);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
