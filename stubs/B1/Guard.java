// Stand-in for R8's string helpers under B1: h joins three strings; o is a removed cast check.
package B1;

public final class Guard {
    public static String h(String first, String second, String third) {
        return first + second + third;
    }

    public static void o(Object item) {
    }
}
