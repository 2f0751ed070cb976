// Stand-in for AppCompat's Toolbar: J is its menu host helper.
package androidx.appcompat.widget;

public class Toolbar {
    public final MenuHostHelper J = new MenuHostHelper();
}
