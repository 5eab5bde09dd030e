/*
 * Declares abstract accessors over String, boxed and primitive boolean, integer and long values,
 * RealmList collections, and several v7 model types. Implementing classes supply every member.
 * Boxed types such as Boolean, Integer and Long admit null, while primitive ones do not.
 */
package io.realm;

public interface s1_2 {
	void A7(v7.k_2 value);

	void B4(Boolean value);

	void Ba(Boolean value);

	void C2(String value);

	void C7(Boolean value);

	Integer C8();

	Boolean D3();

	String E9();

	void F6(String value);

	void I4(Boolean value);

	Boolean I6();

	String I7();

	void Ia(Boolean value);

	Boolean J6();

	/**
	 * RealmList parameters and returns here carry v7.e1_2, v7.c1_2, v7.b_2 or String elements.
	 */
	void Jb(RealmList<v7.e1_2> value);

	long Jc();

	Integer K5();

	void K9(Integer value);

	void L1(Boolean value);

	void L9(Boolean value);

	void M3(String value);

	void N7(String value);

	/**
	 * O5, b6 and x8 return primitive boolean, so they cannot yield null, unlike the Boolean
	 * returns.
	 */
	boolean O5();

	String R9();

	v7.k_2 S6();

	/**
	 * Sc takes a primitive long, while Z3 takes a boxed Long that may be null.
	 */
	void Sc(long value);

	Boolean Ta();

	void U1(String value);

	void V5(Boolean value);

	void V8(String value);

	void Vb(Boolean value);

	void X4(Boolean value);

	Boolean X7();

	void Y3(Boolean value);

	void Y6(String value);

	Boolean Y7();

	void Z3(Long value);

	String a4();

	void a7(v7.z0_2 value);

	String ac();

	void b4(Boolean value);

	boolean b6();

	void bd(v7.d2_2 value);

	Boolean c4();

	v7.l0_2 c8();

	void d5(Boolean value);

	Boolean d8();

	Boolean e5();

	RealmList<v7.e1_2> eb();

	Boolean f2();

	void f4(String value);

	Boolean fc();

	RealmList<v7.c1_2> g9();

	void h4(v7.i0_2 value);

	void h9(v7.l0_2 value);

	/**
	 * i5, m8 and t8 take primitive boolean, so null cannot be passed to them.
	 */
	void i5(boolean value);

	String i7();

	String i8();

	String i9();

	void ic(Boolean value);

	v7.i0_2 j2();

	void j5(RealmList<v7.c1_2> value);

	void j6(Boolean value);

	String j8();

	Boolean l5();

	void m8(boolean value);

	String ma();

	void n1(String value);

	void n7(Boolean value);

	Boolean o6();

	String o7();

	void p1(RealmList<String> value);

	void p7(String value);

	String q();

	Long q1();

	Boolean q3();

	Boolean q9();

	Integer qa();

	void r(String value);

	Boolean r5();

	void r9(Boolean value);

	Boolean rb();

	void s3(Boolean value);

	v7.d2_2 s5();

	void s8(Boolean value);

	v7.z0_2 t4();

	Boolean t6();

	void t8(boolean value);

	RealmList<v7.b_2> t9();

	RealmList<String> td();

	void u4(String value);

	void ua(Integer value);

	void v7(String value);

	void vb(RealmList<v7.b_2> value);

	void w4(Integer value);

	Boolean w6();

	Boolean wc();

	boolean x8();

	String z6();

	void zc(Boolean value);
}
