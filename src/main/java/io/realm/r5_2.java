/*
 * Declares abstract accessors over String, boxed Boolean and v7.i2_2 values. Because the Boolean
 * types are boxed, implementations may pass or return null.
 */
package io.realm;

public interface r5_2 {
	/**
	 * v7.i2_2 is the only type here other than String and Boolean.
	 */
	v7.i2_2 C();

	void D(v7.i2_2 value);

	void G1(String value);

	void I8(String value);

	Boolean P1();

	String R1();

	String Rb();

	String S0();

	void V4(Boolean value);

	void W(String value);

	void W7(String value);

	void Xb(Boolean value);

	String Z6();

	void Z9(String value);

	String Zc();

	String a();

	void b(String value);

	String b0();

	String c();

	void d(String value);

	void db(Boolean value);

	Boolean f5();

	String g();

	void h(String value);

	Boolean ib();

	String k6();

	String m();

	void o(String value);

	void p4(String value);

	Boolean pd();

	Boolean r7();

	void u2(Boolean value);

	void v0(String value);

	void w3(Boolean value);

	Boolean x7();

	void y4(Boolean value);
}
