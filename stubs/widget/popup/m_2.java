// Stand-in for AppCompat's MenuBuilder (R8 name widget.popup.m_2); none of its members is called.
package widget.popup;

public class m_2 {
}
