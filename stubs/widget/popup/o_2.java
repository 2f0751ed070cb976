// Stand-in for AppCompat's MenuItemImpl (R8 name widget.popup.o_2); none of its members is called.
package widget.popup;

public class o_2 {
}
