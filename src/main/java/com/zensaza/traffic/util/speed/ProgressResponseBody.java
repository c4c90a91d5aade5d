/*
 * Wraps an OkHttp ResponseBody so that reading it reports progress to a ProgressListener. Content
 * type and length pass straight through to the wrapped body. source() builds a buffered source
 * once and caches it. That source sits over a ForwardingSource, which adds up the bytes read and
 * calls the listener after each read.
 */
package com.zensaza.traffic.util.speed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包装完成的ResponseBody
 * <p>
 * 1、需要重写三个方法：
 * <p>
 * contentType()
 * <p>
 * contentLength()
 * <p>
 * source()
 * <p>
 * 2、其中只有source()方法中需要返回自定义的Source对象：ForwardingSource
 */

public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressListener progressListener;

    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener progressListener) {
        this.body = body;
        this.progressListener = progressListener;
    }

    /**
     * 通过消息进度监听
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // This counter lives in the single cached wrapper, so it accumulates over the whole
            // body.
            long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // End of stream returns -1, which is not added. Reads of 8192, 8192 and then -1 on
                // a 16384-byte body report (8192, 16384, false), (16384, 16384, false) and (16384,
                // 16384, true).
                totalRead += bytesRead != -1 ? bytesRead : 0;

                if (null != progressListener) {
                    // The listener is called on every read, including the final one, with the
                    // total from body.contentLength(), which OkHttp reports as -1 when the length
                    // is unknown.
                    progressListener.onProgress(totalRead, body.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Caching keeps one counter and one buffer per body; building a new wrapper on each call
        // would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }

        return bufferedSource;
    }
}
