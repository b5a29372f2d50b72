/*
 * Receives single taps; an implementation calls TapCallback when its taps form a double tap.
 */
package contracts;

public interface TapListener {
    void onTap();

    interface TapCallback {
        void onDoubleTap();
    }
}
