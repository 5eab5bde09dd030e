package io.realm;

import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import v7.Integration;
import v7.RealmMap;

public class r3_2 extends Integration
		implements RealmObjectProxy {

	/**
	 * Schema for the Integration class: three persisted properties and no computed ones.
	 */
	public static final OsObjectSchemaInfo n;
	static {
		long[] persistedProperties = new long[3];
		long[] computedProperties = new long[0];
		RealmFieldType stringType = RealmFieldType.STRING;
		// id is a string marked as primary key; categoryKey below has the same type without that
		// flag.
		persistedProperties[0] = Property.nativeCreatePersistedProperty("id", "",
				Property.convertFromRealmFieldType(stringType, false), true, false);
		// config is a list linking to the class registered under the schema name RealmMap.
		persistedProperties[1] = Property.nativeCreatePersistedLinkProperty("config", "",
				Property.convertFromRealmFieldType(RealmFieldType.LIST, false), "RealmMap");
		persistedProperties[2] = Property.nativeCreatePersistedProperty("categoryKey", "",
				Property.convertFromRealmFieldType(stringType, false), false, false);
		OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "Integration", false);
		OsObjectSchemaInfo.nativeAddProperties(info.nativePtr, persistedProperties, computedProperties);
		n = info;
	}

	public r3_2.a_2 k;
	public ProxyState<Integration> l;
	public RealmList<RealmMap> m;

	public r3_2() {
		l.setConstructionFinished();
	}

	@Override
	public void realm$injectObjectContext() {
		// Only the first call sets the context; later calls leave it unchanged.
		if (l != null) {
			return;
		}
		final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
		this.k = (r3_2.a_2) context.columnInfo;
		this.l = new ProxyState<Integration>(this);
		l.realm = context.realm;
		l.row = context.row;
		l.acceptDefaultValue = context.acceptDefaultValue;
		l.excludeFields = context.excludeFields;
	}

	@Override
	public String a() {
		l.realm.checkIfValid();
		return l.row.getString(k.e);
	}

	@Override
	public void b(String value) {
		// The primary key may only be written while the object is being created.
		if (!l.underConstruction) {
			throw p1_2.a(l.realm, "Primary key field 'id' cannot be changed after object was created.");
		}
	}

	@Override
	public RealmList<RealmMap> E() {
		l.realm.checkIfValid();
		// The list wrapper is built on first access and the same instance is returned afterwards.
		if (m != null) {
			return m;
		}
		OsList osList = l.row.getModelList(k.f);
		m = new RealmList<RealmMap>(RealmMap.class, osList, l.realm);
		return m;
	}

	@Override
	public void V(RealmList<RealmMap> value) {
		// During construction the list is written only when defaults are accepted and config is
		// not excluded.
		if (l.underConstruction) {

			if (!l.acceptDefaultValue) return;

			if (l.excludeFields.contains("config")) return;

			// Unmanaged elements go through realm.copyToRealm before linking; nulls and existing proxies are
			// added unchanged.
			if (value != null && !value.isManaged()) {
				Realm realm = (Realm) (l.realm);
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

		l.realm.checkIfValid();
		OsList osList = l.row.getModelList(k.f);
		// With equal sizes, each position is rewritten in place. Otherwise the list is cleared and
		// refilled, and a null value leaves it empty.
		if (value != null && value.size() == osList.size()) {
			int objects = value.size();
			// The index advances by whatever the helper returns, not by a fixed step.
			for (int i = 0; i < objects; ) {
				RealmMap linkedObject = value.get(i);
				l.checkValidObject(linkedObject);
				i = o1_2.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, osList, i, i, 1);
			}
		} else {
			osList.removeAll();
			if (value == null) {
				return;
			}
			int objects = value.size();
			for (int i = 0; i < objects; ) {
				RealmMap linkedObject = value.get(i);
				l.checkValidObject(linkedObject);
				i = n1_2.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().row, osList, i, 1);
			}
		}
	}

	@Override
	public String F7() {
		l.realm.checkIfValid();
		return l.row.getString(k.g);
	}

	@Override
	public void m1(String value) {
		// During construction the value goes to the table with a trailing true flag and skips the
		// validity check.
		if (l.underConstruction) {
			if (!l.acceptDefaultValue) {
				return;
			}

			io.realm.internal.Row row = l.row;
			if (value == null) {
				row.getTable().setNull(k.g, row.getObjectKey(), true);
			} else {
				row.getTable().setString(k.g, row.getObjectKey(), value, true);
			}
			return;
		}

		l.realm.checkIfValid();
		if (value == null) {
			l.row.setNull(k.g);
			return;
		}
		l.row.setString(k.g, value);
	}

	@Override
	public String toString() {
		// Example output: id "x", two config items, no categoryKey gives "Integration =
		// proxy[{id:x},{config:RealmList<RealmMap>[2]},{categoryKey:null}]".
		if (!RealmObject.isValid(this)) {
			return "Invalid object";
		}
		StringBuilder stringBuilder = new StringBuilder("Integration = proxy[");
		stringBuilder.append("{");
		stringBuilder.append("id:");
		stringBuilder.append(a() != null ? a() : "null");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{");
		stringBuilder.append("config:");
		stringBuilder.append("RealmList<RealmMap>[").append(E().size()).append("]");
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{");
		stringBuilder.append("categoryKey:");
		stringBuilder.append(F7() != null ? F7() : "null");
		stringBuilder.append("}");
		stringBuilder.append("]");
		return stringBuilder.toString();
	}

	@Override
	public ProxyState<?> realmGet$proxyState() {
		return l;
	}

	/**
	 * Column keys for id (e), config (f) and categoryKey (g), looked up by name in the Integration
	 * schema.
	 */
	public static final class a_2 extends io.realm.internal.ColumnInfo {

		public long e;
		public long f;
		public long g;

		public a_2(OsSchemaInfo schemaInfo) {
			super(3, true);
			OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Integration");
			this.e = addColumnDetails("id", "id", objectSchemaInfo);
			this.f = addColumnDetails("config", "config", objectSchemaInfo);
			this.g = addColumnDetails("categoryKey", "categoryKey", objectSchemaInfo);
		}

		@Override
		public final void copy(io.realm.internal.ColumnInfo src, io.realm.internal.ColumnInfo dest) {
			final a_2 srcInfo = (a_2) src;
			final a_2 dstInfo = (a_2) dest;
			dstInfo.e = srcInfo.e;
			dstInfo.f = srcInfo.f;
			dstInfo.g = srcInfo.g;
		}
	}
}
