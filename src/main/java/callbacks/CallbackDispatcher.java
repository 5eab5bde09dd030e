/*
 * Routes many unrelated callbacks through one class: each constructor stores its argument in
 * target together with a fixed kind code, and each interface method switches on kind to cast
 * target back and act on it. The paths include sending a gzip-compressed JSON batch over HTTP and
 * reading the server's wait hint, and appending GraphQL mutation text for shipping-address,
 * checkout and customer creation. Other paths hide or show a web page's navigation bar on scroll,
 * and post results from data, product and scan callbacks onto the main thread. Some branches write
 * application-wide checkout state that a later branch reads. An instance works only when the
 * framework calls the method that matches its kind, because a mismatched call lands in another
 * branch and fails on the cast.
 */
package callbacks;

import a2.CategoryRunnable;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import com.android.volley.Response;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hbb20.CountryCodePicker;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.base.fragment.CommonUrlFragment;
import com.belrito.base.util.ScanResultHelper;
import com.belrito.base.util.ScanUtils;
import com.belrito.base.view.ObservableWebView;
import com.belrito.theme7.fragment.Theme7CategoryFragment;
import com.shopify.buy3.Storefront.Checkout;
import com.shopify.buy3.Storefront.CheckoutBuyerIdentityInput;
import com.shopify.buy3.Storefront.CheckoutCreateInput;
import com.shopify.buy3.Storefront.CustomerCreateInput;
import com.shopify.buy3.Storefront.AttributeInput;
import com.shopify.buy3.Storefront.MailingAddressInput;
import com.shopify.buy3.Storefront.QueryRootQuery;
import com.shopify.buy3.Storefront.MutationQuery;
import com.shopify.buy3.Storefront.QueryRootQueryDefinition;
import com.shopify.buy3.Storefront.MutationQueryDefinition;
import com.shopify.buy3.Storefront.CheckoutLineItemInput;
import com.shopify.buy3.Storefront.CurrencyCode;
import com.uxcam.internals.dq;

import com.google.android.datatransport.runtime.logging.Logging;

import app.handlers.AppStartManager;
import app.handlers.DataCallback;
import app.handlers.ResultCallback;

import f3.FlushTask;
import f3.SyncTask;

import helpers.ShopConfigCallback;
import app.checkout.CheckoutCallback;
import app.checkout.ProductLoadCallback;
import app.checkout.ProductRepository;

import app.bundle.adapters.BundleAdapter;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import m3.SignUpRunnable;

import m5.JsonWriterContext;

import app.callback.AddressErrorRunnable;
import app.callback.AddressSuccessRunnable;
import app.callback.BasketResultRunnable;

import org.json.JSONObject;

import app.tasks.CallbackTask;

import r7.PageSlideListener;
import r7.ReviewErrorRunnable;
import r7.ReviewSuccessRunnable;
import r7.UrlSlideListener;


import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import com.google.firebase.messaging.GmsRpc;
import com.google.firebase.messaging.TopicsSubscriber;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.Techniques;

import y2.BatchPayload;
import y2.BatchResponse;
import y2.ResponseParser;

import z2.PendingContext;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Query;

/**
 * Implements every callback interface at once. Only the methods tied to the constructor that built
 * an instance are meaningful for it, because kind picks the branch and the branch casts target to
 * one fixed type.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallbackDispatcher implements SynchronizationGuard.CriticalSection, app.bundle.adapters.EventStore.Function, OnSuccessListener, Continuation, OnCompleteListener, DataCallback, app.checkout.BooleanCallback, CheckoutCallback, CountryCodePicker.OnCountryChangeListener, ObservableWebView.OnScrollChangedListener, ActivityResultCallback, MutationQueryDefinition, QueryRootQueryDefinition, Response.Listener, ProductLoadCallback, GoogleMap.SnapshotReadyCallback {
    // Selects which of the callbacks below this instance stands for.
    public final int kind;
    // Declared as Object and cast back in each branch. Its runtime type always matches kind,
    // because each constructor sets both together and neither field can change later.
    public final Object target;

    // Kind 5 is read only by scoreCodec, which checks codecs against this format.
    public CallbackDispatcher(Format format) {
        this.kind = 5;
        this.target = format;
    }

    // Kind 6 is answered by onSuccess, which may start a topic sync.
    public CallbackDispatcher(FirebaseMessaging firebaseMessaging) {
        this.kind = 6;
        this.target = firebaseMessaging;
    }

    // Kind 8 is answered by onComplete(Task), which finishes this request once the task ends.
    public CallbackDispatcher(com.google.firebase.messaging.WithinAppServiceConnection.BindRequest completion) {
        this.kind = 8;
        this.target = completion;
    }

    // Kind 9 is answered by deliver, which forwards the results to the basket screen.
    public CallbackDispatcher(CommonBasketActivity commonBasketActivity) {
        this.kind = 9;
        this.target = commonBasketActivity;
    }

    // Kind 10 is answered by deliver, which picks the address success or error runnable.
    public CallbackDispatcher(CommonChooseAdressActivity commonChooseAdressActivity) {
        this.kind = 10;
        this.target = commonChooseAdressActivity;
    }

    // Kind 11 is answered by onResult, which posts a task only on success.
    public CallbackDispatcher(CommonSearchFilterActivity commonSearchFilterActivity) {
        this.kind = 11;
        this.target = commonSearchFilterActivity;
    }

    // Kind 12 is answered by deliver, which passes the success flag to the sign-up runnable.
    public CallbackDispatcher(CommonSignUpActivity commonSignUpActivity) {
        this.kind = 12;
        this.target = commonSignUpActivity;
    }

    // Kind 13 is answered by onCountrySelected.
    public CallbackDispatcher(CommonEditProfileFragment commonEditProfileFragment) {
        this.kind = 13;
        this.target = commonEditProfileFragment;
    }

    // Kind 14 is answered by the first branch of onScrollChanged.
    public CallbackDispatcher(CommonPageFragment commonPageFragment) {
        this.kind = 14;
        this.target = commonPageFragment;
    }

    // Kind 15 reaches the default branch of deliver, the one that stores the returned checkout.
    public CallbackDispatcher(CommonReviewFragment commonReviewFragment) {
        this.kind = 15;
        this.target = commonReviewFragment;
    }

    // Kind 16 is answered by onActivityResult, which handles a barcode scan.
    public CallbackDispatcher(CommonShowcaseFragment commonShowcaseFragment) {
        this.kind = 16;
        this.target = commonShowcaseFragment;
    }

    // Kind 17 reaches the default branch of onScrollChanged.
    public CallbackDispatcher(CommonUrlFragment commonUrlFragment) {
        this.kind = 17;
        this.target = commonUrlFragment;
    }

    // Kind 24 is answered by onProductsLoaded.
    public CallbackDispatcher(Theme7CategoryFragment theme7CategoryFragment) {
        this.kind = 24;
        this.target = theme7CategoryFragment;
    }

    // Kind 19 is answered by define(MutationQuery) and builds a checkoutCreate mutation from this
    // input.
    public CallbackDispatcher(CheckoutCreateInput checkoutCreateInput) {
        this.kind = 19;
        this.target = checkoutCreateInput;
    }

    // Kind 20 reaches the default branch of define(MutationQuery) and builds customerCreate.
    public CallbackDispatcher(CustomerCreateInput customerCreateInput) {
        this.kind = 20;
        this.target = customerCreateInput;
    }

    // Kind 18 builds checkoutShippingAddressUpdateV2 for the current checkout.
    public CallbackDispatcher(MailingAddressInput shippingAddressInput) {
        this.kind = 18;
        this.target = shippingAddressInput;
    }

    // Kind 25 is answered by onSnapshotReady.
    public CallbackDispatcher(dq.aa_2 snapshotHandler) {
        this.kind = 25;
        this.target = snapshotHandler;
    }

    // Kind 22 reaches the default branch of onResult.
    public CallbackDispatcher(AppStartManager appStartManager) {
        this.kind = 22;
        this.target = appStartManager;
    }

    // Kind 23 is answered by onResponse.
    public CallbackDispatcher(ResultCallback resultCallback) {
        this.kind = 23;
        this.target = resultCallback;
    }

    // Kind 1 makes execute flush the task's queue.
    public CallbackDispatcher(FlushTask flushTask) {
        this.kind = 1;
        this.target = flushTask;
    }

    // Kind 2 reaches the default branch of execute, which schedules pending items.
    public CallbackDispatcher(SyncTask syncTask) {
        this.kind = 2;
        this.target = syncTask;
    }

    // Kind 4 reaches the default branch of apply, which walks a cursor of events.
    public CallbackDispatcher(BundleAdapter bundleAdapter) {
        this.kind = 4;
        this.target = bundleAdapter;
    }

    // Kind 0 makes apply perform the HTTP upload using this uploader's encoder and read timeout.
    public CallbackDispatcher(LogBatchUploader uploader) {
        this.kind = 0;
        this.target = uploader;
    }

    // Kind 7 is answered by then(Task), which reads nothing from target.
    public CallbackDispatcher(GmsRpc tokenClient) {
        this.kind = 7;
        this.target = tokenClient;
    }

    // Serves kinds 9, 10 and 12, and kind 15 through default. Each branch hands its work to the UI
    // thread with runOnUiThread, so view updates run on the main thread whichever thread calls
    // deliver.
    @Override
    public final void deliver(boolean success, Object[] results) {
        switch (this.kind) {
            case 9:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                commonBasketActivity.runOnUiThread(new BasketResultRunnable(commonBasketActivity, success, results));
                return;
            case 10:
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                // A failure or null results normally show the error. The exception is an address
                // screen opened from "MY_ACCOUNT": it skips the error and falls through to the
                // success runnable. Example: success false with openedFrom "MY_ACCOUNT" posts
                // AddressSuccessRunnable with 1.
                if (!success || results == null) {
                    String openedFrom = commonChooseAdressActivity.openedFrom;
                    // A null openedFrom is checked first, so it counts as not coming from the
                    // account screen and the error runnable is posted.
                    if (openedFrom == null || !openedFrom.equals("MY_ACCOUNT")) {
                        commonChooseAdressActivity.runOnUiThread(new AddressErrorRunnable(commonChooseAdressActivity, 0));
                        return;
                    }
                }
                commonChooseAdressActivity.runOnUiThread(new AddressSuccessRunnable(commonChooseAdressActivity, 1));
                return;
            case 12:
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
                commonSignUpActivity.runOnUiThread(new SignUpRunnable(commonSignUpActivity, success));
                return;
            default:
                // Kind 15. On success, results must be non-null and hold a Checkout at index 0;
                // otherwise the cast or the index access throws.
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.target;
                if (success) {
                    Checkout checkout = (Checkout) results[0];
                    // The checkout is stored application-wide before the UI runnable is queued, so
                    // the runnable and later mutation calls of kind 18 find currentCheckout
                    // already set.
                    BelritoApplication.instance.currentCheckout = checkout;
                    BelritoApplication.instance.checkoutReady = true;
                    // getActivity is null once the fragment is detached. The checkout is still
                    // stored, but no UI update is posted.
                    if (commonReviewFragment.getActivity() != null) {
                        commonReviewFragment.getActivity().runOnUiThread(new ReviewSuccessRunnable(commonReviewFragment, 0));
                    }
                    return;
                }
                // Like the success path, a detached fragment gets no error runnable, and the call
                // returns quietly.
                if (commonReviewFragment.getActivity() != null) {
                    commonReviewFragment.getActivity().runOnUiThread(new ReviewErrorRunnable(commonReviewFragment, 1));
                    return;
                }
                return;
        }
    }

    // Serves two functions. Kind 0 performs one upload and returns a Response, and any other kind
    // walks a cursor. Every throwable, checked ones included, leaves through sneakyThrow
    // unchanged, so I/O errors not mapped below reach the caller as they are.
    @Override
    public final Object apply(Object input) {
        try {
            switch (this.kind) {
                case 0:
                    LogBatchUploader uploader = (LogBatchUploader) this.target;
                    LogBatchUploader.Request request = (LogBatchUploader.Request) input;
                    Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                    // The request URL decides the host. The cast assumes an http or https URL.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is a fixed 30 seconds, and the read timeout comes from
                    // the uploader.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(uploader.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so 301, 302 and 307 reach the
                    // status check below and go back to the caller together with their Location.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // The header must match the gzip stream the body is written through below.
                    // Accept-Encoding asks for a gzip reply, which is unpacked when the server
                    // labels it so.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The key header is sent only when the request carries a key; with a null key
                    // no header is added.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Failures while opening the connection or writing the body are turned into
                    // synthetic status codes instead of being thrown.
                    try {
                        OutputStream outputStream = httpURLConnection.getOutputStream();
                        try {
                            // Everything written goes through the compressor into the connection's
                            // request body.
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                k5.Encoder encoder = uploader.encoder;
                                BatchPayload batchPayload = request.payload;
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                                // The encoder must be a JsonEncoderConfig; any other encoder type
                                // fails with ClassCastException, which is not mapped to a status
                                // code and leaves apply.
                                m5.JsonEncoderConfig jsonEncoderConfig = (m5.JsonEncoderConfig) encoder;
                                m5.EncoderOptions encoderOptions = jsonEncoderConfig.options;
                                // The writer context takes its formatting from the encoder's
                                // options: indent string, newline, colon spacing and whether to
                                // indent at all.
                                JsonWriterContext writerContext = new JsonWriterContext(bufferedWriter, encoderOptions.indentStr, encoderOptions.newLine, encoderOptions.colonSpace, encoderOptions.shouldIndent);
                                writerContext.encode(batchPayload, false);
                                // finish completes the JSON, and the flush pushes buffered
                                // characters into the compressor before the compressor is closed.
                                // Without it the trailing characters would be missing from the
                                // compressed body.
                                writerContext.finish();
                                writerContext.writer.flush();
                                // Closing the gzip stream writes its trailer. The connection
                                // stream is closed after it, which completes the request body.
                                gZIPOutputStream.close();
                                if (outputStream != null) {
                                    outputStream.close();
                                }
                            } catch (Throwable encodeError) {
                                // On an encoding failure the gzip stream is still closed, and any
                                // close error is attached as suppressed, so the original cause is
                                // the one rethrown.
                                try {
                                    gZIPOutputStream.close();
                                } catch (Throwable gzipCloseError) {
                                    encodeError.addSuppressed(gzipCloseError);
                                }
                                throw encodeError;
                            }
                        } catch (Throwable streamError) {
                            // The same close-and-suppress pattern for the connection stream keeps
                            // the first error as the primary one.
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable streamCloseError) {
                                    streamError.addSuppressed(streamCloseError);
                                }
                            }
                            throw streamError;
                        }
                    } catch (ConnectException | UnknownHostException connectError) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
                        return new LogBatchUploader.Response(500, null, 0L);
                    } catch (EncodingException | IOException encodingError) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", encodingError);
                        return new LogBatchUploader.Response(400, null, 0L);
                    }
                    // Errors from reading the status are not mapped; they propagate through
                    // sneakyThrow.
                    int responseCode = httpURLConnection.getResponseCode();
                    Logging.d("CctTransportBackend", "Status Code: %d", Integer.valueOf(responseCode));
                    Logging.d("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    Logging.d("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // For a redirect the Location header is parsed into a URL for the caller, and
                    // the body is not read.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new LogBatchUploader.Response(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Any other non-200 status, for example 503, is returned as it stands with no
                    // redirect and a wait of 0, and the body is left unread.
                    if (responseCode != 200) {
                        return new LogBatchUploader.Response(responseCode, null, 0L);
                    }
                    InputStream inputStream = httpURLConnection.getInputStream();
                    try {
                        // The reply is unzipped only when the server labels it gzip; otherwise the
                        // raw stream is parsed.
                        InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                        try {
                            // The body is parsed into a BatchResponse, and only its
                            // nextRequestWaitMillis is kept for the 200 Response.
                            long nextRequestWaitMillis = ((BatchResponse) ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream)))).nextRequestWaitMillis;
                            // The wrapper stream is closed before the underlying connection
                            // stream, on the success path too.
                            if (responseStream != null) {
                                responseStream.close();
                            }
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            return new LogBatchUploader.Response(responseCode, null, nextRequestWaitMillis);
                        } catch (Throwable parseError) {
                            // If parsing fails, both streams are still closed and close errors are
                            // attached as suppressed before the parse error is rethrown.
                            if (responseStream != null) {
                                try {
                                    responseStream.close();
                                } catch (Throwable responseCloseError) {
                                    parseError.addSuppressed(responseCloseError);
                                }
                            }
                            throw parseError;
                        }
                    } catch (Throwable readError) {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable inputCloseError) {
                                readError.addSuppressed(inputCloseError);
                            }
                        }
                        throw readError;
                    }
                // Kind 4. Each cursor row holds an int event id in column 0 and a string in column
                // 1. Every row is marked with MAX_RETRIES_REACHED, an empty cursor marks nothing,
                // and the result is always null.
                default:
                    BundleAdapter bundleAdapter = (BundleAdapter) this.target;
                    Cursor cursor = (Cursor) input;
                    while (cursor.moveToNext()) {
                        int eventId = cursor.getInt(0);
                        bundleAdapter.markAttempt(eventId, LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // A downward scroll hides the navigation bar, and an upward scroll shows it again when the web
    // view has history. The value 8 is View.GONE and 0 is View.VISIBLE. Example: oldTop 100 and
    // top 140 slide the bar out; oldTop 140 and top 100 with canGoBack show it; equal tops do
    // nothing.
    @Override
    public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        switch (this.kind) {
            case 14:
                CommonPageFragment commonPageFragment = (CommonPageFragment) this.target;
                // The slide starts only when no animation is running and the bar is not gone.
                // While isAnimating stays set, further downward scrolls skip both branches,
                // because the else-if requires an upward scroll.
                if (!commonPageFragment.isAnimating && top > oldTop && commonPageFragment.navigationBar.getVisibility() != 8) {
                    // The flag is set before the animation starts, so scroll events that arrive
                    // during the slide do not start a second one. Nothing in this method clears
                    // it.
                    commonPageFragment.isAnimating = true;
                    YoYo.AnimationComposer pageComposer = YoYo.with(Techniques.SlideOutDown);
                    pageComposer.duration(commonPageFragment.animationDuration);
                    pageComposer.withListener(new PageSlideListener(commonPageFragment));
                    pageComposer.playOn(commonPageFragment.navigationBar);
                } else if (oldTop > top && commonPageFragment.navigationBar.getVisibility() != 0 && (commonPageFragment.webView.canGoBack() || commonPageFragment.webView.canGoForward())) {
                    commonPageFragment.showNavigationBar();
                }
                return;
            default:
                CommonUrlFragment commonUrlFragment = (CommonUrlFragment) this.target;
                // Kind 17 applies the same rules to the URL fragment's own bar, flag and duration.
                // Swapping the order of the two history checks changes nothing, since both are
                // plain queries.
                if (!commonUrlFragment.isAnimating && top > oldTop && commonUrlFragment.navigationBar.getVisibility() != 8) {
                    commonUrlFragment.isAnimating = true;
                    YoYo.AnimationComposer urlComposer = YoYo.with(Techniques.SlideOutDown);
                    urlComposer.duration(commonUrlFragment.animationDuration);
                    urlComposer.withListener(new UrlSlideListener(commonUrlFragment));
                    urlComposer.playOn(commonUrlFragment.navigationBar);
                } else if (oldTop > top && commonUrlFragment.navigationBar.getVisibility() != 0 && (commonUrlFragment.webView.canGoForward() || commonUrlFragment.webView.canGoBack())) {
                    commonUrlFragment.showNavigationBar();
                }
                return;
        }
    }

    // Runs when the country picker changes. It stores the code with its plus sign, refreshes the
    // phone, then sets a hint for the new country. The fragment must be attached to a
    // BelritoBaseActivity, since its handler posts a CallbackTask 100 ms later.
    @Override
    public final void onCountrySelected() {
        CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) this.target;
        // The code is stored with its plus sign, for example "+44". The text view below shows this
        // same stored value.
        commonEditProfileFragment.selectedCountryCode = commonEditProfileFragment.countryCodePicker.getSelectedCountryCodeWithPlus();
        commonEditProfileFragment.refreshPhone();
        String selectedCountryNameCode = commonEditProfileFragment.countryCodePicker.getSelectedCountryNameCode();
        // The hint is looked up by the picker's country name code, not by the dialing code stored
        // above.
        commonEditProfileFragment.phoneEditText.setHint(commonEditProfileFragment.getHint(selectedCountryNameCode));
        commonEditProfileFragment.phoneTextView.setText(commonEditProfileFragment.selectedCountryCode);
        ((BelritoBaseActivity) commonEditProfileFragment.getActivity()).getHandler().postDelayed(new CallbackTask(commonEditProfileFragment), 100L);
    }

    // Appends GraphQL mutation text to mutation._queryBuilder, with no whitespace between tokens. Nesting is
    // kept by matching each open brace with a close.
    @Override
    public final void define(MutationQuery mutation) {
        int kind = this.kind;
        char open = '{';
        char close = '}';
        switch (kind) {
            case 18:
                MailingAddressInput shippingAddress = (MailingAddressInput) this.target;
                // currentCheckout must already be set; deliver stores it for kind 15. With no
                // checkout yet, getId is called on null and throws.
                ID checkoutId = BelritoApplication.instance.currentCheckout.getId();
                mutation.startField("checkoutShippingAddressUpdateV2");
                // Kind 18 appends
                // `(shippingAddress:<address>,checkoutId:"<id>"){checkout{<CheckoutFields>},checkoutUserErrors{code,field,message}}`.
                mutation._queryBuilder.append("(shippingAddress:");
                // The address writes itself as a GraphQL input object straight into the shared
                // builder.
                shippingAddress.appendTo(mutation._queryBuilder);
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("checkoutId:");
                // The id is written as a quoted, escaped string, not as a bare token.
                Query.appendQuotedString(mutation._queryBuilder, checkoutId.id);
                mutation._queryBuilder.append(')');
                mutation._queryBuilder.append(open);
                mutation._queryBuilder.append("checkout");
                mutation._queryBuilder.append(open);
                // CheckoutFields writes the checkout selection through a CheckoutQuery wrapping
                // the same builder, so its text lands between the two braces around it.
                new app.handlers.CheckoutFields().define(new Storefront.CheckoutQuery(mutation._queryBuilder));
                mutation._queryBuilder.append(close);
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("checkoutUserErrors");
                mutation._queryBuilder.append(open);
                mutation._queryBuilder.append("code");
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("field");
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("message");
                mutation._queryBuilder.append(close);
                mutation._queryBuilder.append(close);
                return;
            case 19:
                CheckoutCreateInput checkoutCreate = (CheckoutCreateInput) this.target;
                mutation.startField("checkoutCreate");
                mutation._queryBuilder.append("(input:");
                StringBuilder input = mutation._queryBuilder;
                input.append('{');
                String blank = "";
                String separator = blank;
                if (checkoutCreate.email.defined) {
                    input.append("email:");
                    Object email = checkoutCreate.email.value;
                    if (email != null) {
                        Query.appendQuotedString(input, (String) email);
                    } else {
                        input.append("null");
                    }
                    separator = ",";
                }
                if (checkoutCreate.lineItems.defined) {
                    input.append(separator);
                    input.append("lineItems:");
                    Object lineItems = checkoutCreate.lineItems.value;
                    if (lineItems != null) {
                        input.append('[');
                        // Line items are joined by commas inside brackets, and an empty list gives
                        // [].
                        Iterator it = ((List) lineItems).iterator();
                        String itemSeparator = blank;
                        while (it.hasNext()) {
                            input.append(itemSeparator);
                            ((CheckoutLineItemInput) it.next()).appendTo(input);
                            itemSeparator = ",";
                        }
                        input.append(']');
                    } else {
                        input.append("null");
                    }
                    separator = ",";
                }
                if (checkoutCreate.shippingAddress.defined) {
                    input.append(separator);
                    input.append("shippingAddress:");
                    Object shippingAddressValue = checkoutCreate.shippingAddress.value;
                    if (shippingAddressValue != null) {
                        ((MailingAddressInput) shippingAddressValue).appendTo(input);
                    } else {
                        input.append("null");
                    }
                    separator = ",";
                }
                if (checkoutCreate.note.defined) {
                    input.append(separator);
                    input.append("note:");
                    Object note = checkoutCreate.note.value;
                    if (note != null) {
                        Query.appendQuotedString(input, (String) note);
                    } else {
                        input.append("null");
                    }
                    separator = ",";
                }
                if (checkoutCreate.customAttributes.defined) {
                    input.append(separator);
                    input.append("customAttributes:");
                    Object customAttributes = checkoutCreate.customAttributes.value;
                    if (customAttributes != null) {
                        input.append('[');
                        Iterator attributes = ((List) customAttributes).iterator();
                        String attributeSeparator = blank;
                        while (attributes.hasNext()) {
                            input.append(attributeSeparator);
                            ((AttributeInput) attributes.next()).appendTo(input);
                            attributeSeparator = ",";
                        }
                        input.append(']');
                    } else {
                        input.append("null");
                    }
                    separator = ",";
                }
                if (checkoutCreate.allowPartialAddresses.defined) {
                    input.append(separator);
                    input.append("allowPartialAddresses:");
                    Object allowPartialAddresses = checkoutCreate.allowPartialAddresses.value;
                    if (allowPartialAddresses != null) {
                        // Booleans are written bare, as true or false, without quotes.
                        input.append(((Boolean) allowPartialAddresses).booleanValue());
                    } else {
                        input.append("null");
                    }
                    separator = ",";
                }
                if (checkoutCreate.presentmentCurrencyCode.defined) {
                    input.append(separator);
                    input.append("presentmentCurrencyCode:");
                    Object currencyCode = checkoutCreate.presentmentCurrencyCode.value;
                    if (currencyCode != null) {
                        // The currency is written with toString and no quotes, as a GraphQL enum
                        // value.
                        input.append(((CurrencyCode) currencyCode).toString());
                    } else {
                        input.append("null");
                    }
                    separator = ",";
                }
                if (checkoutCreate.buyerIdentity.defined) {
                    input.append(separator);
                    input.append("buyerIdentity:");
                    Object buyerIdentity = checkoutCreate.buyerIdentity.value;
                    if (buyerIdentity != null) {
                        // Only countryCode is written for the buyer identity, unquoted from
                        // toString. The separator is not updated afterwards because nothing
                        // follows this field.
                        CheckoutBuyerIdentityInput identity = (CheckoutBuyerIdentityInput) buyerIdentity;
                        input.append('{');
                        input.append(blank);
                        input.append("countryCode:");
                        input.append(identity.countryCode.toString());
                        input.append(close);
                    } else {
                        input.append("null");
                    }
                }
                // This closes the input object opened at the start of the kind-19 input.
                input.append(close);
                mutation._queryBuilder.append(')');
                mutation._queryBuilder.append(open);
                // Kind 19 selects `{checkout{<CheckoutFields>},checkoutUserErrors{code,field,message}}`, the same
                // shape as kind 18.
                mutation._queryBuilder.append("checkout");
                mutation._queryBuilder.append(open);
                new app.handlers.CheckoutFields().define(new Storefront.CheckoutQuery(mutation._queryBuilder));
                mutation._queryBuilder.append(close);
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("checkoutUserErrors");
                mutation._queryBuilder.append(open);
                mutation._queryBuilder.append("code");
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("field");
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("message");
                mutation._queryBuilder.append(close);
                mutation._queryBuilder.append(close);
                return;
            default:
                // Kind 20. Email and password are always written. Every optional field after them
                // therefore takes a leading comma, with no separator variable needed.
                CustomerCreateInput customerCreate = (CustomerCreateInput) this.target;
                mutation.startField("customerCreate");
                mutation._queryBuilder.append("(input:");
                StringBuilder customerInput = mutation._queryBuilder;
                customerInput.append('{');
                customerInput.append("email:");
                androidx.core.view.QuotedValue.appendThen(customerCreate.email, customerInput, ",", "password:");
                // The password is turned into text with toString before quoting, so a null
                // password throws here.
                Query.appendQuotedString(customerInput, customerCreate.password.toString());
                if (customerCreate.firstName.defined) {
                    customerInput.append(",");
                    customerInput.append("firstName:");
                    Object firstName = customerCreate.firstName.value;
                    if (firstName != null) {
                        Query.appendQuotedString(customerInput, (String) firstName);
                    } else {
                        customerInput.append("null");
                    }
                }
                if (customerCreate.lastName.defined) {
                    customerInput.append(",");
                    customerInput.append("lastName:");
                    Object lastName = customerCreate.lastName.value;
                    if (lastName != null) {
                        Query.appendQuotedString(customerInput, (String) lastName);
                    } else {
                        customerInput.append("null");
                    }
                }
                if (customerCreate.phone.defined) {
                    customerInput.append(",");
                    customerInput.append("phone:");
                    Object phone = customerCreate.phone.value;
                    if (phone != null) {
                        Query.appendQuotedString(customerInput, (String) phone);
                    } else {
                        customerInput.append("null");
                    }
                }
                if (customerCreate.acceptsMarketing.defined) {
                    customerInput.append(",");
                    customerInput.append("acceptsMarketing:");
                    Object acceptsMarketing = customerCreate.acceptsMarketing.value;
                    if (acceptsMarketing != null) {
                        customerInput.append(((Boolean) acceptsMarketing).booleanValue());
                    } else {
                        customerInput.append("null");
                    }
                }
                customerInput.append(close);
                mutation._queryBuilder.append(')');
                // The selection is customer{id,email,firstName,lastName,acceptsMarketing} followed
                // by customerUserErrors{code,field,message}, all inside one brace pair.
                mutation._queryBuilder.append(open);
                mutation._queryBuilder.append("customer");
                mutation._queryBuilder.append(open);
                mutation._queryBuilder.append("id");
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("email");
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("firstName");
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("lastName");
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("acceptsMarketing");
                mutation._queryBuilder.append(close);
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("customerUserErrors");
                mutation._queryBuilder.append(open);
                mutation._queryBuilder.append("code");
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("field");
                mutation._queryBuilder.append(',');
                mutation._queryBuilder.append("message");
                mutation._queryBuilder.append(close);
                mutation._queryBuilder.append(close);
                return;
        }
    }

    @Override
    public final void define(QueryRootQuery query) {
        // target must be an ArrayList of ids. Its contents go to nodes as they are, together with
        // the INSTANCE passed as the second argument.
        ArrayList ids = (ArrayList) this.target;
        query.nodes(ids, androidx.constraintlayout.core.state.g_2.INSTANCE);
    }

    // Codec score: MediaCodecUtil keeps its score-provider type to itself.
    public final int scoreCodec(Object codec) {
        Format format = (Format) this.target;
        MediaCodecInfo codecInfo = (MediaCodecInfo) codec;
        try {
            // The result is 1 when the codec supports the format and 0 when it does not. A
            // DecoderQueryException gives -1, which keeps a failed query apart from a plain
            // unsupported result.
            return codecInfo.isFormatSupported(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException ignored) {
            return -1;
        }
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 1:
                FlushTask flushTask = (FlushTask) this.target;
                // Kind 1 flushes the task's queue, and the method always returns null.
                flushTask.queue.flush();
                return null;
            default:
                SyncTask syncTask = (SyncTask) this.target;
                // Each pending context is scheduled with 1 as the second argument. An empty list
                // schedules nothing.
                for (PendingContext pendingContext : syncTask.repository.pendingItems()) {
                    syncTask.scheduler.schedule(pendingContext, 1);
                }
                return null;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        CommonShowcaseFragment commonShowcaseFragment = (CommonShowcaseFragment) this.target;
        ActivityResult activityResult = (ActivityResult) result;
        // A cancelled scan yields null contents, so the check below skips it and nothing opens.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(activityResult.getResultCode(), activityResult.getData());
        String content = scanResult.getContents();
        if (content != null && !TextUtils.isEmpty(content)) {
            ScanResultHelper scanResultHelper = commonShowcaseFragment.helper;
            String cornerType = CommonShowcaseFragment.cornerType;
            String format = ScanUtils.format(scanResult);
            // The theme is read from the app settings in the default Realm on every scan. Only
            // "theme6" opens the search filter screen directly.
            boolean isTheme6 = ProductRepository.getAppSettings(io.realm.Realm.getDefaultInstance()).getThemeName().equals("theme6");
            if (isTheme6) {
                Intent intent = new Intent(scanResultHelper.context, (Class<?>) CommonSearchFilterActivity.class);
                intent.putExtra("cornerType", cornerType);
                // The extras carry the static cornerType and the scan result formatted by
                // ScanUtils.
                intent.putExtra("scan_result", format);
                scanResultHelper.context.startActivity(intent);
            } else {
                // All other themes go through ScanUtils with "SHOWCASE" as the source and null for
                // the three filter arguments.
                ScanUtils.openSearchResults(scanResultHelper.context, cornerType, format, null, null, null, "SHOWCASE");
            }
        }
    }

    @Override // app.checkout.CheckoutCallback: the same answer as onResult
    public final void onComplete(boolean success) {
        onResult(success);
    }

    @Override
    public final void onResult(boolean success) {
        // Kind 11 posts its task to the main looper only on success, and a failure is ignored. The
        // default branch serves kind 22.
        switch (this.kind) {
            case 11:
                CommonSearchFilterActivity commonSearchFilterActivity = (CommonSearchFilterActivity) this.target;
                if (success) {
                    new Handler(Looper.getMainLooper()).post(new CallbackTask(commonSearchFilterActivity));
                    return;
                }
                return;
            default:
                AppStartManager appStartManager = (AppStartManager) this.target;
                if (success) {
                    // On success the "needCollection" entry is dropped from the pending loads
                    // before notifyReady runs, so that code never sees it as pending.
                    if (appStartManager.pendingLoads.contains("needCollection")) {
                        appStartManager.pendingLoads.remove("needCollection");
                    }
                    appStartManager.notifyReady();
                    return;
                } else {
                    // A failure reports a fresh, message-less Exception through the start error
                    // reporter. When no callback is set, nothing is reported at all.
                    Exception error = new Exception();
                    ShopConfigCallback appCallback = appStartManager.callback;
                    if (appCallback != null) {
                        com.facebook.login.StartErrorReporter.report(appStartManager, appCallback, appStartManager, error, 0);
                    }
                    return;
                }
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        ((ResultCallback) this.target).deliver(true, (JSONObject) response);
        Log.i("suc", "s");
    }

    @Override // com.google.android.gms.maps.GoogleMap.SnapshotReadyCallback
    public final void onSnapshotReady(Bitmap bitmap) {
        ((dq.aa_2) this.target).a(bitmap);
    }

    @Override
    public final void onProductsLoaded(List products, String lastCursor, Integer count, Boolean hasNextPage) {
        Theme7CategoryFragment theme7CategoryFragment = (Theme7CategoryFragment) this.target;
        // The runnable takes its arguments in the order products, hasNextPage, lastCursor, which
        // differs from the order of this method's parameters. count is not passed on.
        new Handler(Looper.getMainLooper()).post(new CategoryRunnable(theme7CategoryFragment, products, hasNextPage, lastCursor));
    }

    // Turns an RPC result bundle into a token string. Any exception thrown here, through
    // sneakyThrow, makes the continuation's task fail with it.
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        try {
            // An IOException stored in the task is rethrown here as it is. A null bundle is
            // reported as SERVICE_NOT_AVAILABLE.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // "registration_id" wins. Without it, the "unregistered" value is returned as the
            // token instead.
            String token = bundle.getString("registration_id");
            if (token == null) {
                token = bundle.getString("unregistered");
                if (token == null) {
                    // With neither token key present, the error key decides the outcome. "RST"
                    // becomes INSTANCE_ID_RESET, and any other error text is thrown as it is; for
                    // example, error "TIMEOUT" gives IOException("TIMEOUT").
                    String error = bundle.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    // A bundle with no token keys and no error key is logged in full with a stack
                    // trace, then treated as SERVICE_NOT_AVAILABLE.
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return token;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        ((com.google.firebase.messaging.WithinAppServiceConnection.BindRequest) this.target).finish();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        TopicsSubscriber topicsSubscriber = (TopicsSubscriber) result;
        // Both checks must pass. With auto-init off, or when the subscriber's store returns null,
        // no sync starts.
        if (firebaseMessaging.autoInit.isEnabled()) {
            if (topicsSubscriber.store.get() != null) {
                boolean syncing;
                // The syncing flag is read under the subscriber's own lock. A delay of 0 seconds then
                // starts a sync at once when none is running.
                synchronized (topicsSubscriber) {
                    syncing = topicsSubscriber.syncScheduledOrRunning;
                }
                if (!syncing) {
                    topicsSubscriber.syncWithDelaySecondsInternal(0L);
                }
            }
        }
    }

    // Rethrows a checked exception that the implemented interface does not declare.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged. The declared
        // RuntimeException return lets callers write throw sneakyThrow(x); it never actually
        // returns.
        throw (T) thrown;
    }
}
