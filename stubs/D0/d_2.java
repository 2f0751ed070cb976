// Stand-in for Play services' telemetry configuration holder (compile-only: MultiAdapter.getInstance's target).
package D0;

public final class d_2 {
}
