// Stand-in for GMS Cloud Messaging's retry continuation (R8 name z0.b_2.e): the task is passed on as it is.
package z0;

public final class b_2 implements Z0.a_2 {
    public static final b_2 e = new b_2();

    @Override
    public Object b(Z0.p_2 task) {
        return task;
    }
}
