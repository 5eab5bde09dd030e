package y2;

/** The upload's answer: how long to wait before the next request. */
public final class BatchResponse {
    public final long nextRequestWaitMillis;

    public BatchResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
