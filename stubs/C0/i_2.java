// Stand-in for GMS ListenerHolder.Notifier (R8 name C0.i_2).
package C0;

public interface i_2 {
    void a(Object listener);
}
