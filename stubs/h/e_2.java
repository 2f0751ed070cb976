// Stand-in for CascadingMenuPopup's delayed hover runnable (R8 name h.e_2); plain: it does nothing when run.
package h;

import widget.popup.f;
import widget.popup.m_2;
import widget.popup.o_2;

public final class e_2 implements Runnable {
    public e_2(Object owner, f next, o_2 item, m_2 menu) {
    }

    @Override
    public void run() {
    }
}
