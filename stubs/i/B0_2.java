// Stand-in for AppCompat's MenuItemHoverListener (R8 name i.B0_2).
package i;

import widget.popup.m_2;
import widget.popup.o_2;

public interface B0_2 {
    void h(m_2 menu, o_2 item);

    void j(m_2 menu, o_2 item);
}
