/*
 * Stand-in for the EasyHttp library, which no registry serves: GET requests with query parameters
 * against a base URL, run off the main thread, answered on the main thread.
 */
package com.zhouyou.http;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class EasyHttp {
    private static String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static GetRequest get(String url) {
        return new GetRequest(baseUrl + url);
    }

    public static class GetRequest {
        private final StringBuilder url;
        private char separator = '?';

        GetRequest(String url) {
            this.url = new StringBuilder(url);
        }

        public GetRequest params(String name, String value) {
            try {
                url.append(separator).append(URLEncoder.encode(name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            separator = '&';
            return this;
        }

        /**
         * execute returns nothing here, so a request cannot be cancelled. In the EasyHttp library,
         * it returns an RxJava Disposable for that.
         */
        public void execute(final SimpleCallBack<String> callBack) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String body = null;
                    ApiException error = null;
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                        int code = connection.getResponseCode();
                        boolean ok = code / 100 == 2;
                        InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        body = out.toString("UTF-8");
                        if (!ok) {
                            error = new ApiException(code, body);
                        }
                    } catch (Exception e) {
                        error = new ApiException(-1, String.valueOf(e));
                    }
                    final String result = body;
                    final ApiException failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (failure != null) {
                                callBack.onError(failure);
                            } else {
                                callBack.onSuccess(result);
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
