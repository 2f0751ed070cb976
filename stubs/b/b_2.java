// Stand-in for androidx.activity's ActivityResultCallback (R8 name b.b_2).
package b;

public interface b_2 {
    void k(Object result);
}
