// Stand-in for R8's string-concatenation helper (R8 name util.Guard).
package util;

public final class Guard {

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }
}
