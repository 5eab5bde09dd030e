package callbacks;

import java.net.URL;

/**
 * The log-batch uploader: its read timeout and JSON encoder, the request it sends (address,
 * optional API key, batch) and the answer it gets (status code, redirect address, wait before the
 * next request). CallbackDispatcher kind 0 sends the request.
 */
public final class LogBatchUploader {
    public final k5.Encoder encoder;
    public final int readTimeout;

    public LogBatchUploader(k5.Encoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static final class Request {
        public final URL url;
        public final y2.BatchPayload payload;
        public final String apiKey;

        public Request(URL url, y2.BatchPayload payload, String apiKey) {
            this.url = url;
            this.payload = payload;
            this.apiKey = apiKey;
        }
    }

    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestWaitMillis;

        public Response(int code, URL redirectUrl, long nextRequestWaitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }
}
