// Stand-in for Play services' Priority check (compile-only: MultiAdapter's location call).
package V0;

public final class e_2 {
    public static void a(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }
}
