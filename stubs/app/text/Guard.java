// Stand-in for R8's string-concatenation helpers (R8 name app.text.Guard).
package app.text;

public final class Guard {

    public static String surround(String a, String b, String c) {
        return a + b + c;
    }

    public static String buildWith(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
