/*
 * Builds an HttpAPIService by handing an HttpConfig to HttpConfiguration, which supplies both the
 * request config and a client builder tied to its connection manager. main shows how it is used:
 * ten threads share one service, and each sends a GET with a random query value to a local
 * endpoint and prints the JSON of the result.
 */
package com.github.obmemex.commons.http;

import java.util.Random;

/**
 * 创建 HttpAPIService 的工厂
 */
public class HttpServiceFactory{
    public static void main(String[] args) throws Exception {
        HttpConfig httpConfig = new HttpConfig();
        httpConfig.setConnectTimeout(10000);
        httpConfig.setConnectionRequestTimeout(2800000);
        httpConfig.setSocketTimeout(2800000);
        // The pool limits of 10 match the ten threads started below.
        httpConfig.setMaxTotal(10);
        httpConfig.setDefaultMaxPerRoute(10);
        httpConfig.setMaxPerRoute(10);
        // Declared final so the anonymous Runnable can capture it.
        final HttpAPIService apiService = httpAPIService(httpConfig);
        for (int i = 0; i < 10; i++) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Random random = new Random();
                    HttpResult result = null;
                    try {
                        // min is in 0..29; for example, 7 gives ...?min=7.
                        int min = random.nextInt(30);
                        System.out.println(min);
                        result = apiService.doGetResult("http://localhost:18654/test?min=" + min);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the request threw, result is still null here and is passed to getJson
                    // anyway.
                    System.out.println(HttpResult.getJson(result));
                }
            });
            thread.start();
        }
    }

    public static HttpAPIService httpAPIService(HttpConfig httpConfig){
        HttpConfiguration httpConfiguration = new HttpConfiguration();
        httpConfiguration.setHttpConfig(httpConfig);
        HttpAPIService apiService = new HttpAPIService();
        apiService.setConfig(httpConfiguration.getRequestConfig(httpConfiguration.getBuilder()));
        apiService.setHttpClientBuilder(httpConfiguration.getHttpClientBuilder(httpConfiguration.getHttpClientConnectionManager()));
        return apiService;
    }
}
