/*
 * Binds the DetailTab model to a stored row: the column info maps its two properties, config and
 * tabs, to column keys, and the proxy reads and writes links through the row held in proxyState.
 * copyOrUpdate fills BaseRealm.objectContext just before constructing a proxy, and
 * realm$injectObjectContext copies that context into proxyState, so a proxy works only after that
 * injection. copyOrUpdate and createDetachedCopy walk linked objects recursively and share a cache
 * map, so an object reached twice is copied once. equals and hashCode identify a proxy by Realm
 * path, table name and object key.
 */
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class DetailTabRealmProxy extends v7.DetailTab
    implements RealmObjectProxy {

  /**
   * Holds the column keys of config and tabs in the DetailTab table, looked up by name from the
   * schema info passed to the constructor.
   */
  public static final class DetailTabColumnInfo extends io.realm.internal.ColumnInfo {
    public long configIndex;
    public long tabsIndex;

    public DetailTabColumnInfo(OsSchemaInfo schemaInfo) {
      super(2, true);
      final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DetailTab");
      this.configIndex = addColumnDetails("config", "config", objectSchemaInfo);
      this.tabsIndex = addColumnDetails("tabs", "tabs", objectSchemaInfo);
    }

    @Override
    @SuppressWarnings(value = {"unchecked"})
    public final void copy(io.realm.internal.ColumnInfo rawSrc, io.realm.internal.ColumnInfo rawDst) {
      final DetailTabColumnInfo src = (DetailTabColumnInfo) rawSrc;
      final DetailTabColumnInfo dst = (DetailTabColumnInfo) rawDst;
      dst.configIndex = src.configIndex;
      dst.tabsIndex = src.tabsIndex;
    }
  }

  /**
   * Built once when the class is initialized; it describes the expected table: an object link
   * named config and a link list named tabs.
   */
  public static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Both properties are links: one object link and one list of links.
    long[] persistedProperties = new long[2];
    long[] computedProperties = new long[0];
    persistedProperties[0] = Property.nativeCreatePersistedLinkProperty("config", "", Property.convertFromRealmFieldType(RealmFieldType.OBJECT, false), "DetailTabConfig");
    persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("tabs", "", Property.convertFromRealmFieldType(RealmFieldType.LIST, false), "DetailTabTab");
    OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "DetailTab", false);
    OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
    return info;
  }

  /**
   * columnInfo and proxyState stay null until realm$injectObjectContext runs, and every accessor
   * dereferences them.
   */
  public DetailTabColumnInfo columnInfo;
  public ProxyState<v7.DetailTab> proxyState;
  /**
   * Created on the first getTabs call and then reused, so later calls return the same RealmList
   * wrapper over the row's link list.
   */
  public RealmList<v7.MetafieldEntry> tabsList;

  public DetailTabRealmProxy() {
    // Ends the construction phase that the setters test through proxyState.underConstruction.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Only the first call takes effect, because proxyState is non-null afterwards; the values
    // copied come from what copyOrUpdate stores in the object context right before it constructs
    // the proxy.
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    columnInfo = (DetailTabColumnInfo) context.columnInfo;
    proxyState = new ProxyState<v7.DetailTab>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  @Override
  public v7.DetailTabConfig getConfig() {
    proxyState.realm.checkIfValid();
    // An empty link yields null; otherwise the linked object key is resolved to a DetailTabConfig
    // through the owning Realm.
    if (proxyState.row.isNullLink(columnInfo.configIndex)) {
      return null;
    }
    return proxyState.realm.get(v7.DetailTabConfig.class, proxyState.row.getLink(columnInfo.configIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void setConfig(v7.DetailTabConfig value) {
    // In this branch a write happens only when proxyState.acceptDefaultValue is true and "config" is not listed in
    // proxyState.excludeFields. Otherwise the call returns without changing anything.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      if (proxyState.excludeFields.contains("config")) {
        return;
      }
      // A value that is not a RealmObjectProxy is replaced by the result of Realm.copyToRealm, so the cast
      // to RealmObjectProxy further down can succeed.
      if (value != null && !(value instanceof RealmObjectProxy)) {
        final v7.DetailTabConfig $object = (v7.DetailTabConfig) ((Realm) proxyState.realm).copyToRealm(value);
        value = $object;
      }
      final io.realm.internal.Row row = proxyState.row;
      if (value == null) {
        row.nullifyLink(columnInfo.configIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.configIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey(), true);
      }
    } else {
      // Outside construction the link is written on the row directly: null clears it, and any
      // other value must pass checkValidObject before its object key is stored.
      proxyState.realm.checkIfValid();
      if (value == null) {
        proxyState.row.nullifyLink(columnInfo.configIndex);
      } else {
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.configIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getObjectKey());
      }
    }
  }

  @Override
  public RealmList<v7.MetafieldEntry> getTabs() {
    proxyState.realm.checkIfValid();
    // use the cached value if available
    if (tabsList != null) {
      return tabsList;
    } else {
      OsList osList = proxyState.row.getModelList(columnInfo.tabsIndex);
      tabsList = new RealmList<v7.MetafieldEntry>(v7.MetafieldEntry.class, osList, proxyState.realm);
      return tabsList;
    }
  }

  @Override
  public void setTabs(RealmList<v7.MetafieldEntry> value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      if (proxyState.excludeFields.contains("tabs")) {
        return;
      }
      BaseRealm realm = proxyState.realm;
      // Elements that are not proxies are copied into the Realm first.
      if (value != null && !value.isManaged()) {
        final Realm realm1 = (Realm) realm;
        RealmList<v7.MetafieldEntry> original = value;
        value = new RealmList<v7.MetafieldEntry>();
        for (v7.MetafieldEntry item : original) {
          if (item == null || item instanceof RealmObjectProxy) {
            value.add(item);
          } else {
            v7.MetafieldEntry $object = realm1.copyToRealm(item);
            value.add($object);
          }
        }
      }
    }

    // Reached both after the construction branch and outside construction, so the value that gets
    // here replaces the stored link list.
    proxyState.realm.checkIfValid();
    OsList modelList = proxyState.row.getModelList(columnInfo.tabsIndex);
    // Lists of equal length are overwritten element by element; otherwise the list is cleared and refilled.
    if (value != null && value.size() == modelList.size()) {
      // Example: 3 values over 3 stored links rewrite positions 0, 1 and 2 in place.
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        io.realm.RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        modelList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getObjectKey());
      }
    } else {
      // Example: 2 values over 3 stored links land here, so all 3 links are removed and 2 are
      // added; a null value leaves the stored list empty.
      modelList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        io.realm.RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        modelList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getObjectKey());
      }
    }
  }

  @Override
  @SuppressWarnings("cast")
  public ProxyState<?> realmGet$proxyState() {
    return (ProxyState<?>) proxyState;
  }

  public static v7.DetailTab copyOrUpdate(Realm realm, DetailTabColumnInfo columnInfo, v7.DetailTab object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen objects skip this shortcut and fall through to the copy path.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().realm != null) {
        final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().realm;
        // Objects from a Realm with a different threadId are rejected rather than copied.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
        }
        // Same path means the object already lives
        // here, so no copy is made.
        if (otherRealm.configuration.getPath().equals(realm.configuration.getPath())) {
          return object;
        }
      }
    }
    // The cache maps source objects to the proxies already made for them, so an object reached
    // twice through links is copied only once.
    BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (v7.DetailTab) cachedRealmObject;
    }

    v7.DetailTab realmObject = null;
    RealmObjectProxy cachedProxy = cache.get(object);
    if (cachedProxy != null) {
      realmObject = (v7.DetailTab) cachedProxy;
    } else {
      Table table = realm.getSchema().getTable(v7.DetailTab.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, flags);

      // This method looks up no existing row; each object missing from the cache gets a new row.
      UncheckedRow row = builder.createNewObject();
      RealmSchema rlmSchema = realm.getSchema();
      rlmSchema.checkIndices();
      io.realm.internal.ColumnInfo defaultColumnInfo = rlmSchema.columnIndices.getColumnInfo(v7.DetailTab.class);

      // realm$injectObjectContext copies these fields into the proxy state, so they must be set before the proxy is
      // constructed.
      objectContext.realm = realm;
      objectContext.row = row;
      objectContext.columnInfo = defaultColumnInfo;
      // With acceptDefaultValue false, any setter call made while the proxy is under construction
      // returns without writing, leaving the stored values to the copies below.
      objectContext.acceptDefaultValue = false;
      objectContext.excludeFields = Collections.<String> emptyList();
      realmObject = new DetailTabRealmProxy();
      objectContext.clear();
      // The proxy is cached before its links are copied, so a chain of links that leads back to
      // object resolves to this proxy instead of recursing without end.
      cache.put(object, (RealmObjectProxy) realmObject);

      // Config is handled three ways: null clears the link, an object already in the cache is
      // linked directly, and anything else is copied recursively with the same cache, update flag
      // and import flags.
      v7.DetailTabConfig configObj = object.getConfig();
      if (configObj == null) {
        ((DetailTabRealmProxy) realmObject).setConfig(null);
      } else {
        v7.DetailTabConfig cachedconfig = (v7.DetailTabConfig) cache.get(configObj);
        if (cachedconfig != null) {
          ((DetailTabRealmProxy) realmObject).setConfig(cachedconfig);
        } else {
          RealmSchema rlmSchema1 = realm.getSchema();
          rlmSchema1.checkIndices();
          io.realm.internal.ColumnInfo configColumnInfo = rlmSchema1.columnIndices.getColumnInfo(v7.DetailTabConfig.class);
          ((DetailTabRealmProxy) realmObject).setConfig(DetailTabConfigRealmProxy.copyOrUpdate(realm, (DetailTabConfigRealmProxy.DetailTabConfigColumnInfo) configColumnInfo, configObj, update, cache, flags));
        }
      }

      // A null source list leaves the new row's list untouched; otherwise the list is cleared and
      // each item is linked from the cache or copied recursively, keeping the source order.
      RealmList<v7.MetafieldEntry> tabsList = object.getTabs();
      if (tabsList != null) {
        RealmList<v7.MetafieldEntry> tabsRealmList = ((DetailTabRealmProxy) realmObject).getTabs();
        tabsRealmList.clear();
        for (int i = 0; i < tabsList.size(); i++) {
          v7.MetafieldEntry tabsItem = tabsList.get(i);
          v7.MetafieldEntry cachetabs = (v7.MetafieldEntry) cache.get(tabsItem);
          if (cachetabs != null) {
            tabsRealmList.add(cachetabs);
          } else {
            RealmSchema rlmSchema1 = realm.getSchema();
            rlmSchema1.checkIndices();
            io.realm.internal.ColumnInfo tabsColumnInfo = rlmSchema1.columnIndices.getColumnInfo(v7.MetafieldEntry.class);
            tabsRealmList.add(MetafieldEntryRealmProxy.copyOrUpdate(realm, (MetafieldEntryRealmProxy.MetafieldEntryColumnInfo) tabsColumnInfo, tabsItem, update, cache, flags));
          }
        }
      }

    }
    return realmObject;
  }

  /**
   * Example: a DetailTab copied at depth 1 with maxDepth 1 gets a null config, because its copy
   * would be at depth 2, which exceeds maxDepth, and a null tabs list; at depth 0 both would be
   * filled. A null realmObject also yields null.
   */
  public static v7.DetailTab createDetachedCopy(v7.DetailTab realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    v7.DetailTab unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new v7.DetailTab();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // An object already copied at this depth or shallower is returned as it is; one first copied
      // deeper is refilled from here, since a shallower start reaches more of its links.
      if (currentDepth >= cachedObject.minDepth) {
        return (v7.DetailTab) cachedObject.object;
      } else {
        // Reuse the cached object and record the lower depth.
        unmanagedObject = (v7.DetailTab) cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    }
    Realm target = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().realm;
    v7.DetailTabConfig configObj = realmObject.getConfig();
    unmanagedObject.setConfig(DetailTabConfigRealmProxy.createDetachedCopy(configObj, currentDepth + 1, maxDepth, cache));
    // At maxDepth the list is set to null rather than emptied, since every item would lie beyond
    // the limit.
    if (currentDepth == maxDepth) {
      unmanagedObject.setTabs(null);
    } else {
      RealmList<v7.MetafieldEntry> managedlistValue = realmObject.getTabs();
      RealmList<v7.MetafieldEntry> unmanagedlistValue = new RealmList<v7.MetafieldEntry>();
      // The list is attached before it is filled; each item is copied one level deeper through the
      // shared cache.
      unmanagedObject.setTabs(unmanagedlistValue);
      int nextDepth = currentDepth + 1;
      int size = managedlistValue.size();
      for (int i = 0; i < size; i++) {
        v7.MetafieldEntry item = managedlistValue.get(i);
        v7.MetafieldEntry unmanandItem = MetafieldEntryRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
        unmanagedlistValue.add(unmanandItem);
      }
    }

    return unmanagedObject;
  }

  @Override
  public String toString() {
    // When RealmObject.isValid(this) is false, no field is read.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("DetailTab = proxy[");
    stringBuilder.append("{config:");
    // Only whether config is set is printed, not its contents, and tabs shows just its size, so
    // printing never recurses into linked objects.
    stringBuilder.append(getConfig() != null ? "DetailTabConfig" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tabs:");
    stringBuilder.append("RealmList<DetailTabTab>[").append(getTabs().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.realm.configuration.getPath();
    String tableName = proxyState.row.getTable().getName();
    long rowIndex = proxyState.row.getObjectKey();

    // Uses the same path, table name and object key that equals compares, so equal proxies
    // hash alike.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Example: an object key of 5 adds 5 in this step, since its upper 32 bits are zero.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only another DetailTabRealmProxy can match, so an unmanaged DetailTab holding the same data
    // is never equal.
    if (o == null || DetailTabRealmProxy.class != o.getClass()) return false;

    DetailTabRealmProxy aDetailTab = (DetailTabRealmProxy)o;

    BaseRealm realm = proxyState.realm;
    BaseRealm otherRealm = aDetailTab.proxyState.realm;
    String path = realm.configuration.getPath();
    String otherPath = otherRealm.configuration.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Besides the path, the frozen state and the shared Realm version must match, so the same row
    // seen at two versions is not equal.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;
    String tableName = proxyState.row.getTable().getName();
    String otherTableName = aDetailTab.proxyState.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
    if (proxyState.row.getObjectKey() != aDetailTab.proxyState.row.getObjectKey()) return false;

    return true;
  }
}
