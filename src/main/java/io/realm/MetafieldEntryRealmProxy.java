/*
 * Gives MetafieldEntry a managed Realm form that holds no columns. copyOrUpdate returns the object
 * unchanged when this Realm already manages it, or returns the copy this pass already made.
 * Otherwise it creates an empty row and stages realm, row and column info in the thread's object
 * context for realm$injectObjectContext to read, then clears that context. createDetachedCopy
 * returns a new plain object and shares one copy per source through a depth-aware cache.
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
 * Managed MetafieldEntry view, linked from DetailTabRealmProxy. The class has no persisted fields of its own, so
 * a copy is a new row and a detached copy is a new plain object.
 */
public class MetafieldEntryRealmProxy extends v7.MetafieldEntry implements RealmObjectProxy {

  /**
   * Zero columns; the constructor asks the schema for an entry but stores nothing from it.
   */
  public static final class MetafieldEntryColumnInfo extends ColumnInfo {
    public MetafieldEntryColumnInfo(OsSchemaInfo schemaInfo) {
      super(0, true);
      schemaInfo.getObjectSchemaInfo("DetailTabTab");
    }

    /**
     * Empty because there are no column keys to carry over.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
    }
  }

  public ProxyState<v7.MetafieldEntry> proxyState;

  public MetafieldEntryRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Once proxyState is set, later calls return at once, so the first context stays in place.
   */
  @Override
  public void realm$injectObjectContext() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    proxyState = new ProxyState<v7.MetafieldEntry>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  public static v7.MetafieldEntry copyOrUpdate(Realm realm, MetafieldEntryColumnInfo columnInfo, v7.MetafieldEntry object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Managed by this same Realm already: no row is created.
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm == realm) {
      return object;
    }
    // Within one copy pass each source maps to a single managed copy, so repeated references share
    // one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (v7.MetafieldEntry) cachedRealmObject;
    }
    Table table = realm.getSchema().getTable(v7.MetafieldEntry.class);
    UncheckedRow row = new OsObjectBuilder(table, flags).createNewObject();
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.realm = realm;
    objectContext.row = row;
    objectContext.columnInfo = columnInfo;
    // Construction-time setters skip writing, because defaults are not accepted.
    objectContext.acceptDefaultValue = false;
    objectContext.excludeFields = Collections.<String>emptyList();
    MetafieldEntryRealmProxy realmObject = new MetafieldEntryRealmProxy();
    // Clearing the context keeps the next proxy built on this thread from taking this row.
    objectContext.clear();
    cache.put(object, realmObject);
    return realmObject;
  }

  public static v7.MetafieldEntry createDetachedCopy(v7.MetafieldEntry realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Null source or currentDepth past maxDepth yields null; for example, depth 3 with maxDepth 2
    // gives null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    // A cached copy is always reused. When it was first made deeper than now, its minDepth is
    // lowered to currentDepth; for example, first seen at depth 2 and now at depth 0 sets minDepth
    // to 0.
    if (cachedObject != null && currentDepth >= cachedObject.minDepth) {
      return (v7.MetafieldEntry) cachedObject.object;
    }
    if (cachedObject != null) {
      cachedObject.minDepth = currentDepth;
      return (v7.MetafieldEntry) cachedObject.object;
    }
    v7.MetafieldEntry unmanagedObject = new v7.MetafieldEntry();
    cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    return unmanagedObject;
  }
}
