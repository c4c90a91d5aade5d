/*
 * Wraps an OkHttp response body so each read of its stream reports the running byte total to a
 * listener. Length and media type come straight from the wrapped body. The counting source is
 * built once, on the first source() call, so all reads share one running total.
 */
package com.xm.wifi.speedtest.speed.interf;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * <p>Wraps a ResponseBody and reports read progress to a {@link ProgressListener}</p>
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final ProgressListener listener;

    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {

            long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // At end of stream read is -1, which adds nothing; e.g. reads of 8192, 4000 and -1
                // report 8192, 12192 and 12192, with done true only on the last.
                totalRead += read != -1L ? read : 0;

                if (listener != null) {
                    // Runs on whatever thread is reading the body; contentLength may be -1 when
                    // the wrapped body's length is unknown.
                    listener.onProgress(totalRead, body.contentLength(), read == -1L);
                }
                return read;
            }
        };
    }


    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }
}
