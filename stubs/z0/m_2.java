// Stand-in for GMS Cloud Messaging's direct executor (R8 name z0.m_2.d).
package z0;

import java.util.concurrent.Executor;

public final class m_2 {
    public static final Executor d = Runnable::run;
}
