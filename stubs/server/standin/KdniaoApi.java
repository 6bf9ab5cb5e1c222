// Stand-in for Kdniao's tracking API (not part of the app): the instant query (RequestType 1002) that
// KdniaoTrackQueryAPI posts to http://api.kdniao.com/Ebusiness/EbusinessOrderHandle.aspx. It checks
// the account and the DataSign (base64(md5hex(RequestData + AppKey))) against data/kdniao.json, then
// answers the traces of the orders listed there and a failure answer (Success false, no traces) for
// any other shipper/logistic code.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

/**
 * Parses the posted UTF-8 form and its RequestData JSON, then starts from a failure answer that
 * echoes the codes. It records the reason of the first check that fails, in this order: unknown
 * account, wrong sign, another request type, unknown order. Only when every check passes does it
 * copy the order's State and Traces, and every outcome is sent with status 200.
 */
class KdniaoApi implements HttpHandler {

    private final JsonObject data = StandInServer.dataJson("kdniao.json");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod()) || !"/Ebusiness/EbusinessOrderHandle.aspx".equals(ex.getRequestURI().getPath())) {
            StandInServer.send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = StandInServer.form(new String(StandInServer.readBody(ex), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        String requestData = form.getOrDefault("RequestData", "");
        String businessId = form.getOrDefault("EBusinessID", "");
        JsonObject request = requestData.isEmpty() ? new JsonObject() : JsonParser.parseString(requestData).getAsJsonObject();
        String shipperCode = request.has("ShipperCode") ? request.get("ShipperCode").getAsString() : "";
        String logisticCode = request.has("LogisticCode") ? request.get("LogisticCode").getAsString() : "";

        JsonObject answer = new JsonObject();
        answer.addProperty("EBusinessID", businessId);
        answer.addProperty("ShipperCode", shipperCode);
        answer.addProperty("LogisticCode", logisticCode);
        answer.addProperty("Success", false);
        answer.addProperty("State", "0");
        answer.add("Traces", new JsonArray());
        JsonElement appKey = data.getAsJsonObject("accounts").get(businessId);
        JsonObject order = find(shipperCode, logisticCode);
        if (appKey == null) {
            answer.addProperty("Reason", "用户ID不存在");
        } else if (!sign(requestData + appKey.getAsString()).equals(form.get("DataSign"))) {
            answer.addProperty("Reason", "数据签名错误");
        } else if (!"1002".equals(form.get("RequestType"))) {
            answer.addProperty("Reason", "不支持的请求类型");
        } else if (order == null) {
            answer.addProperty("Reason", "暂无轨迹信息");
        } else {
            answer.addProperty("Success", true);
            answer.add("State", order.get("State"));
            answer.add("Traces", order.get("Traces"));
        }
        StandInServer.send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject find(String shipperCode, String logisticCode) {
        for (JsonElement e : data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("ShipperCode").getAsString().equals(shipperCode) && order.get("LogisticCode").getAsString().equals(logisticCode)) {
                return order;
            }
        }
        return null;
    }

    private static String sign(String content) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            String hex = String.format("%032x", new BigInteger(1, md5));
            return Base64.getEncoder().encodeToString(hex.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
