package com.github.obmemex.commons.http;

import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

/**
 * 参数构造
 */
public class ParamJsonBuilder {
    /**
     * All calls write into this single HttpRequestJsonInfo, and each returns the builder so calls
     * can be chained.
     */
    private HttpRequestJsonInfo httpRequestInfo;

    public ParamJsonBuilder(HttpRequestJsonInfo httpRequestInfo) {
        this.httpRequestInfo = httpRequestInfo;
    }


    /**
     * 添加参数
     */
    public ParamJsonBuilder addParam(String name, Object value) {
        this.httpRequestInfo.addParam(name, value);
        return this;
    }

    /**
     * 添加请求头部
     */
    public ParamJsonBuilder addHeaders(String key, String value) {
        this.httpRequestInfo.addHeaders(key, value);
        return this;
    }

    /**
     * Arguments go unchanged to HttpRequestJsonInfo.addParams, which decides how they are paired.
     */
    public ParamJsonBuilder addParams(Object... str) {
        this.httpRequestInfo.addParams(str);
        return this;
    }


    public static ParamJsonBuilder create() {
        return new ParamJsonBuilder(new HttpRequestJsonInfo());
    }

    public ParamJsonBuilder setUrl(String url) {
        this.httpRequestInfo.setUrl(url);
        return this;
    }

    public ParamJsonBuilder addObject(Object object){
        this.httpRequestInfo.addObject(object);
        return this;
    }

    public ParamJsonBuilder addJSONObject(JSONObject object){
        this.httpRequestInfo.addJSONObject(object);
        return this;
    }

    public ParamJsonBuilder addJson(String json){
        this.httpRequestInfo.addJson(json);
        return this;
    }


    public ParamJsonBuilder setHeaders(Map<String, String> headers) {
        this.httpRequestInfo.setHeaders(headers);
        return this;
    }

    /**
     * Returns the same instance, not a copy, so further calls on this builder still alter it.
     */
    public HttpRequestJsonInfo build() {
        return this.httpRequestInfo;
    }

}
