// Stand-in for Guava's SingletonImmutableList (R8 name w1.l_2): a list of one item.
package w1;

import java.util.AbstractList;

public final class l_2 extends AbstractList {
    private final Object item;

    public l_2(Object item) {
        this.item = item;
    }

    @Override
    public Object get(int index) {
        if (index != 0) {
            throw new IndexOutOfBoundsException("index: " + index);
        }
        return item;
    }

    @Override
    public int size() {
        return 1;
    }
}
