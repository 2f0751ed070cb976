// Stand-in for Play Billing's BillingFlowParams (R8 name f0.c): the fields the inlined launch sets and reads.
package f0;

import java.util.ArrayList;

public final class c {
    public boolean a;
    /** obfuscated account id */
    public String b;
    /** obfuscated profile id */
    public String c;
    public G0.a_2 d;
    public com.google.android.gms.internal.play_billing.e_2 e;
    public ArrayList f;
    public boolean g;
}
