// Stand-in for AndroidX's SavedStateRegistryController (R8 name a0.e_2): holds the registry as c_2.
package a0;

public final class e_2 {
    public final d_2 c_2 = new d_2();
}
