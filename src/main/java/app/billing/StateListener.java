/*
 * Declares a pair of callbacks, onOpen and onClose, with no logic.
 */
package app.billing;

public interface StateListener {
    void onOpen();
    void onClose();
}
