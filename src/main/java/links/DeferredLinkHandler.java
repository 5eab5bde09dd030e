package links;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.applinks.AppLinkData;

import app.handlers.AppStartManager;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;
import models.AppConfig;

/**
 * Gets the deferred app link of a first start from an ad (AppStartManager.initSdk). Its target
 * may carry the same deep-link arguments that the launcher passes (productId, productHandle,
 * collectionHandle, categoryId, page, blogHandle, blogArticleHandle); those given are taken over.
 * The start then goes on with the config on the main thread, with or without a link.
 */
public final class DeferredLinkHandler implements AppLinkData.CompletionHandler {
    public final AppStartManager manager;
    public final InitialDataConfigDto initialData;
    public final ThemeConfigDTO theme;
    public final AppConfig appConfig;

    public DeferredLinkHandler(AppStartManager manager, InitialDataConfigDto initialData, ThemeConfigDTO theme, AppConfig appConfig) {
        this.manager = manager;
        this.initialData = initialData;
        this.theme = theme;
        this.appConfig = appConfig;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        Uri target = appLinkData != null ? appLinkData.getTargetUri() : null;
        if (target != null && target.isHierarchical()) {
            manager.productId = value(target, "productId", manager.productId);
            manager.productHandle = value(target, "productHandle", manager.productHandle);
            manager.collectionHandle = value(target, "collectionHandle", manager.collectionHandle);
            manager.categoryId = value(target, "categoryId", manager.categoryId);
            manager.pageHandle = value(target, "page", manager.pageHandle);
            manager.blogHandle = value(target, "blogHandle", manager.blogHandle);
            manager.blogArticleHandle = value(target, "blogArticleHandle", manager.blogArticleHandle);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                manager.processAppConfig(initialData, theme, appConfig);
            }
        });
    }

    private static String value(Uri uri, String key, String current) {
        String value = uri.getQueryParameter(key);
        return value != null && !value.isEmpty() ? value : current;
    }
}
