package com.github.obmemex.commons.http;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

/**
 * 响应：状态码与文本
 */
public class HttpResult {

    private int code;

    private String body;

    public HttpResult(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /**
     * 状态码
     */
    public int getCode() {
        return code;
    }

    /**
     * 响应文本（UTF-8）
     */
    public String getBody() {
        return body;
    }

    /**
     * 将响应文本解析为 JSONObject，result 为 null 时返回 null
     */
    public static JSONObject getJson(HttpResult result) {
        return result == null ? null : JSON.parseObject(result.getBody());
    }
}
