// Stand-in for Play Billing's ProductDetailsResponseListener (R8 name f0.h_2).
package f0;

import java.util.ArrayList;

public interface h_2 {
    void c(d_2 result, ArrayList productDetails);
}
