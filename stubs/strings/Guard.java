// Stand-in for R8's StringBuilder helper (R8 name strings.Guard).
package strings;

public final class Guard {

    public static String build(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
