// Stand-in for AndroidX EdgeToEdge on API 29 (R8 name androidx.activity.q_2).
package androidx.activity;

public class q_2 extends p_2 {
}
