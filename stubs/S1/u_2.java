// Stand-in for Play Billing's ConsumeParams (R8 name S1.u_2); a is the purchase token.
package S1;

public final class u_2 {
    public String a;
}
