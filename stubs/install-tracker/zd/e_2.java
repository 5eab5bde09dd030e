// Stand-in for the install tracker SDK's event builder (shrunk name zd.e_2; the SDK is not served
// here): holds the base parameters that events start from.
package zd;

public class e_2 {
    public final xd.c_2 a;

    public e_2(xd.c_2 base) {
        this.a = base == null ? new xd.c_2() : base;
    }
}
