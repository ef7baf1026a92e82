// Stands in for the map app's network library: sends requests with java.net.HttpURLConnection.
package com.autonavi.core.network.inter;

import com.autonavi.core.network.inter.request.HttpRequest;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.core.network.inter.response.ResponseCallback;
import com.autonavi.core.network.inter.response.ResponseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpService {
    private static final HttpService INSTANCE = new HttpService();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "http-service");
        thread.setDaemon(true);
        return thread;
    });

    public static HttpService getInstance() {
        return INSTANCE;
    }

    /** Sends on a worker thread; the callback gets the response (any status) or the failure. */
    public <T extends HttpResponse> void send(final HttpRequest request, final ResponseCallback<T> callback) {
        final Class<T> type = responseType(callback);
        pool.execute(() -> {
            try {
                T response = send(request, type);
                if (!request.isCanceled() && callback != null) {
                    callback.onSuccess(response);
                }
            } catch (ResponseException e) {
                if (!request.isCanceled() && callback != null) {
                    callback.onFailure(request, e);
                }
            }
        });
    }

    /** Sends on the calling thread. */
    public <T extends HttpResponse> T send(HttpRequest request, Class<T> type) throws ResponseException {
        request.requestStatistics.url = request.getUrl();
        request.requestStatistics.method = request.getMethod() == HttpRequest.METHOD_POST ? "POST" : "GET";
        request.requestStatistics.requestStartTime = System.currentTimeMillis();
        try {
            boolean post = request.getMethod() == HttpRequest.METHOD_POST;
            String query = encode(request.getParams());
            String url = request.getUrl();
            byte[] body = request.getBody();
            if (!post && !query.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + query;
            } else if (post && body == null) {
                body = query.getBytes(StandardCharsets.UTF_8);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            connection.setRequestMethod(post ? "POST" : "GET");
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (post) {
                String contentType = request.getContentType();
                connection.setRequestProperty("Content-Type",
                        contentType == null ? "application/x-www-form-urlencoded" : contentType);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                request.requestStatistics.sendDataSize = body.length;
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = in == null ? new byte[0] : readAll(in);
            request.requestStatistics.statusCode = status;
            request.requestStatistics.recDataSize = data.length;
            T response = type.getDeclaredConstructor().newInstance();
            response.set(request, status, connection.getHeaderFields(), data);
            connection.disconnect();
            request.requestStatistics.requestEndTime = System.currentTimeMillis();
            com.autonavi.core.network.inter.statistics.NetworkTracer.commitStat(request.requestStatistics);
            return response;
        } catch (IOException e) {
            throw new ResponseException(-1, e.getMessage(), e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    /** Downloads the request's URL into its file on a worker thread (the file downloader). */
    public void download(com.autonavi.common.filedownload.DownloadRequest request,
                         com.autonavi.common.filedownload.DownloadCallback callback) {
        com.autonavi.common.filedownload.FileDownloader.getInstance().downLoad(request, callback);
    }

    public void cancel(HttpRequest request) {
        if (request != null) {
            request.cancel();
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The response class a callback asks for (its type argument), HttpResponse when unknown. */
    @SuppressWarnings("unchecked")
    private static <T extends HttpResponse> Class<T> responseType(Object callback) {
        for (Class<?> c = callback == null ? null : callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                Class<T> found = argument(t);
                if (found != null) {
                    return found;
                }
            }
            Class<T> found = argument(c.getGenericSuperclass());
            if (found != null) {
                return found;
            }
        }
        return (Class<T>) (Class<?>) HttpResponse.class;
    }

    @SuppressWarnings("unchecked")
    private static <T extends HttpResponse> Class<T> argument(Type t) {
        if (t instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) t).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class && HttpResponse.class.isAssignableFrom((Class<?>) args[0])) {
                return (Class<T>) args[0];
            }
        }
        return null;
    }
}
