/*
 * Runs one deferred action chosen by kind, using value. Kind 0 opens value as a link through the
 * app context and then finishes that context as an Activity. Kind 1 tries to view value as a URI
 * and falls back to a store details page. Any other kind deletes from the default Realm the stored
 * entity whose id equals value.
 */
package app.handlers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import io.realm.RealmQuery;

import app.callback.BasketNavRunnable;
import com.belrito.base.util.AppUtils;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final String value;

    @Override
    public final void run() {
        Context context;
        switch (kind) {
            case 0:
                context = AppStartManager.appContext;
                AppUtils.openLink(context, value);
                ((Activity) context).finish();
                return;
            case 1:
                context = AppStartManager.appContext;
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(value)));
                    // This is reached only when startActivity did not throw. BasketNavRunnable
                    // then runs about one second later on the calling thread's looper, which must
                    // exist.
                    new Handler().postDelayed(new BasketNavRunnable(context, 1), 1000);
                } catch (ActivityNotFoundException e) {
                    // On this fallback, value is appended as the id parameter of a store details
                    // page.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + value)));
                }
                return;
            default:
                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                try {
                    realm.checkIfValid();
                    RealmQuery query = new RealmQuery<>(realm, v7.StoredEntity.class);
                    query.equalTo("id", value);
                    io.realm.RealmObject entity = (v7.StoredEntity) query.findFirst();
                    if (entity != null) {
                        // Realm rejects beginTransaction while a transaction is open, so any
                        // pending one is committed first.
                        if (realm.isInTransaction()) {
                            realm.commitTransaction();
                        }
                        realm.beginTransaction();
                        entity.deleteFromRealm();
                        realm.commitTransaction();
                    }
                } catch (Exception e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
                realm.close();
        }
    }

    public ActionRunnable(String str, int n) {
        this.kind = n;
        if (n != 1) {
            this.value = str;
            return;
        }
        this.value = str;
    }
}
