/*
 * Packs many small deferred actions into one Runnable. Each constructor stores its argument as
 * target and fixes a numeric code from 0 to 29, one code per constructor. run switches on that
 * code, casts the target back and acts on it. The actions include flushing Facebook app events,
 * driving ExoPlayer objects by reading, setting or calling their members by name through
 * LibraryFields, changing views and navigation on app screens, and posting EventBus events. The
 * object holds no state besides these two final fields, so running one instance again repeats its
 * action.
 */
package app.tasks;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BaseProductDetailActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import web.LoadingViewCallback;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.Theme2ShowPhotoActivity;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;
import com.belrito.base.util.AppUtils;

import app.handlers.AppStartManager;
import app.handlers.CurrencyCheckListener;

import app.checkout.AlertDialogBuilder;
import app.checkout.AnswerCallback;
import app.checkout.ProductLoadCallback;
import app.checkout.ProductRepository;

import web.CheckoutPickupHandler;
import app.callback.CollectionComparator;
import app.callback.ReviewResponseCallback;
import web.PickupClickCallback;

import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;
import app.util.LibraryFields;

import com.belrito.base.adapter.CommonSortListAdapter;
import org.greenrobot.eventbus.EventBus;
import app.event.SearchFiltersLoadedEvent;
import events.VariantSelectEvent;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import model.ProductVariant;
import app.res.Strings;
import callback.ShowViewCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * Runs one of several deferred actions on its target; the type selects the action.
 */
public final class CallbackTask implements Runnable {
    /**
     * Set only by the constructors, each to a distinct value in 0..29; it alone decides the branch
     * of run, and code 29 is the one handled by default.
     */
    public final int type;
    /**
     * Its runtime class must fit the cast of the branch that type selects, or run throws
     * ClassCastException.
     */
    public final Object target;

    public CallbackTask(BelritoBaseActivity belritoBaseActivity) {
        this.target = belritoBaseActivity;
        this.type = 16;
    }

    public CallbackTask(ChatScreen chatScreen) {
        this.target = chatScreen;
        this.type = 19;
    }

    public CallbackTask(Theme2ShowPhotoActivity.DoubleTapListener doubleTapListener) {
        this.target = doubleTapListener;
        this.type = 18;
    }

    public CallbackTask(CommonSortListAdapter adapter) {
        this.target = adapter;
        this.type = 20;
    }

    public CallbackTask(ShowViewCallback.Outer revealCallback) {
        this.target = revealCallback;
        this.type = 24;
    }

    public CallbackTask(ProductVariant productVariant) {
        this.target = productVariant;
        this.type = 22;
    }

    public CallbackTask(FlushReason reason) {
        this.target = reason;
        this.type = 0;
    }

    public CallbackTask(FetchedAppSettingsManager.FetchedAppSettingsCallback settingsCallback) {
        this.target = settingsCallback;
        this.type = 1;
    }

    /**
     * Java picks the overload by the argument's compile-time type, so the same object can get a
     * different code depending on how the caller's variable is typed.
     */
    public CallbackTask(FragmentActivity fragmentActivity) {
        this.target = fragmentActivity;
        this.type = 25;
    }

    public CallbackTask(DrmSession drmSession) {
        this.target = drmSession;
        this.type = 3;
    }

    public CallbackTask(MediaPeriod mediaPeriod) {
        this.target = mediaPeriod;
        this.type = 4;
    }

    public CallbackTask(PlayerControlView playerControlView) {
        this.target = playerControlView;
        this.type = 5;
    }

    public CallbackTask(SphericalGLSurfaceView surfaceView) {
        this.target = surfaceView;
        this.type = 6;
    }

    /** The target is ExoPlayer's StreamVolumeManager, a package-private class. */
    public CallbackTask(Object exoComponent) {
        // Any value whose compile-time type is only Object lands here as code 2, and run will then
        // call updateVolumeAndNotifyIfChanged on it.
        this.target = exoComponent;
        this.type = 2;
    }

    public CallbackTask(BaseProductDetailActivity productDetailActivity) {
        this.target = productDetailActivity;
        this.type = 7;
    }

    public CallbackTask(CommonLoginActivity loginActivity) {
        this.target = loginActivity;
        this.type = 10;
    }

    public CallbackTask(CommonPreviewLoginActivity previewLoginActivity) {
        this.target = previewLoginActivity;
        this.type = 11;
    }

    public CallbackTask(LoadingViewCallback loadingCallback) {
        this.target = loadingCallback;
        this.type = 12;
    }

    public CallbackTask(CommonSearchFilterActivity searchFilterActivity) {
        this.target = searchFilterActivity;
        this.type = 13;
    }

    public CallbackTask(DetailTabDescriptionActivity descriptionActivity) {
        this.target = descriptionActivity;
        this.type = 14;
    }

    public CallbackTask(LiveConfigActivity.ConfigRunnable configRunnable) {
        this.target = configRunnable;
        this.type = 17;
    }

    public CallbackTask(ReviewListAdapter reviewListAdapter) {
        this.target = reviewListAdapter;
        this.type = 21;
    }

    public CallbackTask(CommonEditProfileFragment profileFragment) {
        this.target = profileFragment;
        this.type = 23;
    }

    public CallbackTask(CommonShippingFragment.ShippingCallback shippingCallback) {
        this.target = shippingCallback;
        this.type = 26;
    }

    public CallbackTask(SmileIOFragment.LoadCallback loadCallback) {
        this.target = loadCallback;
        this.type = 27;
    }

    public CallbackTask(AppStartManager appStartManager) {
        this.target = appStartManager;
        this.type = 29;
    }

    public CallbackTask(ProductLoadCallback productLoadCallback) {
        this.target = productLoadCallback;
        this.type = 28;
    }

    public CallbackTask(AnswerCallback confirmationCallback) {
        this.target = confirmationCallback;
        this.type = 15;
    }

    public CallbackTask(CheckoutPickupHandler.PickupCallback pickupCallback) {
        this.target = pickupCallback;
        this.type = 8;
    }

    public CallbackTask(ReviewResponseCallback reviewCallback) {
        this.target = reviewCallback;
        this.type = 9;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Skipped when CrashShieldHandler reports AppEventQueue as crashing; any Throwable
            // from flush goes to CrashShieldHandler instead of escaping run.
            case 0:
                FlushReason reason = (FlushReason) this.target;
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue.class)) {
                    try {
                        AppEventQueue.flush(reason);
                        break;
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, AppEventQueue.class);
                        break;
                    }
                }
                break;
            case 1:
                final FetchedAppSettingsManager.FetchedAppSettingsCallback settingsCallback = (FetchedAppSettingsManager.FetchedAppSettingsCallback) this.target;
                // Reading FetchedAppSettingsManager.INSTANCE initializes its class, if needed, before
                // the callback hears of the failed settings fetch.
                final FetchedAppSettingsManager settingsManager = FetchedAppSettingsManager.INSTANCE;
                settingsCallback.onError();
                break;
            case 2:
                final Object exoComponent = this.target;
                // The method is named by a string, so the compiler cannot check that it exists.
                LibraryFields.call(exoComponent, "updateVolumeAndNotifyIfChanged");
                break;
            case 3:
                ((DrmSession) this.target).release(null);
                break;
            case 4:
                MediaPeriod mediaPeriod = (MediaPeriod) this.target;
                // Nothing happens once the period's released field is true. Otherwise its stored
                // callback is asked to continue loading. A null callback throws
                // NullPointerException at requireNonNull rather than being skipped, and a null
                // released value fails when it is unboxed.
                if (!LibraryFields.<Boolean>get(mediaPeriod, "released")) {
                    MediaPeriod.Callback callback = LibraryFields.get(mediaPeriod, "callback");
                    Objects.requireNonNull(callback);
                    callback.onContinueLoadingRequested(mediaPeriod);
                    return;
                }
                return;
            case 5:
                // Refreshes the control view's progress by calling its updateProgress member by
                // name.
                LibraryFields.call((PlayerControlView) this.target, "updateProgress");
                break;
            case 6:
                final SphericalGLSurfaceView surfaceView = (SphericalGLSurfaceView) this.target;
                // Tears down the view's video surface in order. Listeners hear of the destroyed
                // surface while it is still valid, then the texture and the surface are released,
                // and both fields are cleared so a later run finds nulls and releases nothing
                // twice. If surface is null but a texture is set, only the texture is released and
                // no listener is called.
                final Surface surface = LibraryFields.get(surfaceView, "surface");
                if (surface != null) {
                    for (final SphericalGLSurfaceView.VideoSurfaceListener listener : LibraryFields.<Iterable<SphericalGLSurfaceView.VideoSurfaceListener>>get(surfaceView, "videoSurfaceListeners")) {
                        listener.onVideoSurfaceDestroyed(surface);
                    }
                }
                final SurfaceTexture texture = LibraryFields.get(surfaceView, "surfaceTexture");
                if (texture != null) {
                    texture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                LibraryFields.set(surfaceView, "surfaceTexture", null);
                LibraryFields.set(surfaceView, "surface", null);
                break;
            case 7:
                BaseProductDetailActivity baseProductDetailActivity = (BaseProductDetailActivity) this.target;
                baseProductDetailActivity.onBackPressed();
                break;
            case 8:
                final CheckoutPickupHandler.PickupCallback pickupCallback = (CheckoutPickupHandler.PickupCallback) this.target;
                // pickupCallback.outer.host must be non-null; only the WebView itself may be null.
                final WebView webView = pickupCallback.outer.host.webView;
                // With no WebView the script is skipped. Otherwise it clicks the pickup input
                // whose value matches the stored pickup handle, and the result goes to
                // PickupClickCallback.
                if (webView != null) {
                    webView.evaluateJavascript("(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\"" + AppUtils.getPickUpStoreHandle() + "\"]').click()})()", new PickupClickCallback(pickupCallback));
                    break;
                }
                break;
            case 9:
                final ReviewResponseCallback reviewCallback = (ReviewResponseCallback) this.target;
                // Finishes the activity held by the callback, which must be non-null.
                reviewCallback.activity.finish();
                break;
            case 10:
                final CommonLoginActivity loginActivity = (CommonLoginActivity) this.target;
                loginActivity.proceed();
                break;
            case 11:
                final CommonPreviewLoginActivity previewLoginActivity = (CommonPreviewLoginActivity) this.target;
                previewLoginActivity.proceed();
                break;
            case 12:
                ((LoadingViewCallback)this.target).host.loadingView.setVisibility(View.GONE);
                break;
            case 13:
                final CommonSearchFilterActivity searchFilterActivity = (CommonSearchFilterActivity) this.target;
                // Collections come from the search settings' id list when that list is non-null
                // and non-empty; otherwise all collections are used. For example, ids [a, b] load
                // only those two. They are added to the current filterItems rather than replacing
                // them, and the whole list is then sorted with CollectionComparator.
                final ArrayList collections = new ArrayList();
                if (ProductRepository.getSearchSettings(io.realm.Realm.getDefaultInstance()).getCollectionIds() != null && ProductRepository.getSearchSettings(io.realm.Realm.getDefaultInstance()).getCollectionIds().size() > 0) {
                    collections.addAll(ProductRepository.getCollectionsByIds(io.realm.Realm.getDefaultInstance(), ProductRepository.getSearchSettings(io.realm.Realm.getDefaultInstance()).getCollectionIds()));
                }
                else {
                    collections.addAll(ProductRepository.getAllCollections(io.realm.Realm.getDefaultInstance()));
                }
                searchFilterActivity.filterItems.addAll(collections);
                Collections.sort(searchFilterActivity.filterItems, CollectionComparator.INSTANCE);
                // The flag is set before the event is posted, so subscribers that check it on
                // receipt see true.
                BelritoApplication.instance.searchFiltersLoaded = true;
                EventBus.getDefault().post(new SearchFiltersLoadedEvent());
                break;
            case 14:
                ((DetailTabDescriptionActivity)this.target).onBackPressed();
                break;
            case 15:
                final AnswerCallback confirmationCallback = (AnswerCallback) this.target;
                confirmationCallback.onAnswer("YES");
                break;
            case 16:
                final BelritoBaseActivity baseActivity = (BelritoBaseActivity) this.target;
                // The permission is requested on the activity that getCurrentActivity returns,
                // which need not be the target itself.
                final Activity activity = baseActivity.getCurrentActivity();
                // CALL_PHONE is requested with request code 203, for matching in
                // onRequestPermissionsResult, only when shouldShowRequestPermissionRationale
                // returns false; when a rationale should be shown, nothing is done.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CALL_PHONE")) {
                    ActivityCompat.requestPermissions(activity, new String[] { "android.permission.CALL_PHONE" }, 203);
                    break;
                }
                break;
            case 17:
                final LiveConfigActivity.ConfigRunnable configRunnable = (LiveConfigActivity.ConfigRunnable) this.target;
                // outer.context must be an Activity or the cast throws ClassCastException; the
                // live config from the default Realm is applied to it first, and the activity is
                // then finished.
                AppUtils.applyLiveConfig((Activity) configRunnable.outer.context, ProductRepository.forRealm(io.realm.Realm.getDefaultInstance()).getLiveConfig());
                ((Activity) configRunnable.outer.context).finish();
                break;
            case 18:
                final Theme2ShowPhotoActivity.DoubleTapListener doubleTapListener = (Theme2ShowPhotoActivity.DoubleTapListener)this.target;
                // The screen closes only when the image is unzoomed, at exactly 1.0f, and the
                // screen was not opened from chat; for example, zoom 2.0f does nothing. A null
                // origin counts as not chat, because the literal is the one that calls equals.
                if (doubleTapListener.outer.zoomImageView.getCurrentZoom() == 1.0f && !"chat".equals(doubleTapListener.outer.origin)) {
                    doubleTapListener.outer.onBackPressed();
                    break;
                }
                break;
            case 19:
                ((ChatScreen)this.target).indicatorView.setActivated(true);
                break;
            case 20:
                ((CommonSortListAdapter)this.target).notifyDataSetChanged();
                break;
            case 21:
                final ReviewListAdapter reviewListAdapter = (ReviewListAdapter) this.target;
                // Shows a generic error message with an uppercase OK button, using the adapter's
                // context.
                new AlertDialogBuilder(reviewListAdapter.context)
                        .showMessage(reviewListAdapter.context.getString(Strings.ann_error_has_occured),
                                reviewListAdapter.context.getString(Strings.button_title_ok).toUpperCase(), null, false);
                break;
            case 22:
                EventBus.getDefault().post(new VariantSelectEvent((ProductVariant)this.target, false));
                break;
            case 23:
                final CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) this.target;
                // Mirrors the picker's current flag image into flagImageView.
                commonEditProfileFragment.flagImageView.setImageDrawable(commonEditProfileFragment.countryCodePicker.getImageViewFlag().getDrawable());
                break;
            case 24:
                ((ShowViewCallback.Outer)this.target).host.contentView.setVisibility(View.VISIBLE);
                break;
            case 25:
                ((FragmentActivity)this.target).onBackPressed();
                break;
            case 26:
                final CommonShippingFragment.ShippingCallback shippingCallback = (CommonShippingFragment.ShippingCallback)this.target;
                // Re-enables the action button and hides the loading view of the hosting activity,
                // which must be a CommonCheckoutActivity. If the fragment is detached, getActivity
                // returns null and this throws NullPointerException.
                shippingCallback.outer.actionButton.setEnabled(true);
                ((CommonCheckoutActivity)shippingCallback.outer.getActivity()).loadingView.setVisibility(View.GONE);
                break;
            case 27:
                ((SmileIOFragment.LoadCallback)this.target).outer.loadingView.setVisibility(View.GONE);
                break;
            case 28:
                ((ProductLoadCallback)this.target).onProductsLoaded(null, null, null, null);
                break;
            default:
                // Only code 29, from the AppStartManager constructor, reaches default.
                final AppStartManager appStartManager = (AppStartManager) this.target;
                // Proceeds only when there is a callback and pendingLoads is non-null and empty.
                // Otherwise the trail is logged, or an empty message when it is null.
                if (appStartManager.callback != null && appStartManager.pendingLoads != null && appStartManager.pendingLoads.size() == 0) {
                    appStartManager.callback.execute(new CurrencyCheckListener(appStartManager, 1));
                }
                else {
                    String message = "";
                    ArrayList<String> pendingLoads = appStartManager.pendingLoads;
                    if (pendingLoads != null) {
                        message = pendingLoads.toString();
                    }
                    // With pendingLoads holding two names, their list text, such as [a, b], is
                    // what gets logged.
                    Log.i("runningServices", message);
                }
                break;
        }
    }


}
