/*
 * Bundles one deferred action and its target into a Runnable. The constructor chosen by the
 * argument's static type stores a type code with the target, and run() switches on that code to
 * act on the target. The dispatcher holds no state beyond those two final fields, so running it
 * again repeats the same action. Many cases reach library members through LibraryFields by passing
 * the member names as strings. Several cases use AppUtils static helpers, which hold checkout,
 * profile and store state shared with the rest of the app.
 */
package androidx.constraintlayout.helper.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.animation.AnimatorSet;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.facebook.GraphRequest;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.RotationCallback;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.theme7.activity.Theme7MainActivity;

import app.handlers.AppStartManager;

import app.util.LibraryFields;
import com.facebook.internal.Utility;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.FileLruCache;
import com.facebook.internal.Logger;
import com.facebook.internal.FacebookWebFallbackDialog;

import app.checkout.AlertDialogBuilder;
import app.checkout.CheckoutWebViewClient;
import app.checkout.DeferredAction;
import checkout.DialogButtonClickListener;
import app.checkout.ProductRepository;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import kotlin.jvm.internal.Intrinsics;

import scheduling.ScheduledAction;

import resources.Drawables;
import resources.Strings;

import com.facebook.LoggingBehavior;
import com.facebook.FacebookSdk;

import callback.ShowViewCallback;
import app.callback.ReviewResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.appevents.codeless.ViewIndexer;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import org.greenrobot.eventbus.EventBus;

import events.ProfileEvent;

import com.google.firebase.messaging.NotificationDelegationTask;
import com.google.firebase.messaging.SharedPreferencesQueue;

import app.tasks.CallbackTask;

import com.facebook.appevents.internal.AppEventUtility;

import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils;

import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

import web.CheckoutPickupHandler;
import web.LoadingViewCallback;
import web.PickupClickCallback;

/**
 * Runnable that runs one of 29 unrelated actions, picked by type. Each constructor fixes type to
 * the value matching its target's class, so the cast in each case cannot fail. Java picks the most
 * specific overload, so a ScanActivity passed under its own static type gets 18, not the plain
 * Activity case 25. Types 0 to 27 have their own case; the Theme7MainActivity constructor sets 28,
 * which falls to default.
 */
public final class RunnableDispatcher implements Runnable {
    /**
     * Set once by whichever constructor ran. run() reads it on every call, so one instance always
     * performs the same action.
     */
    public final int type;
    /**
     * The object the chosen case acts on. Type 7's constructor takes any Object, so that case
     * reads its members without a cast.
     */
    public final Object target;

    /**
     * Runs the action picked by type on the calling thread. Every case ends in its own return, so
     * no case falls through into the next.
     */
    @Override
    public final void run() {
        // Used only as the file index in case 5.
        int i = 0;
        // Starts true. Case 2 stores it as the enabled value, and case 8 uses it as the delegation
        // default.
        boolean enabled = true;
        switch (this.type) {
            case 0:
                // Calls the Carousel's updateItems lambda by name through LibraryFields, with no
                // arguments.
                LibraryFields.call((Carousel) this.target, "lambda$updateItems$0");
                return;
            case 1:
                // Same pattern as above, for the progress bar's constructor lambda.
                LibraryFields.call((ContentLoadingProgressBar) this.target, "lambda$new$0");
                return;
            case 2:
                // The target string is the application id used in the request path below.
                String appId = (String) this.target;
                // Does nothing while CrashShield has CodelessManager disabled. Any throwable
                // below goes to CrashShield instead of the thread.
                if (!CrashShieldHandler.isObjectCrashing(CodelessManager.class)) {
                    try {
                        Bundle bundle = new Bundle();
                        // May be null. The advertiser id is added only when both the identifiers
                        // object and its id are present; otherwise an empty string holds its
                        // place.
                        AttributionIdentifiers identifiers = AttributionIdentifiers.Companion.getAttributionIdentifiers(FacebookSdk.getApplicationContext());
                        // Device info sent with the indexing session request
                        JSONArray extInfoArray = new JSONArray();
                        // extinfo is a JSON array of five strings in fixed order: model,
                        // advertiser id, a constant "0", "1" or "0" for emulator, and
                        // language_country.
                        String model = Build.MODEL;
                        extInfoArray.put(model == null ? "" : model);
                        if ((identifiers == null ? null : identifiers.getAndroidAdvertiserId()) != null) {
                            extInfoArray.put(identifiers.getAndroidAdvertiserId());
                        } else {
                            extInfoArray.put("");
                        }
                        extInfoArray.put("0");
                        extInfoArray.put(AppEventUtility.isEmulator() ? "1" : "0");
                        Locale locale = Utility.getCurrentLocale();
                        if (locale == null) {
                            locale = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        }
                        // A locale with an empty country gives a trailing underscore, so plain
                        // English gives "en_" rather than "en_US".
                        extInfoArray.put(locale.getLanguage() + "_" + locale.getCountry());
                        String extInfo = extInfoArray.toString();
                        Intrinsics.checkNotNullExpressionValue(extInfo, "extInfoArray.toString()");
                        // The session id is read at send time, so the request carries whatever
                        // session CodelessManager holds when this case runs.
                        bundle.putString("device_session_id", CodelessManager.getCurrentDeviceSessionID$facebook_core_release());
                        bundle.putString("extinfo", extInfo);
                        // With a target string of "123" this gives "123/app_indexing_session".
                        String format = String.format(Locale.US, "%s/app_indexing_session", Arrays.copyOf(new Object[]{appId}, 1));
                        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
                        // Posts with no access token and no callback. executeAndWait blocks the
                        // thread running this case until the request finishes.
                        JSONObject responseJson = GraphRequest.Companion.newPostRequestWithBundle(null, format, bundle, null).executeAndWait().getJSONObject();
                        // The flag lives in CodelessManager, so any other code reading it sees the
                        // result of this request.
                        AtomicBoolean atomicBoolean = LibraryFields.get(CodelessManager.class, "isAppIndexingEnabled");
                        // Indexing stays off unless the response has a JSON body and
                        // is_app_indexing_enabled is true in it. When it is off, sessionInfo is
                        // dropped; when it is on, the view indexer is scheduled if one exists.
                        atomicBoolean.set(responseJson == null || !responseJson.optBoolean("is_app_indexing_enabled", false) ? false : enabled);
                        if (!atomicBoolean.get()) {
                            LibraryFields.set(CodelessManager.class, "deviceSessionID", null);
                        } else {
                            ViewIndexer viewIndexer = LibraryFields.get(CodelessManager.class, "viewIndexer");
                            if (viewIndexer != null) {
                                viewIndexer.schedule();
                            }
                        }
                        // Reached only when no throwable occurs.
                        LibraryFields.set(CodelessManager.class, "isCheckingSession", false);
                        return;
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, CodelessManager.class);
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                // The observer holds its activity through a weak reference. If that activity has
                // been collected, the case ends without scanning.
                ViewObserver viewScanner = (ViewObserver) this.target;
                if (CrashShieldHandler.isObjectCrashing(ViewObserver.class)) {
                    return;
                }
                try {
                    // Throws on a null target inside the outer try, so a null target goes to
                    // CrashShield and never reaches the caller.
                    Intrinsics.checkNotNullParameter(viewScanner, "this$0");
                    try {
                        // The weak reference is read twice. The root view and the activity are
                        // each checked, and if either is null the case does nothing.
                        View rootView = AppEventUtility.getRootView(LibraryFields.<WeakReference<Activity>>get(viewScanner, "activityWeakReference").get());
                        Activity activity = LibraryFields.<WeakReference<Activity>>get(viewScanner, "activityWeakReference").get();
                        if (!(rootView == null || activity == null)) {
                            Iterator<View> iterator = SuggestedEventViewHierarchy.getAllClickableViews(rootView).iterator();
                            while (iterator.hasNext()) {
                                View next = iterator.next();
                                // Views flagged as sensitive user data are never read for text and
                                // never get a listener.
                                if (!SensitiveUserDataUtils.isSensitiveUserData(next)) {
                                    String text = SuggestedEventViewHierarchy.getTextOfViewRecursively(next);
                                    // Only views whose text has 1 to 300 characters are reported.
                                    // Empty and longer texts are skipped.
                                    if (text.length() > 0 && text.length() <= 300) {
                                        ViewOnClickListener.Companion reporter = ViewOnClickListener.Companion;
                                        String localClassName = activity.getLocalClassName();
                                        Intrinsics.checkNotNullExpressionValue(localClassName, "activity.localClassName");
                                        // Each qualifying clickable view is passed to
                                        // attachListener with its root view and the activity's
                                        // local class name.
                                        reporter.attachListener$facebook_core_release(next, rootView, localClassName);
                                    }
                                }
                            }
                            return;
                        }
                        return;
                    } catch (Exception ignored) {
                        // Exceptions raised during the scan are swallowed here. Only errors, and
                        // throwables raised outside this inner try, reach CrashShield.
                        return;
                    }
                } catch (Throwable throwable) {
                    CrashShieldHandler.handleThrowable(throwable, ViewObserver.class);
                    return;
                }
            case 4:
                // Calls the dialog class's static cancel lambda with the dialog as its one
                // argument.
                LibraryFields.call(FacebookWebFallbackDialog.class, "cancel$lambda-0", (FacebookWebFallbackDialog) this.target);
                return;
            case 5:
                FileLruCache diskCache = (FileLruCache) this.target;
                Intrinsics.checkNotNullParameter(diskCache, "this$0");
                // The same lock guards isTrimPending and the condition signalled at the end, so
                // threads woken by that signal see the flag already cleared.
                Lock lock = LibraryFields.get(diskCache, "lock");
                lock.lock();
                // The pending flag is cleared before trimming, under the lock, so a trim requested
                // while this one runs is not lost.
                try {
                    LibraryFields.set(diskCache, "isTrimPending", false);
                } finally {
                    lock.unlock();
                }
                try {
                    Logger.Companion logger = Logger.Companion;
                    LoggingBehavior category = LoggingBehavior.CACHE;
                    logger.log(category, "v", "trim started");
                    // Holds every cache file found. Entries leave from the head in the order
                    // FileEntry defines, and the timestamp logged for each is the value it
                    // carries.
                    PriorityQueue<Object> priorityQueue = new PriorityQueue<>();
                    long count = 0;
                    long size = 0;
                    // Lists the cache directory with the library's filter that leaves out buffer
                    // files. A null listing skips the loop, and the limit check then sees size and
                    // count at 0 and returns at once.
                    File[] listFiles = LibraryFields.<File>get(diskCache, "directory").listFiles(LibraryFields.<java.io.FilenameFilter>get(LibraryFields.type("com.facebook.internal.FileLruCache$BufferFile"), "filterExcludeBufferFiles"));
                    if (listFiles != null) {
                        int length = listFiles.length;
                        while (i < length) {
                            File file = listFiles[i];
                            i++;
                            Intrinsics.checkNotNullExpressionValue(file, "file");
                            // Wraps each file in the library's ModifiedFile so the queue can order
                            // it. Its modified value is the time shown in the log line.
                            Object entry = LibraryFields.create("com.facebook.internal.FileLruCache$ModifiedFile", file);
                            priorityQueue.add(entry);
                            Logger.Companion.log(category, "v", "  trim considering time=" + LibraryFields.get(entry, "modified") + " name=" + LibraryFields.<File>get(entry, "file").getName());
                            // size sums file lengths in bytes and count counts files. For example,
                            // three files of 400000 bytes give size 1200000 and count 3.
                            size += file.length();
                            count++;
                        }
                    }
                    // Remove files in queue order until both the size and the count limit are met
                    while (true) {
                        // The limits object is only checked for null. The bounds used are the
                        // fixed 1048576 bytes and 1024 files below.
                        Objects.requireNonNull(LibraryFields.get(diskCache, "limits"));
                        // Returns only when both limits hold. With the example above, 1200000
                        // exceeds 1048576, so one file goes, leaving 800000 bytes and 2 files, and
                        // the next pass returns.
                        if (size <= 1048576) {
                            Objects.requireNonNull(LibraryFields.get(diskCache, "limits"));
                            if (count <= 1024) {
                                return;
                            }
                        }
                        // Takes the head entry of the queue and logs its file's name before
                        // deleting it.
                        File oldest = LibraryFields.get(priorityQueue.remove(), "file");
                        Logger.Companion.log(LoggingBehavior.CACHE, "v", Intrinsics.stringPlus("  trim removing ", oldest.getName()));
                        // Length is read before delete because a deleted file reports length 0.
                        size -= oldest.length();
                        count--;
                        // The result of delete is ignored, so a file that fails to delete still
                        // counts as removed toward the limits.
                        oldest.delete();
                    }
                } finally {
                    // Runs on every exit from the trim, by return or by throw, and wakes all
                    // threads waiting on the cache's condition.
                    Lock lock2 = LibraryFields.get(diskCache, "lock");
                    lock2.lock();
                    try {
                        LibraryFields.<Condition>get(diskCache, "condition").signalAll();
                    } finally {
                        lock2.unlock();
                    }
                }
            case 6:
                StyledPlayerControlView styledPlayerControlView = (StyledPlayerControlView) this.target;
                // Refreshes the control view's progress display through its updateProgress member.
                LibraryFields.call(styledPlayerControlView, "updateProgress");
                return;
            case 7:
                // The target arrives as Object, so the fields and member used below must exist on
                // its runtime class or the case fails when it runs.
                Object playerUiHelper = this.target;
                LibraryFields.<AnimatorSet>get(playerUiHelper, "hideMainBarAnimator").start();
                // Starts the main bar's hide animation first, then has the helper post
                // hideProgressBarRunnable with a 2000 ms delay.
                LibraryFields.call(playerUiHelper, "postDelayedRunnable", LibraryFields.get(playerUiHelper, "hideProgressBarRunnable"), 2000L);
                return;
            case 8:
                // Reads the context the messaging instance holds. It is used both for the
                // preferences check and for the delegation task.
                Context context = ((FirebaseMessaging) this.target).context;
                Context applicationContext = context.getApplicationContext();
                // Runs at most until proxy_notification_initialized is stored in the messaging
                // preferences. Falls back to the given context when there is no application
                // context.
                if (!(applicationContext == null ? context : applicationContext).getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    try {
                        Context applicationContext2 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        // A null package manager or application info leaves enabled at its default
                        // of true.
                        if (packageManager != null) {
                            // GET_META_DATA is needed for metaData to be filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), PackageManager.GET_META_DATA);
                            if (applicationInfo != null) {
                                Bundle metaData = applicationInfo.metaData;
                                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    // Delegation defaults to true and is overridden only when the
                                    // manifest metadata has the key. A missing package keeps the
                                    // default.
                                    enabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    // Below Android Q nothing is changed; only a completed task is created.
                    if (!PlatformVersion.isAtLeastQ()) {
                        // The completed task is created and dropped; nothing waits on it.
                        Tasks.forResult(null);
                        return;
                    }
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    // Runs the delegation task directly on the calling thread with the resolved
                    // enabled value. The resulting task is fetched but not kept.
                    new NotificationDelegationTask(context, enabled, taskCompletionSource).run();
                    taskCompletionSource.getTask();
                    return;
                }
                return;
            case 9:
                SharedPreferencesQueue preferencesQueue = (SharedPreferencesQueue) this.target;
                // Locking on the list keeps it from changing while it is written out.
                synchronized (preferencesQueue.items) {
                    // Each run rewrites the whole list under one key, replacing any earlier value
                    // stored there.
                    SharedPreferences.Editor editor = preferencesQueue.preferences.edit();
                    String key = preferencesQueue.key;
                    StringBuilder builder = new StringBuilder();
                    for (String item : preferencesQueue.items) {
                        builder.append(item);
                        // Every item, the last included, is followed by the separator. Items "a"
                        // and "b" with "," store "a,b,"; an empty list stores "".
                        builder.append(preferencesQueue.separator);
                    }
                    // commit() writes synchronously, so the data is on disk before the lock is
                    // released.
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            case 10:
                com.google.firebase.messaging.WithinAppServiceConnection.BindRequest intentHolder = (com.google.firebase.messaging.WithinAppServiceConnection.BindRequest) this.target;
                Objects.requireNonNull(intentHolder);
                // Logs a warning naming the intent's action, then releases the holder.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + intentHolder.intent.getAction() + " Releasing WakeLock.");
                // Releases the request only after the log line has read its intent.
                intentHolder.finish();
                return;
            case 11:
                // The stored target is the rotation callback. Its enclosing CameraPreview, reached
                // through this$0, gets rotationChanged.
                LibraryFields.call(LibraryFields.<CameraPreview>get(this.target, "this$0"), "rotationChanged");
                return;
            case 12:
                CaptureManager barcodeHandler = (CaptureManager) this.target;
                Objects.requireNonNull(barcodeHandler);
                // The timeout result carries the scan action with TIMEOUT set.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                // The activity's result is RESULT_CANCELED with the timeout intent, so the caller
                // sees a cancelled code carrying TIMEOUT true. closeAndFinish then ends the
                // capture.
                LibraryFields.<Activity>get(barcodeHandler, "activity").setResult(Activity.RESULT_CANCELED, intent);
                LibraryFields.call(barcodeHandler, "closeAndFinish");
                return;
            case 13:
                // outer is the scheduled action that this trigger belongs to.
                ScheduledAction scheduledAction = ((ScheduledAction.Trigger) this.target).outer;
                // The flag is cleared before execute() so the action can be scheduled again from
                // within it.
                scheduledAction.isScheduled = false;
                scheduledAction.execute();
                return;
            case 14:
                ((ShowViewCallback) this.target).parent.outer.host.contentView.setVisibility(View.VISIBLE);
                return;
            case 15:
                ReviewResponseCallback reviewResponseCallback = (ReviewResponseCallback) this.target;
                Activity reviewActivity = reviewResponseCallback.activity;
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(reviewActivity);
                String string = reviewActivity.getString(Strings.write_review_alert_message_success);
                String upperCase = reviewResponseCallback.activity.getString(Strings.button_title_ok).toUpperCase();
                // The task wraps the same callback and runs only when the dialog's OK button is
                // clicked.
                CallbackTask callbackTask = new CallbackTask(reviewResponseCallback);
                // The dialog is shown before styles are applied.
                dialogBuilder.dialog = new BelritoAlertDialogBuilder(dialogBuilder.context, BelritoApplication.instance.getResources().getString(Strings.write_review_alert_title_success).toUpperCase(), string, (String) null, (String) null, Integer.valueOf(Drawables.order_success_icon), Integer.valueOf(-1));
                dialogBuilder.dialog.show();
                AlertDialogBuilder.applyDialogStyle(dialogBuilder.dialog, dialogBuilder.context);
                // Falls back to the application's OK string when the activity's is null.
                String upperCase2 = upperCase == null ? BelritoApplication.instance.getResources().getString(Strings.button_title_ok).toUpperCase() : upperCase;
                if (dialogBuilder.dialog.getActionButton() != null) {
                    dialogBuilder.dialog.getActionButton().setVisibility(View.VISIBLE);
                    dialogBuilder.dialog.getActionButton().setText(upperCase2.toUpperCase());
                    AlertDialogBuilder.applyButtonStyle(dialogBuilder.context, dialogBuilder.dialog.getActionButton());
                    // The OK button runs the callback task through the click listener. Without an
                    // action button the dialog has no OK handler.
                    dialogBuilder.dialog.getActionButton().setOnClickListener(new DialogButtonClickListener(dialogBuilder, callbackTask));
                    return;
                }
                return;
            case 16:
                ((CustomizeProductDetailActivity) this.target).onBackPressed();
                return;
            case 17:
                LiveConfigActivity liveConfigActivity = (LiveConfigActivity) this.target;
                Objects.requireNonNull(liveConfigActivity);
                // The live config is applied before the activity finishes.
                AppUtils.applyLiveConfig(liveConfigActivity, ProductRepository.forRealm(io.realm.Realm.getDefaultInstance()).getLiveConfig());
                liveConfigActivity.finish();
                return;
            case 18:
                ScanActivity scanActivity = (ScanActivity) this.target;
                scanActivity.resumeScan();
                return;
            case 19:
                CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) this.target;
                // getActivity() is null once the fragment is detached, so this case expects the
                // fragment to still be attached.
                commonEditProfileFragment.getActivity().finish();
                return;
            case 20:
                ((LoadingViewCallback) this.target).host.loadingView.setVisibility(View.GONE);
                return;
            case 21:
                CommonProfileFragment commonProfileFragment = (CommonProfileFragment) this.target;
                // Checks only that the fragment is non-null; nothing else uses the fragment.
                Objects.requireNonNull(commonProfileFragment);
                AppUtils.clearProfileData();
                // Profile data is cleared before the event is posted, so listeners see it gone.
                EventBus.getDefault().post(new ProfileEvent());
                return;
            case 22:
                CheckoutPickupHandler.PickupCallback pickupCallback = (CheckoutPickupHandler.PickupCallback) this.target;
                // The WebView is read when the case runs, not when the dispatcher was built, so a
                // WebView set later is still found.
                WebView webView = pickupCallback.outer.host.webView;
                if (webView != null) {
                    // Clicks the pick-up-in-store input whose value equals the stored store
                    // handle. The result goes to PickupClickCallback. Nothing happens while the
                    // WebView is null.
                    webView.evaluateJavascript("(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\"" + AppUtils.getPickUpStoreHandle() + "\"]').click()})()", new PickupClickCallback(pickupCallback));
                    return;
                }
                return;
            case 23:
                ((AppStartManager) this.target).reloadData();
                return;
            case 24:
                // The builder's context must be an Activity, or this cast throws.
                Activity callActivity = (Activity) ((AlertDialogBuilder) this.target).context;
                // Permission is requested only when no rationale is due. Otherwise this does
                // nothing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(callActivity, "android.permission.CALL_PHONE")) {
                    // Request code 203 is what the activity's permission result callback receives
                    // for this request.
                    ActivityCompat.requestPermissions(callActivity, new String[]{"android.permission.CALL_PHONE"}, 203);
                    return;
                }
                return;
            case 25:
                ((Activity) this.target).finishAffinity();
                return;
            case 26:
                ((AlertDialog) this.target).dismiss();
                return;
            case 27:
                CheckoutWebViewClient checkoutWebViewClient = (CheckoutWebViewClient) this.target;
                Objects.requireNonNull(checkoutWebViewClient);
                // Checkout data and the app's checkout state are cleared before the dialog offers
                // the deferred action. isLoaded is set last.
                AppUtils.setCheckoutData(null);
                AppUtils.resetCheckout();
                // The deferred action wraps this client with kind 1 and runs only when the
                // dialog's action is chosen.
                new AlertDialogBuilder(checkoutWebViewClient.activity).showWithAction(new DeferredAction(checkoutWebViewClient, 1));
                checkoutWebViewClient.isLoaded = true;
                return;
            default:
                ((Theme7MainActivity) this.target).refreshContent();
                return;
        }
    }

    /**
     * A bare null literal matches several of these overloads and does not compile. A typed null
     * picks its overload, and run() then acts on null.
     */
    public RunnableDispatcher(ViewObserver target) {
        type = 3;
        this.target = target;
    }

    /**
     * An object whose static type has its own overload uses that overload instead. A
     * LiveConfigActivity variable gives 17, but the same object held in an Activity variable gives
     * 25.
     */
    public RunnableDispatcher(Activity target) {
        type = 25;
        this.target = target;
    }

    public RunnableDispatcher(AlertDialog target) {
        type = 26;
        this.target = target;
    }

    public RunnableDispatcher(Carousel target) {
        type = 0;
        this.target = target;
    }

    public RunnableDispatcher(ContentLoadingProgressBar target) {
        type = 1;
        this.target = target;
    }

    public RunnableDispatcher(StyledPlayerControlView target) {
        type = 6;
        this.target = target;
    }

    // ExoPlayer's StyledPlayerControlViewLayoutManager, which is package-private there.
    public RunnableDispatcher(Object target) {
        // Any argument whose static type matches no other overload lands here. Its class is
        // checked only when case 7 reads its members.
        type = 7;
        this.target = target;
    }

    public RunnableDispatcher(FirebaseMessaging target) {
        type = 8;
        this.target = target;
    }

    public RunnableDispatcher(com.google.firebase.messaging.WithinAppServiceConnection.BindRequest target) {
        type = 10;
        this.target = target;
    }

    /**
     * Stores the callback itself, not the preview; case 11 reaches the preview only when it runs.
     */
    public RunnableDispatcher(RotationCallback target) {
        type = 11;
        this.target = target;
    }

    public RunnableDispatcher(CaptureManager target) {
        type = 12;
        this.target = target;
    }

    public RunnableDispatcher(CustomizeProductDetailActivity target) {
        type = 16;
        this.target = target;
    }

    public RunnableDispatcher(LiveConfigActivity target) {
        type = 17;
        this.target = target;
    }

    public RunnableDispatcher(ScanActivity target) {
        type = 18;
        this.target = target;
    }

    public RunnableDispatcher(CommonEditProfileFragment target) {
        type = 19;
        this.target = target;
    }

    public RunnableDispatcher(CommonProfileFragment target) {
        type = 21;
        this.target = target;
    }

    /**
     * The only constructor whose type has no case label; run() reaches it through default.
     */
    public RunnableDispatcher(Theme7MainActivity target) {
        type = 28;
        this.target = target;
    }

    public RunnableDispatcher(AppStartManager target) {
        type = 23;
        this.target = target;
    }

    public RunnableDispatcher(FacebookWebFallbackDialog target) {
        type = 4;
        this.target = target;
    }

    public RunnableDispatcher(FileLruCache target) {
        type = 5;
        this.target = target;
    }

    public RunnableDispatcher(CheckoutWebViewClient target) {
        type = 27;
        this.target = target;
    }

    public RunnableDispatcher(AlertDialogBuilder target) {
        type = 24;
        this.target = target;
    }

    /**
     * Any String argument selects this overload and case 2, so the text is always used as the
     * application id in the request path.
     */
    public RunnableDispatcher(String target) {
        type = 2;
        this.target = target;
    }

    public RunnableDispatcher(ScheduledAction.Trigger target) {
        type = 13;
        this.target = target;
    }

    public RunnableDispatcher(ShowViewCallback target) {
        type = 14;
        this.target = target;
    }

    public RunnableDispatcher(ReviewResponseCallback target) {
        type = 15;
        this.target = target;
    }

    public RunnableDispatcher(LoadingViewCallback target) {
        type = 20;
        this.target = target;
    }

    public RunnableDispatcher(CheckoutPickupHandler.PickupCallback target) {
        type = 22;
        this.target = target;
    }

    /**
     * Case 9 writes this queue's items into its preferences as one joined string.
     */
    public RunnableDispatcher(SharedPreferencesQueue target) {
        type = 9;
        this.target = target;
    }
}
