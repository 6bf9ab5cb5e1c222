/*
 * Looks up a parcel's tracking record and returns the raw JSON reply. The request data is built
 * from the carrier and tracking codes and signed with the app key from string resources, then
 * posted as a form by a blocking OkHttp call. Because the call blocks, it must run off the main
 * thread, where Android forbids network I/O.
 */
package com.example.daybook.system.logisticsinfotest;

import android.content.Context;
import android.util.Base64;

import com.example.daybook.R;
import com.example.daybook.application.MyApplication;
import com.example.daybook.system.util.Util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 快递鸟即时查询接口（RequestType 1002）：表单 POST，RequestData 为 JSON，
 * DataSign = urlencode(base64(md5(RequestData + AppKey)))；商户ID与AppKey来自字符串资源 kdniao_business_id / kdniao_app_key。
 */
public class KdniaoTrackQueryAPI {

    private static final String REQ_URL = "http://api.kdniao.com/Ebusiness/EbusinessOrderHandle.aspx";
    /**
     * One client shared by every query, so its connection pool and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 查询物流轨迹，返回快递鸟的 JSON 应答
     */
    public String getOrderTracesByJson(String shipperCode, String logisticCode) throws Exception {
        Context context = MyApplication.getmContext();
        // OrderCode is sent empty, so only the carrier code and tracking number select the record.
        String requestData = "{\"OrderCode\":\"\",\"ShipperCode\":\"" + shipperCode + "\",\"LogisticCode\":\"" + logisticCode + "\"}";
        String appKey = context.getString(R.string.kdniao_app_key);
        // FormBody 对每个值做 urlencode
        FormBody body = new FormBody.Builder()
                .add("RequestData", requestData)
                .add("EBusinessID", context.getString(R.string.kdniao_business_id))
                .add("RequestType", "1002")
                .add("DataSign", base64(Util.EncoderByMd5(requestData + appKey)))
                .add("DataType", "2")
                .build();
        // try-with-resources closes the response and its body, even when the status check below
        // throws.
        try (Response response = CLIENT.newCall(new Request.Builder().url(REQ_URL).post(body).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // The whole body is read inside the try, before the response is closed.
            return response.body().string();
        }
    }

    private String base64(String str) {
        // The MD5 text's UTF-8 bytes are encoded; NO_WRAP keeps the result on one line, since a
        // line break would change the signature.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
