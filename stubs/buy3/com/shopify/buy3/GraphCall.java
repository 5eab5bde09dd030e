// Stand-in for the Buy SDK's GraphCall (query or mutation): runs once on a worker thread and hands the
// GraphCallResult to the callback, through the given Handler when there is one.
package com.shopify.buy3;

import android.os.Handler;

import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Error;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function1;

public final class GraphCall<T extends AbstractResponse> {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "GraphCall");
        t.setDaemon(true);
        return t;
    });

    private final GraphClient client;
    private final String text;
    private final String rootType;

    GraphCall(GraphClient client, String text, String rootType) {
        this.client = client;
        this.text = text;
        this.rootType = rootType;
    }

    public void enqueue(Function1 callback) {
        enqueue(null, RetryHandler.NO_RETRY, callback);
    }

    public void enqueue(Handler handler, Function1 callback) {
        enqueue(handler, RetryHandler.NO_RETRY, callback);
    }

    public void enqueue(Handler handler, RetryHandler retry, Function1 callback) {
        RetryHandler policy = retry != null ? retry : RetryHandler.NO_RETRY;
        WORKERS.execute(() -> {
            int attempt = 1;
            GraphCallResult<T> result = execute();
            while (policy.retry(result, attempt)) {
                try {
                    Thread.sleep(policy.delay(attempt));
                } catch (InterruptedException e) {
                    return;
                }
                attempt++;
                result = execute();
            }
            GraphCallResult<T> answer = result;
            if (handler != null) handler.post(() -> callback.invoke(answer));
            else callback.invoke(answer);
        });
    }

    @SuppressWarnings("unchecked")
    private GraphCallResult<T> execute() {
        try {
            // Each attempt asks the in-process server directly with the shop domain, token and
            // query text, so no HTTP request, status code or HTTP cache is involved, unlike the
            // SDK, which posts the query to the shop's Storefront endpoint over HTTP.
            Map<String, Object> answer = storefront.StorefrontServer.answer(client.domain, client.accessToken, text);
            List<Error> errors = new ArrayList<>();
            List<Map<String, Object>> list = (List<Map<String, Object>>) answer.get("errors");
            if (list != null) {
                for (Map<String, Object> error : list) errors.add(new Error(String.valueOf(error.get("message"))));
            }
            Object data = answer.get("data");
            T root = data == null ? null : (T) Storefront.read(rootType, data);
            return new GraphCallResult.Success<>(new GraphResponse<>(root, errors));
        } catch (Exception e) {
            return new GraphCallResult.Failure<>(e);
        }
    }
}
