// Stand-in for AppCompat's AppCompatActivity (R8 name e.f) with the saved-state registry controller and the
// context-available listener registration it inherits; both only record what they are given.
package e;

import a0.e_2;

import androidx.activity.m_2;
import androidx.fragment.app.p_2;

import java.util.ArrayList;

public class f extends m_2 {
    public final e_2 g = new e_2();
    public final ArrayList<p_2> contextListeners = new ArrayList<>();

    public final void f(p_2 listener) {
        contextListeners.add(listener);
    }
}
