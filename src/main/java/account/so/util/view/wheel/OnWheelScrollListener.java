/*
 * Notified when a wheel starts and finishes a scroll gesture.
 */
package account.so.util.view.wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
