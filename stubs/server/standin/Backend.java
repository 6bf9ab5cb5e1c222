// Stand-in for the app's own backend (not part of the app): the Retrofit interfaces in
// system/interfaceservice and system/retrofit/InterfaceService. Users (phone + MD5 password), SMS codes
// (a stand-in SMS gateway: codes are printed to System.out and kept for StandInServer.smsCode), tokens
// in the "token" header, user info, profile, head image, delivery addresses, version, splash and banner
// data; in memory, starting from data/backend.json. Every answer is HTTP 200 with a JSON "code":
// "200" on success, another code with a message on refusal (the app's TokenInterceptor breaks on 404).
// Each route is one line in the constructor.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Backend implements HttpHandler {

    /** AppData.BaseImageUrl is http://images.example/statics: head images are served under it. */
    private static final String IMAGE_BASE_PATH = "/statics";
    private static final int MAX_ADDRESSES = 5;

    private final Map<Pattern, Route> routes = new LinkedHashMap<>();
    private final Random random = new Random();
    private JsonObject data;
    private Map<String, User> users;
    private final Map<String, String> tokens = new HashMap<>();      // token -> phone
    private final Map<String, String> registCodes = new HashMap<>(); // phone -> code
    private final Map<String, String> forgetCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private int nextAddressId;
    private int uploads;

    Backend() {
        route("GET usersapp/validat/phone/{phone}", r -> {
            if (users.containsKey(r.param)) throw refuse("该手机号已注册");
            return ok();
        });
        route("GET usersapp/forgetLogin/{phone}", r -> {
            if (!users.containsKey(r.param)) throw refuse("该手机号未注册");
            return ok();
        });
        route("GET usersapp/validat/registbycode/{phone}", r -> {
            if (users.containsKey(r.param)) throw refuse("该手机号已注册");
            return sendCode(registCodes, r.param, "注册");
        });
        route("GET usersapp/validat/forgetbycode/{phone}", r -> {
            if (!users.containsKey(r.param)) throw refuse("该手机号未注册");
            return sendCode(forgetCodes, r.param, "找回密码");
        });
        route("POST usersapp/validat/registcode", r -> checkCode(registCodes, r));
        route("POST usersapp/validat/forgetcode", r -> checkCode(forgetCodes, r));
        route("POST usersapp/regist", this::regist);
        route("POST usersapp/forget", this::forget);
        route("POST usersapp/login", this::login);
        route("GET logout", r -> {
            user(r);
            tokens.remove(r.token());
            return ok();
        });
        route("GET usersapp/userinfo", r -> ok("data", userInfo(user(r))));
        route("PUT usersapp", this::updateUser);
        route("POST usersapp/filehead", this::uploadHead);
        route("GET userAddresss/getaddresslist", r -> ok("data", page(user(r).addresses, r)));
        route("POST userAddresss/add", this::addAddress);
        route("POST userAddresss/update", this::updateAddress);
        route("GET version", r -> ok("data", data.get("version")));
        route("GET StartPages", r -> {
            JsonObject splash = data.getAsJsonObject("splash").deepCopy();
            splash.addProperty("splashCurTime", System.currentTimeMillis());
            return ok("data", splash);
        });
        route("GET bookInfo/app/bookInfobytypeid", r -> ok("data", page(list(data.get("banners")), r)));
        reset();
    }

    synchronized void reset() {
        data = StandInServer.dataJson("backend.json");
        users = new LinkedHashMap<>();
        nextAddressId = 1;
        for (User user : StandInServer.GSON.<List<User>>fromJson(data.get("users"), new TypeToken<List<User>>() { }.getType())) {
            users.put(user.phone, user);
            for (Address a : user.addresses) {
                nextAddressId = Math.max(nextAddressId, a.id + 1);
            }
        }
        tokens.clear();
        registCodes.clear();
        forgetCodes.clear();
        lastCodes.clear();
    }

    synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Req r = new Req(ex, StandInServer.readBody(ex));
        Object answer = answer("404", "没有这个接口");
        for (Map.Entry<Pattern, Route> e : routes.entrySet()) {
            Matcher m = e.getKey().matcher(ex.getRequestMethod() + " " + path);
            if (m.matches()) {
                r.param = m.groupCount() > 0 ? m.group(1) : null;
                try {
                    answer = e.getValue().answer(r);
                } catch (Refused refused) {
                    answer = answer(refused.code, refused.getMessage());
                }
                break;
            }
        }
        String json = StandInServer.GSON.toJson(answer);
        System.out.println("[stand-in] -> " + json);
        StandInServer.send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    // ---- routes ----

    private Object sendCode(Map<String, String> codes, String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("[stand-in SMS] to " + phone + ": " + purpose + "验证码 " + code);
        return ok();
    }

    private Object checkCode(Map<String, String> codes, Req r) throws Refused {
        String code = codes.get(r.str("phone"));
        if (code == null || !code.equals(r.str("code"))) throw refuse("验证码不匹配");
        return ok();
    }

    private Object regist(Req r) throws Refused {
        String phone = r.str("phone");
        if (users.containsKey(phone)) throw refuse("该手机号已注册");
        checkCode(registCodes, r);
        if (r.str("password").isEmpty()) throw refuse("密码不能为空");
        registCodes.remove(phone);
        User user = new User();
        user.phone = phone;
        user.password = r.str("password");
        user.nickname = phone;
        user.headImgUrl = "/heads/default.png";
        users.put(phone, user);
        return ok();
    }

    private Object forget(Req r) throws Refused {
        User user = users.get(r.str("phone"));
        if (user == null) throw refuse("该手机号未注册");
        checkCode(forgetCodes, r);
        if (r.str("password").isEmpty()) throw refuse("密码不能为空");
        forgetCodes.remove(user.phone);
        user.password = r.str("password");
        return ok();
    }

    private Object login(Req r) throws Refused {
        User user = users.get(r.str("mobile"));
        if (user == null) throw refuse("该手机号未注册");
        if (!user.password.equalsIgnoreCase(r.str("password"))) throw refuse("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.phone);
        return answer("200", token);
    }

    private Object updateUser(Req r) throws Refused {
        User user = user(r);
        if (r.has("nickname")) user.nickname = r.str("nickname");
        if (r.has("sex")) user.sex = r.body.get("sex").getAsInt();
        if (r.has("birthday")) user.birthday = r.body.get("birthday").getAsLong();
        return ok();
    }

    private Object uploadHead(Req r) throws Refused {
        User user = user(r);
        // multipart/form-data; boundary=...: the part named "file" holds the image
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? null : "--" + type.substring(type.indexOf("boundary=") + 9);
        String all = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : boundary == null ? new String[0] : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0 || !part.substring(0, split).contains("name=\"file\"")) continue;
            Matcher ext = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(part.substring(0, split));
            String path = "/heads/" + user.phone + "-" + (++uploads) + (ext.find() && ext.group(1) != null ? ext.group(1) : "");
            byte[] bytes = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (bytes.length == 0) break;
            ImageHost.INSTANCE.put(IMAGE_BASE_PATH + path, bytes);
            user.headImgUrl = path;
            return ok();
        }
        throw refuse("没有上传文件");
    }

    private Object addAddress(Req r) throws Refused {
        User user = user(r);
        if (user.addresses.size() >= MAX_ADDRESSES) throw refuse("收货地址不能大于" + MAX_ADDRESSES + "个");
        Address a = new Address();
        a.id = nextAddressId++;
        fill(a, r);
        a.isdefault = user.addresses.isEmpty() ? 1 : 0;
        user.addresses.add(a);
        return ok();
    }

    private Object updateAddress(Req r) throws Refused {
        User user = user(r);
        Address a = null;
        for (Address each : user.addresses) {
            if (String.valueOf(each.id).equals(r.str("id"))) a = each;
        }
        if (a == null) throw refuse("收货地址不存在");
        fill(a, r);
        if (r.has("isdefault")) {
            a.isdefault = r.body.get("isdefault").getAsInt() == 1 ? 1 : 0;
            if (a.isdefault == 1) {
                for (Address each : user.addresses) {
                    each.isdefault = each == a ? 1 : 0;
                }
            }
        }
        return ok();
    }

    // ---- helpers ----

    private void route(String methodAndPath, Route route) {
        routes.put(Pattern.compile(Pattern.quote(methodAndPath).replaceAll("\\{\\w+\\}", "\\\\E([^/]+)\\\\Q")), route);
    }

    private User user(Req r) throws Refused {
        String phone = r.token() == null ? null : tokens.get(r.token());
        if (phone == null) throw new Refused("401", "请先登录");
        return users.get(phone);
    }

    private static void fill(Address a, Req r) throws Refused {
        if (r.str("address").isEmpty() || r.str("linkPhone").isEmpty()) throw refuse("收货地址不完整");
        a.address = r.str("address");
        a.linkPeople = r.str("linkPeople");
        a.linkPhone = r.str("linkPhone");
        a.consigneePeople = r.str("consigneePeople");
        a.sex = r.has("sex") ? r.body.get("sex").getAsInt() : 0;
    }

    private static Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("phone", user.phone);
        info.put("nickname", user.nickname);
        info.put("sex", user.sex);
        info.put("birthday", user.birthday);
        info.put("headImgUrl", user.headImgUrl);
        for (Address a : user.addresses) {
            if (a.isdefault == 1) info.put("address", a);
        }
        return info;
    }

    /** offset is the page number (the app asks 1 for addresses, 0 for banners: both the first page). */
    private static Map<String, Object> page(List<?> all, Req r) {
        int limit = r.intQuery("limit", 10);
        int from = Math.min(all.size(), (Math.max(r.intQuery("offset", 1), 1) - 1) * limit);
        return Collections.singletonMap("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
    }

    private static List<JsonElement> list(JsonElement array) {
        List<JsonElement> list = new ArrayList<>();
        array.getAsJsonArray().forEach(list::add);
        return list;
    }

    private static Map<String, Object> answer(String code, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        return map;
    }

    private static Map<String, Object> ok() {
        return answer("200", "成功");
    }

    private static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> map = ok();
        map.put(key, value);
        return map;
    }

    private static Refused refuse(String message) {
        return new Refused("400", message);
    }

    private interface Route {
        Object answer(Req r) throws Refused;
    }

    private static final class Refused extends Exception {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Req {
        final HttpExchange ex;
        final byte[] raw;
        final JsonObject body;
        final Map<String, String> query;
        String param;

        Req(HttpExchange ex, byte[] raw) throws IOException {
            this.ex = ex;
            this.raw = raw;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JsonElement json = type != null && type.contains("json") && raw.length > 0
                    ? JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)) : null;
            body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            query = StandInServer.form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
        }

        String token() {
            return ex.getRequestHeaders().getFirst("token");
        }

        boolean has(String key) {
            return body.has(key) && !body.get(key).isJsonNull();
        }

        String str(String key) {
            return has(key) ? body.get(key).getAsString() : "";
        }

        int intQuery(String key, int def) {
            return query.containsKey(key) ? Integer.parseInt(query.get(key)) : def;
        }
    }

    private static final class User {
        String phone;
        String password;
        String nickname;
        int sex;
        long birthday;
        String headImgUrl;
        List<Address> addresses = new ArrayList<>();
    }

    private static final class Address {
        int id;
        String address;
        String linkPeople;
        String linkPhone;
        String consigneePeople;
        int sex;
        int isdefault;
    }
}
