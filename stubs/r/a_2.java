// Stand-in for ConstraintLayout's ConstraintAttribute (R8 name r.a_2): a reads a CustomAttribute tag into the map
// by its attributeName (the value as written).
package r;

import android.content.Context;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class a_2 {
    public static void a(Context context, XmlPullParser parser, HashMap attributes) {
        String name = parser.getAttributeValue(null, "attributeName");
        if (name != null) {
            attributes.put(name, parser.getAttributeValue(null, "customStringValue"));
        }
    }
}
