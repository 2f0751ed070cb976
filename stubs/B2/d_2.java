// Stand-in for Kotlin's Charsets (R8 name B2.d_2).
package B2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class d_2 {
    /** Charsets.UTF_8 */
    public static final Charset i = StandardCharsets.UTF_8;
}
