package com.github.obmemex.commons.http;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 基于连接池的 HTTP 调用，一个客户端供多线程共用
 */
public class HttpAPIService {

    private CloseableHttpClient httpClient;

    private RequestConfig config;

    public void setConfig(RequestConfig config) {
        this.config = config;
    }

    /**
     * 由构造器创建本服务共用的客户端
     */
    public void setHttpClientBuilder(HttpClientBuilder httpClientBuilder) {
        this.httpClient = httpClientBuilder.build();
    }

    /**
     * GET 请求
     */
    public HttpResult doGetResult(String url) throws IOException {
        return execute(new HttpGet(url), Collections.<String, String>emptyMap());
    }

    /**
     * POST 表单；有文件时为 multipart/form-data
     */
    public HttpResult doPost(HttpRequestInfo info) throws IOException {
        HttpPost post = new HttpPost(info.getUrl());
        HttpEntity entity;
        if (info.getFiles().isEmpty()) {
            List<NameValuePair> pairs = new ArrayList<>();
            for (Map.Entry<String, String> param : info.getParams().entrySet()) {
                pairs.add(new BasicNameValuePair(param.getKey(), param.getValue()));
            }
            entity = new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8);
        } else {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
            ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
            for (Map.Entry<String, String> param : info.getParams().entrySet()) {
                builder.addTextBody(param.getKey(), param.getValue(), text);
            }
            for (Map.Entry<String, File> file : info.getFiles().entrySet()) {
                builder.addBinaryBody(file.getKey(), file.getValue());
            }
            entity = builder.build();
        }
        post.setEntity(entity);
        return execute(post, info.getHeaders());
    }

    /**
     * POST JSON 请求体（application/json，UTF-8）
     */
    public HttpResult doPostJson(HttpRequestJsonInfo info) throws IOException {
        HttpPost post = new HttpPost(info.getUrl());
        post.setEntity(new StringEntity(info.getBody().toJSONString(), ContentType.APPLICATION_JSON));
        return execute(post, info.getHeaders());
    }

    /**
     * 发送请求并读完响应，连接随之归还连接池
     */
    private HttpResult execute(HttpRequestBase request, Map<String, String> headers) throws IOException {
        request.setConfig(config);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        try (CloseableHttpResponse response = httpClient.execute(request)) {
            HttpEntity entity = response.getEntity();
            String body = entity == null ? null : EntityUtils.toString(entity, StandardCharsets.UTF_8);
            return new HttpResult(response.getStatusLine().getStatusCode(), body);
        }
    }
}
