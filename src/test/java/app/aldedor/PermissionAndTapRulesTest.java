/*
 * Pins two rules behind MainActivity's helpers: which permission results count as granted, and how
 * often the tap gate fires.
 */
package app.aldedor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import contracts.PermissionChecker;

@RunWith(RobolectricTestRunner.class)
public class PermissionAndTapRulesTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    @Test
    public void permissionResultIsGrantedOnlyWhenEveryPermissionOfRequest3000Is() {
        List<String> results = new ArrayList<>();
        // Robolectric supplies a real Activity, so the helper can be built off-device.
        PermissionHelper helper = new PermissionHelper(Robolectric.buildActivity(Activity.class).get());
        helper.setCallback(new PermissionChecker.PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                results.add("granted " + requestCode);
            }

            @Override
            public void onPermissionsDenied(int requestCode) {
                results.add("denied " + requestCode);
            }
        });
        String[] two = {"a", "b"};

        // Code 42 produces no callback at all, so nothing is recorded for it.
        helper.onRequestPermissionsResult(42, two, new int[]{GRANTED, GRANTED});
        // A denied entry in either position counts as denied for the whole request.
        helper.onRequestPermissionsResult(3000, two, new int[]{GRANTED, DENIED});
        helper.onRequestPermissionsResult(3000, two, new int[]{DENIED, GRANTED});
        // An empty result array also counts as denied, not granted.
        helper.onRequestPermissionsResult(3000, two, new int[0]);
        helper.onRequestPermissionsResult(3000, two, new int[]{GRANTED, GRANTED});

        // Of the five calls, only the last, with code 3000 and every entry granted, is reported as
        // granted.
        assertEquals(List.of("denied 3000", "denied 3000", "denied 3000", "granted 3000"), results);
    }

    @Test
    public void doubleTapGateFiresOnEverySecondTapOnly() {
        // A one-element array lets the lambda change the count.
        int[] fired = {0};
        DoubleTapGate gate = new DoubleTapGate(() -> fired[0]++);
        List<Integer> afterEachTap = new ArrayList<>();
        for (int tap = 0; tap < 5; tap++) {
            gate.onTap();
            afterEachTap.add(fired[0]);
        }
        // Fires after taps 2 and 4; taps 1, 3 and 5 leave the count unchanged.
        assertEquals(List.of(0, 1, 1, 2, 2), afterEachTap);
    }
}
