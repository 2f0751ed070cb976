// Stand-in for GMS's parcel-helper class (R8 name P0.a_2) whose static MultiAdapter reads.
package P0;

public final class a_2 {
    public static int a;
}
