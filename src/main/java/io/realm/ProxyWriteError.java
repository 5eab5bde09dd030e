package io.realm;

import io.realm.exceptions.RealmException;

/** Shared tail of the generated setters that may not write: checks the realm, then gives the error to throw. */
public final class ProxyWriteError {
	private ProxyWriteError() {
	}

	public static RealmException create(BaseRealm realm, String message) {
		realm.checkIfValid();
		return new RealmException(message);
	}
}
