/*
 * Adds download progress reporting to an OkHttpClient. addProgressResponseListener builds a client
 * with a network interceptor, and that interceptor swaps each response body for a
 * ProgressResponseBody. The wrapper's source is a ForwardingSource that adds up the bytes of every
 * read and passes the running total, the declared length and a done flag to the listener. Reports
 * happen on whatever thread reads the body, so the listener must hand off to the UI thread itself.
 */
package com.box.yyej.base.download.helper;

import com.box.yyej.base.download.listener.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 为 OkHttpClient 加上下载进度：响应体每读一段就回调一次 ProgressListener。
 */
public class ProgressHelper {

    /**
     * 返回一个共用 client 连接池等设置的新 client，它的每个响应都会报告读取进度
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, final ProgressListener progressListener) {
        // newBuilder keeps the original client's settings, so the result differs only by the added
        // interceptor and the passed client is left unchanged.
        return client.newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The request goes through unchanged; only the body of the response that
                        // comes back is wrapped.
                        Response originalResponse = chain.proceed(chain.request());
                        // Every other part of the response (code, headers) is copied as is, so
                        // callers see a normal response whose body happens to report progress.
                        return originalResponse.newBuilder()
                                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                .build();
                    }
                })
                .build();
    }

    /**
     * 包装响应体，边读边报告已读字节数
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        /**
         * Created on the first source() call and kept, so every caller reads through the same
         * counting stream.
         */
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Wrapping only once matters: a second wrap would start a new counter at 0 and the two
            // streams would compete for the same bytes.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                // Running total for this one body; it is never reset, so each report carries the
                // cumulative count.
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // For example, reads returning 8192, then 2000, then -1 report totals 8192,
                    // 10192 and 10192, and only the last has done set to true.
                    long bytesRead = super.read(sink, byteCount);
                    // 读完时 read 返回 -1
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    if (progressListener != null) {
                        // contentLength is -1 when the server sends no length, so listeners must
                        // not divide by it blindly.
                        progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    }
                    return bytesRead;
                }
            };
        }
    }
}
