// Stand-in for androidx.core's MenuHostHelper as Toolbar holds it (its R8 name does not appear in the code):
// e is the list of menu providers.
package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    public final CopyOnWriteArrayList e = new CopyOnWriteArrayList();
}
