// Stand-in for AppCompat's ActionMenuView: its menu-builder callback y and item-click listener D.
package androidx.appcompat.widget;

import widget.popup.k_2;

public class ActionMenuView {
    public k_2 y;
    public i.m_2 D;
}
