// Stand-in for Play services' Continuation (then(Task)).
package Z0;

public interface a_2 {
    Object b(p_2 task);
}
