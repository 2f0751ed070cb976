// Stand-in for ActionMenuView's OnMenuItemClickListener (R8 name i.m_2); none of its members is called.
package i;

public interface m_2 {
}
