package com.github.obmemex.commons.http;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HttpAPIServiceTest {

    private static HttpServer server;

    private static String base;

    private static HttpAPIService service;

    public static class Point {
        public int getX() {
            return 2;
        }

        public int getY() {
            return 3;
        }
    }

    @BeforeAll
    static void start() throws IOException {
        server = echoServer(0);
        base = "http://localhost:" + server.getAddress().getPort();
        HttpConfig config = new HttpConfig();
        config.setConnectTimeout(5000);
        config.setConnectionRequestTimeout(5000);
        config.setSocketTimeout(5000);
        config.setMaxTotal(10);
        config.setDefaultMaxPerRoute(10);
        service = HttpServiceFactory.httpAPIService(config);
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void getReturnsStatusBodyAndJson() throws Exception {
        HttpResult result = service.doGetResult(base + "/echo?min=7");
        assertEquals(200, result.getCode());
        JSONObject echo = HttpResult.getJson(result);
        assertEquals("GET", echo.getString("method"));
        assertEquals("min=7", echo.getString("query"));

        HttpResult missing = service.doGetResult(base + "/missing");
        assertEquals(404, missing.getCode());
        assertEquals("/missing", HttpResult.getJson(missing).getString("path"));
        assertNull(HttpResult.getJson(null));
    }

    @Test
    void demoMainSendsTenRequestsFromTenThreads() throws Exception {
        HttpServer demoServer = echoServer(18654);
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        List<String> sent = new ArrayList<>();
        List<String> answered = new ArrayList<>();
        try {
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            HttpServiceFactory.main(new String[0]);
            for (int i = 0; i < 100 && answered.size() < 10; i++) {
                Thread.sleep(100);
                sent.clear();
                answered.clear();
                for (String line : new String(printed.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
                    if (line.startsWith("{")) {
                        answered.add(JSON.parseObject(line).getString("query").replace("min=", ""));
                    } else if (!line.isEmpty()) {
                        sent.add(line.trim());
                    }
                }
            }
        } finally {
            System.setOut(stdout);
            demoServer.stop(0);
        }
        Collections.sort(sent);
        Collections.sort(answered);
        assertEquals(10, answered.size());
        assertEquals(sent, answered);
    }

    @Test
    void postSendsHeadersAndParamsAsFormOrMultipart(@TempDir File dir) throws Exception {
        HttpRequestInfo form = ParamBuilder.create().setUrl(base + "/form").addParam("a", "1")
                .addParams("b", "二", "c", "3").addHeaders("X-Token", "t1").build();
        JSONObject echo = HttpResult.getJson(service.doPost(form));
        assertEquals("POST", echo.getString("method"));
        assertEquals("t1", echo.getString("token"));
        assertTrue(echo.getString("contentType").startsWith("application/x-www-form-urlencoded"));
        assertEquals("a=1&b=%E4%BA%8C&c=3", echo.getString("body"));

        File file = new File(dir, "upload.txt");
        Files.write(file.toPath(), "文件内容".getBytes(StandardCharsets.UTF_8));
        HttpRequestInfo multipart = ParamBuilder.create().setUrl(base + "/upload").addParam("a", "一")
                .addHeaders("X-Token", "t2").addFile("file", file).build();
        echo = HttpResult.getJson(service.doPost(multipart));
        assertEquals("t2", echo.getString("token"));
        assertTrue(echo.getString("contentType").startsWith("multipart/form-data"));
        String body = echo.getString("body");
        assertTrue(body.contains("name=\"a\"") && body.contains("一"));
        assertTrue(body.contains("filename=\"upload.txt\"") && body.contains("文件内容"));
    }

    @Test
    void postJsonSendsOneBodyWithEveryAddedField() throws Exception {
        HttpRequestJsonInfo info = ParamJsonBuilder.create().setUrl(base + "/json")
                .addHeaders("X-Token", "old").setHeaders(Collections.singletonMap("X-Token", "t3"))
                .addParam("a", 1).addParams("b", "二", "c", true).addObject(new Point())
                .addJSONObject(JSONObject.of("d", 4)).addJson("{\"e\":[1,2]}").build();
        JSONObject echo = HttpResult.getJson(service.doPostJson(info));
        assertEquals("t3", echo.getString("token"));
        assertEquals("application/json; charset=UTF-8", echo.getString("contentType"));
        assertEquals(JSON.parseObject("{\"a\":1,\"b\":\"二\",\"c\":true,\"x\":2,\"y\":3,\"d\":4,\"e\":[1,2]}"),
                JSON.parseObject(echo.getString("body")));
    }

    /**
     * Answers every request with a JSON echo of it; the path /missing answers 404.
     */
    private static HttpServer echoServer(int port) throws IOException {
        HttpServer echoServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        echoServer.createContext("/", exchange -> {
            JSONObject echo = new JSONObject();
            echo.put("method", exchange.getRequestMethod());
            echo.put("path", exchange.getRequestURI().getPath());
            echo.put("query", exchange.getRequestURI().getRawQuery());
            echo.put("token", exchange.getRequestHeaders().getFirst("X-Token"));
            echo.put("contentType", exchange.getRequestHeaders().getFirst("Content-Type"));
            echo.put("body", new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            byte[] answer = echo.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders("/missing".equals(echo.getString("path")) ? 404 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        echoServer.setExecutor(Executors.newFixedThreadPool(10));
        echoServer.start();
        return echoServer;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
