// Stand-in for a GMS API connection (R8 name C0.r_2): p is told a connection failure; nothing connects here.
package C0;

public final class r_2 {
    public void p(A0.a_2 result) {
    }
}
