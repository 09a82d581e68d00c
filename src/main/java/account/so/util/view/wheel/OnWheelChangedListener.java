/*
 * Notified when a wheel's selected value moves from oldValue to newValue.
 */
package account.so.util.view.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
