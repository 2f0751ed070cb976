// Stand-in for AppCompat's MenuBuilder.Callback (R8 name widget.popup.k_2).
package widget.popup;

import android.view.MenuItem;

public interface k_2 {
    void b(m_2 menu);

    boolean c(m_2 menu, MenuItem item);
}
