package com.github.obmemex.commons.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单请求：地址、请求头、参数与文件
 */
public class HttpRequestInfo {

    private String url;

    private Map<String, String> headers = new LinkedHashMap<>();

    private Map<String, String> params = new LinkedHashMap<>();

    private Map<String, File> files = new LinkedHashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 替换全部请求头
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = new LinkedHashMap<>(headers);
    }

    /**
     * 添加一个请求头
     */
    public void addHeaders(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * 添加一个参数
     */
    public void addParam(String name, String value) {
        params.put(name, value);
    }

    /**
     * 按 名,值,名,值 添加参数
     */
    public void addParams(String... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
    }

    public Map<String, File> getFiles() {
        return files;
    }

    /**
     * 添加一个文件
     */
    public void addFile(String name, File file) {
        files.put(name, file);
    }
}
