package io.realm;

/**
 * Matches what IntegrationRealmProxy overrides: getId and setId, getConfig and setConfig, getCategoryKey and setCategoryKey.
 */
public interface IntegrationRealmInterface {
	RealmList<v7.RealmMap> getConfig();

	String getCategoryKey();

	void setConfig(RealmList<v7.RealmMap> value);

	String getId();

	void setId(String value);

	void setCategoryKey(String value);
}
