/*
 * Declares abstract accessors over String, Date and primitive long values, which an implementing
 * class must supply.
 */
package io.realm;

import java.util.Date;

public interface r4_2 {
	String I();

	void L(String value);

	String M7();

	String N();

	String Q();

	void R(String value);

	void Wa(long value);

	long Y0();

	void a0(String value);

	String c();

	void d(String value);

	Date i();

	Date j();

	void k(Date value);

	void k4(String value);

	void l(Date value);

	String s();

	void t(String value);
}
