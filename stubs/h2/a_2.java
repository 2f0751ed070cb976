// Stand-in for javax.inject.Provider under its R8 name h2.a_2.
package h2;

public interface a_2 {
    Object get();
}
