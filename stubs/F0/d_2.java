// Stand-in for GMS's telemetry logging client (R8 name F0.d_2); like its base it has no connected service.
package F0;

public class d_2 extends com.google.android.gms.common.internal.a_2 {
}
