// Stand-in for AppCompat's CascadingMenuInfo (R8 name widget.popup.f): b is its menu.
package widget.popup;

public class f {
    public m_2 b;
}
