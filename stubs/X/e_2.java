// Stand-in for ProfileInstaller's DiagnosticsCallback (R8 name X.e_2).
package X;

import java.io.Serializable;

public interface e_2 {
    void f(int code, Serializable data);

    void g();
}
