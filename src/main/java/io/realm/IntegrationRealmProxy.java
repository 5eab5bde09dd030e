/*
 * Maps the Integration model onto a database row through three columns: a String primary key id, a
 * list of links to RealmMap objects named config, and a String categoryKey. The static block
 * builds that schema once, and Columns resolves each name to a column key.
 * realm$injectObjectContext must run before any accessor, because accessors dereference state and
 * columns. Each getter and setter then checks that the realm is valid before reading or writing
 * the row. Setters take a separate path while state.underConstruction is set, where they apply
 * default values and copy unmanaged list items first.
 */
package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import v7.Integration;
import v7.RealmMap;

public class IntegrationRealmProxy extends Integration
		implements RealmObjectProxy {

	/**
	 * Built once when the class loads, with three persisted properties and no computed ones.
	 */
	public static final OsObjectSchemaInfo SCHEMA_INFO;
	static {
		long[] persistedProperties = new long[3];
		long[] computedProperties = new long[0];
		RealmFieldType stringType = RealmFieldType.STRING;
		// id and categoryKey differ here only in the first boolean flag; setId treats id as the
		// primary key.
		persistedProperties[0] = Property.nativeCreatePersistedProperty("id", "",
				Property.convertFromRealmFieldType(stringType, false), true, false);
		// config is a LIST property whose elements link to the RealmMap class.
		persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("config", "",
				Property.convertFromRealmFieldType(RealmFieldType.LIST, false), "RealmMap");
		persistedProperties[2] = Property.nativeCreatePersistedProperty("categoryKey", "",
				Property.convertFromRealmFieldType(stringType, false), false, false);
		OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "Integration", false);
		OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
		SCHEMA_INFO = info;
	}

	/**
	 * columns and state stay null until realm$injectObjectContext fills them; configList caches
	 * the view returned by getConfig.
	 */
	public Columns columns;
	public ProxyState<Integration> state;
	public RealmList<RealmMap> configList;

	public IntegrationRealmProxy() {
		state.setConstructionFinished();
	}

	@Override
	public void realm$injectObjectContext() {
		// A non-null state means the context was already injected, so later calls keep the first
		// row binding.
		if (state != null) {
			return;
		}
		// Takes the realm, row, column keys, default-value flag and excluded field names from the
		// shared object context; the setters later read acceptDefaultValue and excludeFields.
		final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
		this.columns = (Columns) context.columnInfo;
		this.state = new ProxyState<Integration>(this);
		state.realm = context.realm;
		state.row = context.row;
		state.acceptDefaultValue = context.acceptDefaultValue;
		state.excludeFields = context.excludeFields;
	}

	@Override
	public String getId() {
		// checkIfValid throws if the realm is closed before the id column is read.
		state.realm.checkIfValid();
		return state.row.getString(columns.id);
	}

	@Override
	public void setId(String value) {
		// The primary key may only be written while the object is being created.
		if (!state.underConstruction) {
			throw ProxyWriteError.create(state.realm, "Primary key field 'id' cannot be changed after object was created.");
		}
	}

	@Override
	public RealmList<RealmMap> getConfig() {
		state.realm.checkIfValid();
		// The RealmList is built once and reused, so repeated calls return the same view over the
		// row's link list.
		if (configList != null) {
			return configList;
		}
		OsList osList = state.row.getModelList(columns.config);
		configList = new RealmList<RealmMap>(RealmMap.class, osList, state.realm);
		return configList;
	}

	@Override
	public void setConfig(RealmList<RealmMap> value) {
		if (state.underConstruction) {

			// During construction, a value is dropped unless defaults are accepted and config is
			// not in excludeFields.
			if (!state.acceptDefaultValue) return;

			if (state.excludeFields.contains("config")) return;

			// Unmanaged elements go through realm.copyToRealm before linking; nulls and existing proxies are
			// added unchanged.
			if (value != null && !value.isManaged()) {
				// copyToRealm needs a Realm, so the base realm is cast before unmanaged items are
				// copied into it.
				Realm realm = (Realm) (state.realm);
				RealmList<RealmMap> original = value;
				value = new RealmList<>();

				for (RealmMap item : original) {
					if (item == null || item instanceof RealmObjectProxy) {
						value.add(item);
					} else {
						value.add(realm.copyToRealm(item));
					}
				}
			}
		}

		state.realm.checkIfValid();
		OsList osList = state.row.getModelList(columns.config);
		// When the sizes match, links are overwritten in place rather than cleared. For example, a
		// 3-item value against a 3-item list rewrites slots 0, 1 and 2, and the index returned by
		// the setter advances i.
		if (value != null && value.size() == osList.size()) {
			int objects = value.size();
			for (int i = 0; i < objects; ) {
				RealmMap linkedObject = value.get(i);
				// Each element passes state.checkValidObject before it is cast to RealmObjectProxy
				// to reach its row.
				state.checkValidObject(linkedObject);
				i = ListLinkSetter.set(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, osList, i, i, 1);
			}
		} else {
			// A size mismatch or a null value clears the list first, so null leaves config empty.
			osList.removeAll();
			if (value == null) {
				return;
			}
			int objects = value.size();
			for (int i = 0; i < objects; ) {
				RealmMap linkedObject = value.get(i);
				state.checkValidObject(linkedObject);
				i = ListLinkAppender.append(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, osList, i, 1);
			}
		}
	}

	@Override
	public String getCategoryKey() {
		state.realm.checkIfValid();
		return state.row.getString(columns.categoryKey);
	}

	@Override
	public void setCategoryKey(String value) {
		// During construction, values are written straight to the table, or dropped when defaults
		// are not accepted. Unlike setConfig, excludeFields is not checked here.
		if (state.underConstruction) {
			if (!state.acceptDefaultValue) {
				return;
			}

			io.realm.internal.Row row = state.row;
			if (value == null) {
				row.getTable().setNull(columns.categoryKey, row.getObjectKey(), true);
			} else {
				row.getTable().setString(columns.categoryKey, row.getObjectKey(), value, true);
			}
			return;
		}

		state.realm.checkIfValid();
		// A null value clears the column; any other value is stored as is.
		if (value == null) {
			state.row.setNull(columns.categoryKey);
			return;
		}
		state.row.setString(columns.categoryKey, value);
	}

	@Override
	public String toString() {
		// For id "a1", three config links and a null categoryKey, this returns Integration =
		// proxy[{id:a1},{config:RealmList<RealmMap>[3]},{categoryKey:null}].
		if (!RealmObject.isValid(this)) {
			return "Invalid object";
		}
		StringBuilder stringBuilder = new StringBuilder("Integration = proxy[");
		stringBuilder.append("{");
		stringBuilder.append("id:");
		stringBuilder.append(getId() != null ? getId() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{");
		stringBuilder.append("config:");
		// Only the number of links is printed, not the linked objects.
		stringBuilder.append("RealmList<RealmMap>[").append(getConfig().size()).append("]");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{");
		stringBuilder.append("categoryKey:");
		stringBuilder.append(getCategoryKey() != null ? getCategoryKey() : "null");
		stringBuilder.append("}");
		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	@Override
	public ProxyState<?> realmGet$proxyState() {
		return state;
	}

	/**
	 * Column keys for id, config and categoryKey, looked up by name in the Integration
	 * schema.
	 */
	public static final class Columns extends io.realm.internal.ColumnInfo {

		public long id;
		public long config;
		public long categoryKey;

		public Columns(OsSchemaInfo schemaInfo) {
			super(3, true);
			// Each key is looked up in the Integration schema, and here the Java name and column
			// name are the same.
			OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Integration");
			this.id = addColumnDetails("id", "id", objectSchemaInfo);
			this.config = addColumnDetails("config", "config", objectSchemaInfo);
			this.categoryKey = addColumnDetails("categoryKey", "categoryKey", objectSchemaInfo);
		}

		@Override
		public final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dest) {
			// Both arguments must be Columns, or these casts throw ClassCastException.
			final Columns srcInfo = (Columns) src;
			final Columns dstInfo = (Columns) dest;
			dstInfo.id = srcInfo.id;
			dstInfo.config = srcInfo.config;
			dstInfo.categoryKey = srcInfo.categoryKey;
		}
	}
}
