package io.realm;

/**
 * Matches what r3_2 overrides: a and b for id, E and V for config, F7 and m1 for categoryKey.
 */
public interface s3_2 {
	RealmList<v7.RealmMap> E();

	String F7();

	void V(RealmList<v7.RealmMap> value);

	String a();

	void b(String value);

	void m1(String value);
}
