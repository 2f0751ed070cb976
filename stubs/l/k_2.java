// Stand-in for androidx.collection's SimpleArrayMap (R8 name l.k_2); a HashMap does its work.
package l;

import java.util.HashMap;

public class k_2 extends HashMap {
}
