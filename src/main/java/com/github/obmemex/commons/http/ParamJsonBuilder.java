/*
 * Fluent wrapper around one HttpRequestJsonInfo for JSON requests: parameters take any Object
 * value, and each call forwards to the wrapped info and returns this for chaining. build returns
 * the same instance, not a copy, so later builder calls still change it.
 */
package com.github.obmemex.commons.http;

import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

/**
 * 参数构造
 */
public class ParamJsonBuilder {
    private HttpRequestJsonInfo httpRequestJsonInfo;

    public ParamJsonBuilder(HttpRequestJsonInfo httpRequestJsonInfo) {
        this.httpRequestJsonInfo = httpRequestJsonInfo;
    }


    /**
     * 添加参数
     */
    public ParamJsonBuilder addParam(String name, Object value) {
        this.httpRequestJsonInfo.addParam(name, value);
        return this;
    }

    /**
     * 添加请求头部
     */
    public ParamJsonBuilder addHeaders(String key, String value) {
        this.httpRequestJsonInfo.addHeaders(key, value);
        return this;
    }

    /**
     * Values may be any Object, unlike the String varargs of ParamBuilder.
     */
    public ParamJsonBuilder addParams(Object... keyValues) {
        this.httpRequestJsonInfo.addParams(keyValues);
        return this;
    }


    /**
     * Starts from an empty HttpRequestJsonInfo.
     */
    public static ParamJsonBuilder create() {
        return new ParamJsonBuilder(new HttpRequestJsonInfo());
    }

    public ParamJsonBuilder setUrl(String url) {
        this.httpRequestJsonInfo.setUrl(url);
        return this;
    }

    /**
     * addObject, addJSONObject and addJson are three ways to supply body content, and
     * HttpRequestJsonInfo decides how they combine with params.
     */
    public ParamJsonBuilder addObject(Object object){
        this.httpRequestJsonInfo.addObject(object);
        return this;
    }

    public ParamJsonBuilder addJSONObject(JSONObject object){
        this.httpRequestJsonInfo.addJSONObject(object);
        return this;
    }

    public ParamJsonBuilder addJson(String json){
        this.httpRequestJsonInfo.addJson(json);
        return this;
    }


    public ParamJsonBuilder setHeaders(Map<String, String> headers) {
        this.httpRequestJsonInfo.setHeaders(headers);
        return this;
    }

    public HttpRequestJsonInfo build() {
        return this.httpRequestJsonInfo;
    }

}
