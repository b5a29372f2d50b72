package app.aldedor;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * Stands for the device's equalizer, which Robolectric's shadow answers only with its band count:
 * a plain 5-band equalizer with a level range of -1500 to 1500 millibels, every band at 0 until
 * set. Registered for every run in robolectric.properties.
 */
@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {
    private static final int[] CENTER_MILLIHERTZ = {60000, 230000, 910000, 3600000, 14000000};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
        ByteBuffer value;
        switch (key.getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putShort((short) -1500).putShort((short) 1500);
                break;
            case Equalizer.PARAM_BAND_LEVEL:
                value = ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort((short) 0);
                break;
            case Equalizer.PARAM_CENTER_FREQ:
                value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(CENTER_MILLIHERTZ[key.getInt(4)]);
                break;
            default:
                return super.getDefaultParameter(parameter);
        }
        value.flip();
        return Optional.of(value);
    }
}
