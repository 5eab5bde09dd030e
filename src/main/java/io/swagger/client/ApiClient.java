/*
 * Sends asynchronous JSON calls to the backend over OkHttp and turns each answer into an
 * ApiCallback outcome. executeAsync joins basePath and path, then adds non-null query values, the
 * Accept header, the default headers and a bearer token when one is set. It writes any body with
 * the shared Gson and reads successful bodies back through the same Gson, whose DateTimeAdapter
 * handles Joda dates as ISO-8601 text. basePath, headers and token are read when a call starts, so
 * changes apply only to later calls.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.ServiceUrls;

/**
 * HTTP client of the platform backend: base path, bearer access token, default headers (sent with
 * every call until replaced), the OkHttp client with its interceptors, and Gson for the bodies.
 */
public class ApiClient {
    /**
     * Content type of every body sent with a method other than GET.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * path is joined to this by plain concatenation, with no separator added.
     */
    public String basePath = ServiceUrls.backend;
    /**
     * While null, no Authorization header is sent.
     */
    public String accessToken;
    /**
     * Applied after Accept, so an Accept entry here replaces the JSON default; the bearer token is
     * applied afterwards and overrides any Authorization entry.
     */
    public final Map<String, String> defaultHeaderMap = new HashMap<>();
    public final OkHttpClient httpClient = new OkHttpClient();
    public final Gson json = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeAdapter()).create();

    public String getBasePath() {
        return basePath;
    }

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public ApiClient setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public Gson getJSON() {
        return json;
    }

    /** A required parameter that is null stops the call before it is sent. */
    public static void require(Object value, String name, String operation) throws ApiException {
        if (value == null) {
            throw new ApiException("Missing the required parameter '" + name + "' when calling " + operation);
        }
    }

    /**
     * Sends method path?query with the body as JSON and hands the answer, read as returnType (null
     * for none), to the callback.
     */
    public <T> void executeAsync(String method, String path, Map<String, Object> query, Object body,
                                 final Type returnType, final ApiCallback<T> callback) throws ApiException {
        // Text that HttpUrl cannot read as an http or https URL gives null, which becomes an
        // ApiException thrown to the caller instead of a callback.
        HttpUrl base = HttpUrl.parse(basePath + path);
        if (base == null) {
            throw new ApiException("bad URL: " + basePath + path);
        }
        HttpUrl.Builder url = base.newBuilder();
        if (query != null) {
            for (Map.Entry<String, Object> e : query.entrySet()) {
                // Null values are dropped; the rest go through String.valueOf, so 5 is sent as
                // "5".
                if (e.getValue() != null) {
                    url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url.build()).header("Accept", "application/json");
        for (Map.Entry<String, String> e : defaultHeaderMap.entrySet()) {
            request.header(e.getKey(), e.getValue());
        }
        if (accessToken != null) {
            request.header("Authorization", "Bearer " + accessToken);
        }
        RequestBody requestBody = null;
        // GET carries no body; other methods always get a JSON body, an empty one for a null body,
        // because OkHttp rejects a null body for POST and PUT.
        if (!"GET".equals(method)) {
            requestBody = RequestBody.create(JSON_TYPE, body == null ? "" : json.toJson(body));
        }
        // enqueue returns at once; both outcomes reach the callback on OkHttp's worker thread.
        httpClient.newCall(request.method(method, requestBody).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Network failures carry status 0 and no headers, which sets them apart from HTTP
                // errors.
                callback.onFailure(new ApiException(e.getMessage(), e, 0, null, null), 0, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Map<String, List<String>> headers = response.headers().toMultimap();
                // The body is read in full before the status check, so error bodies reach the
                // ApiException as well.
                String text = response.body().string();
                if (!response.isSuccessful()) {
                    callback.onFailure(new ApiException(response.message(), null, response.code(), headers, text),
                            response.code(), headers);
                    return;
                }
                T result;
                try {
                    // With no returnType or an empty body, onSuccess gets null; an empty 204
                    // answer, for example, succeeds with a null result.
                    result = returnType == null || text.isEmpty() ? null : json.<T>fromJson(text, returnType);
                } catch (RuntimeException e) {
                    // A body that Gson cannot read as returnType becomes a failure that keeps the
                    // real status code and the text.
                    callback.onFailure(new ApiException(e.getMessage(), e, response.code(), headers, text),
                            response.code(), headers);
                    return;
                }
                callback.onSuccess(result, response.code(), headers);
            }
        });
    }

    /** Joda DateTime as ISO-8601 text. */
    static final class DateTimeAdapter extends TypeAdapter<DateTime> {
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            // A null date is written as JSON null.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            // A JSON null is consumed and read as a null date.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // withOffsetParsed keeps the offset found in the text instead of converting to the
            // default zone, so +02:00 stays +02:00.
            return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(in.nextString());
        }
    }
}
