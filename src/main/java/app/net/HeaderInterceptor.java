/*
 * Adds a fixed set of headers to each request passing through the okhttp chain, then proceeds with
 * the changed request. The bundle and device strings are fixed at construction and sent as given.
 * Package name, app version, locale, time zone and a device id are read again on every call. If
 * building the full header set throws anywhere, a reduced set of three headers is built from the
 * untouched original request, so the call still goes ahead.
 */
package app.net;

import com.belrito.BelritoApplication;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Objects;
import java.util.Locale;
import java.util.TimeZone;

import com.belrito.base.util.AppUtils;

public final class HeaderInterceptor implements Interceptor {

    /**
     * Supplies the package name, app version and locale code. If it is null, intercept throws
     * before any request is built.
     */
    public final BelritoApplication application;
    public final String bundle;
    public final String deviceId;
    public final String fingerprint;
    public final String hardware;
    public final String model;
    public final String manufacturer;
    public final String product;
    public final String brand;
    public final String host;
    public final String systemProperty;

    public HeaderInterceptor(BelritoApplication application, String bundle, String deviceId, String fingerprint, String hardware, String model, String manufacturer, String product, String brand, String host, String systemProperty) {
        this.application = application;
        this.bundle = bundle;
        this.deviceId = deviceId;
        this.fingerprint = fingerprint;
        this.hardware = hardware;
        this.model = model;
        this.manufacturer = manufacturer;
        this.product = product;
        this.brand = brand;
        this.host = host;
        this.systemProperty = systemProperty;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // This check sits outside the try, so its NullPointerException reaches the caller instead
        // of the fallback.
        Objects.requireNonNull(application);
        Request request;
        try {
            Request.Builder builder = chain.request().newBuilder()
                    .addHeader("x-redirect-uri", "storefront.example")
                    .addHeader("x-shopney-api-version", "2.2")
                    .addHeader("x-shopney-app-version", "3.1.6");

            // The literal string "null" keeps the header present with a value when the lookup
            // throws.
            String packageName = "null";
            try {
                packageName = application.getPackageName();
            } catch (Exception ignored) {
            }
            // getAppVersion and getLocaleCode have no inner try, so an exception from either goes
            // to the outer catch and the reduced header set.
            builder = builder.addHeader("x-shopney-bundle", packageName)
                    .addHeader("x-shopney-bundle-version", application.getAppVersion())
                    .addHeader("x-shopney-channel", "android")
                    .addHeader("x-shopney-locale", application.getLocaleCode());

            // The display name follows the default locale and may contain non-ASCII characters.
            // addHeader rejects those, so such a name goes out in English instead.
            String zone = "null";
            try {
                zone = TimeZone.getDefault().getDisplayName();
            } catch (Exception ignored) {
            }
            // The pattern must match the whole string, so a single non-ASCII character triggers
            // the English lookup. If the first lookup threw, zone is still the ASCII string "null"
            // and stays unchanged.
            if (!zone.matches("\\p{ASCII}*")) {
                // This second lookup has no inner try, so an exception here also leads to the
                // reduced header set.
                zone = TimeZone.getDefault().getDisplayName(Locale.ENGLISH);
            }
            builder = builder.addHeader("x-shopney-zone", zone);

            // As with the package name, "null" is sent when the device id lookup throws.
            String visitorDeviceId = "null";
            try {
                visitorDeviceId = AppUtils.getDeviceId();
            } catch (Exception ignored) {
            }
            builder = builder.addHeader("x-shopney-vdid", visitorDeviceId)
                    .addHeader("x-shopney-shopify-busk-version", "15.1.0")
                    .addHeader("x-shopney-shopify-api-version", "2023-01")
                    .addHeader("x-shopney-bnd", bundle)
                    .addHeader("x-shopney-dvc", deviceId)
                    .addHeader("x-shopney-fp", fingerprint)
                    .addHeader("x-shopney-hw", hardware)
                    .addHeader("x-shopney-mdl", model)
                    .addHeader("x-shopney-mfr", manufacturer)
                    .addHeader("x-shopney-pdr", product)
                    .addHeader("x-shopney-brd", brand)
                    .addHeader("x-shopney-hst", host)
                    .addHeader("x-shopney-sysprop", systemProperty);

            // The request is built only after every header was added. On any earlier failure, none
            // of the partly added headers survive, because the fallback starts again from
            // chain.request().
            request = builder.build();
        } catch(Exception e) {
            // Fall back to the minimal header set if building the full one fails
            request = chain.request().newBuilder()
                    .addHeader("x-redirect-uri", "storefront.example")
                    .addHeader("x-shopney-api-version", "2.2")
                    .addHeader("x-shopney-channel", "android")
                    .build();
            // The exception is printed, not rethrown, so header problems never stop the request.
            // An IOException from proceed below still propagates.
            e.printStackTrace();
        }
        return chain.proceed(request);
    }
}
