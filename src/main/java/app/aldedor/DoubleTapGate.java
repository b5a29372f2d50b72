/*
 * Counts taps and calls its callback's onDoubleTap each time the count exceeds threshold (1), then
 * starts counting again. With a null callback the tap is still counted and reset, but nothing is
 * notified.
 */
package app.aldedor;

import contracts.TapListener;

public class DoubleTapGate implements TapListener {

    private TapCallback callback;
    private final int limit = 4;
    private int threshold = 1;
    private int count = 0;

    public DoubleTapGate(TapCallback callback) {
        this.callback = callback;
    }

    private void fire() {
        notifyCallback();
    }

    private void notifyCallback() {
        if(callback != null) {
            callback.onDoubleTap();
        }
    }

    // Notifies the callback on every second tap
    @Override
    public void onTap() {
        count++;
        if(count > threshold) {
            fire();
            // Resetting here makes taps 3 and 4 form the next pair, rather than every tap after
            // the second firing.
            count = 0;
        }
    }
}
