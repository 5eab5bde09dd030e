package y2;

import java.util.ArrayList;
import java.util.List;

/** A batch of log requests to upload. */
public final class BatchPayload {
    public final List<Object> logRequest = new ArrayList<>();
}
