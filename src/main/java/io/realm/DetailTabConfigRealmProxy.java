/*
 * Gives DetailTabConfig a managed Realm form that holds no columns. copyOrUpdate hands back an
 * object this Realm already manages, or one already copied in the same pass. Otherwise it creates
 * an empty row and places realm, row and column info in the thread's object context, where
 * realm$injectObjectContext reads them while the proxy is built. createDetachedCopy works the
 * other way: it returns a plain object and keeps one copy per source in a cache that tracks depth.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Managed DetailTabConfig view, linked from DetailTabRealmProxy. The class has no persisted fields of its own, so
 * a copy is a new row and a detached copy is a new plain object.
 */
public class DetailTabConfigRealmProxy extends v7.DetailTabConfig implements RealmObjectProxy {

  /**
   * Column info with zero columns; it looks up the DetailTabConfig schema entry but keeps nothing
   * from it.
   */
  public static final class DetailTabConfigColumnInfo extends ColumnInfo {
    public DetailTabConfigColumnInfo(OsSchemaInfo schemaInfo) {
      super(0, true);
      schemaInfo.getObjectSchemaInfo("DetailTabConfig");
    }

    /**
     * No column keys are held, so there is nothing to copy.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
    }
  }

  public ProxyState<v7.DetailTabConfig> proxyState;

  public DetailTabConfigRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Only the first call takes effect, so the proxy keeps the first context it sees.
   */
  @Override
  public void realm$injectObjectContext() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    proxyState = new ProxyState<v7.DetailTabConfig>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  public static v7.DetailTabConfig copyOrUpdate(Realm realm, DetailTabConfigColumnInfo columnInfo, v7.DetailTabConfig object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // An object that this same Realm already manages is returned unchanged, with no new row.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm == realm) {
      return object;
    }
    // The cache maps each source to its copy within one copy pass, so a source reached twice gets
    // one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (v7.DetailTabConfig) cachedRealmObject;
    }
    Table table = realm.getSchema().getTable(v7.DetailTabConfig.class);
    UncheckedRow row = new OsObjectBuilder(table, flags).createNewObject();
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.realm = realm;
    objectContext.row = row;
    objectContext.columnInfo = columnInfo;
    // With defaults off and nothing excluded, setters that run during construction write nothing.
    objectContext.acceptDefaultValue = false;
    objectContext.excludeFields = Collections.<String>emptyList();
    DetailTabConfigRealmProxy realmObject = new DetailTabConfigRealmProxy();
    // Cleared right after construction so the next proxy built on this thread does not pick up
    // this row.
    objectContext.clear();
    cache.put(object, realmObject);
    return realmObject;
  }

  public static v7.DetailTabConfig createDetachedCopy(v7.DetailTabConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Too deep or null gives null; with maxDepth 0, only the top object at depth 0 is copied.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    // A copy cached at this depth or shallower is reused as it is. One cached deeper is reused
    // too, with its minDepth lowered to currentDepth; for example, cached at 2 and met again at 1
    // leaves minDepth 1.
    if (cachedObject != null && currentDepth >= cachedObject.minDepth) {
      return (v7.DetailTabConfig) cachedObject.object;
    }
    if (cachedObject != null) {
      cachedObject.minDepth = currentDepth;
      return (v7.DetailTabConfig) cachedObject.object;
    }
    v7.DetailTabConfig unmanagedObject = new v7.DetailTabConfig();
    cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    return unmanagedObject;
  }
}
