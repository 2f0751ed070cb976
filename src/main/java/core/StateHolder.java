package core;

/**
 * BaseActivity's state slot (the field is declared; nothing fills it yet).
 */
public final class StateHolder {
}
