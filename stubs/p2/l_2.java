// Stand-in for Kotlin's Function1 (R8 name p2.l_2).
package p2;

public interface l_2 {
    Object b(Object arg);
}
