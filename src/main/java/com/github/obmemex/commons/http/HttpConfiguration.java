package com.github.obmemex.commons.http;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 由 HttpConfig 构造连接池、客户端与请求配置
 */
public class HttpConfiguration {

    private HttpConfig httpConfig;

    public void setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
    }

    /**
     * 连接池管理器
     */
    public PoolingHttpClientConnectionManager getHttpClientConnectionManager() {
        PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager();
        manager.setMaxTotal(httpConfig.getMaxTotal());
        manager.setDefaultMaxPerRoute(httpConfig.getDefaultMaxPerRoute());
        return manager;
    }

    /**
     * 使用连接池的客户端构造器
     */
    public HttpClientBuilder getHttpClientBuilder(PoolingHttpClientConnectionManager manager) {
        return HttpClientBuilder.create().setConnectionManager(manager);
    }

    /**
     * 带三个超时的请求配置构造器
     */
    public RequestConfig.Builder getBuilder() {
        return RequestConfig.custom()
                .setConnectTimeout(httpConfig.getConnectTimeout())
                .setConnectionRequestTimeout(httpConfig.getConnectionRequestTimeout())
                .setSocketTimeout(httpConfig.getSocketTimeout());
    }

    /**
     * 请求配置
     */
    public RequestConfig getRequestConfig(RequestConfig.Builder builder) {
        return builder.build();
    }
}
