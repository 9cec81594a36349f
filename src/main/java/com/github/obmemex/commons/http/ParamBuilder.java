/*
 * Fluent wrapper around one HttpRequestInfo: each adder or setter forwards to it and returns this,
 * so calls chain. build hands back that same instance rather than a copy, so calls on the builder
 * after build still change it.
 */
package com.github.obmemex.commons.http;

import java.io.File;
import java.util.Map;

/**
 * 参数构造
 */
public class ParamBuilder {
    private HttpRequestInfo httpRequestInfo;

    public ParamBuilder(HttpRequestInfo httpRequestInfo) {
        this.httpRequestInfo = httpRequestInfo;
    }

    /**
     * 添加文件
     */
    public ParamBuilder addFile(String name, File value) {
        this.httpRequestInfo.addFile(name, value);
        return this;
    }

    /**
     * 添加参数
     */
    public ParamBuilder addParam(String name, String value) {
        this.httpRequestInfo.addParam(name, value);
        return this;
    }

    /**
     * 添加请求头部
     */
    public ParamBuilder addHeaders(String key, String value) {
        this.httpRequestInfo.addHeaders(key, value);
        return this;
    }

    /**
     * The varargs array is passed on unchanged, and HttpRequestInfo decides how it is split into
     * names and values.
     */
    public ParamBuilder addParams(String... keyValues) {
        this.httpRequestInfo.addParams(keyValues);
        return this;
    }


    public static ParamBuilder create() {
        return new ParamBuilder(new HttpRequestInfo());
    }

    public ParamBuilder setUrl(String url) {
        this.httpRequestInfo.setUrl(url);
        return this;
    }

    public ParamBuilder setHeaders(Map<String, String> headers) {
        this.httpRequestInfo.setHeaders(headers);
        return this;
    }

    public HttpRequestInfo build() {
        return this.httpRequestInfo;
    }

}
