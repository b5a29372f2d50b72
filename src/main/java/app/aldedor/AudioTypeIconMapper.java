/*
 * Sets an ImageView's icon from an AudioType's integer type code, through a stateless singleton
 * reached by its shared instance field. Codes 0 and 1 share one phone drawable, and codes 2
 * through 6 each map to their own drawable resource. Callers pass the Context used to resolve the
 * drawable.
 */
package app.aldedor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.quaririo.earextender.R;

public final class AudioTypeIconMapper {
    public static final AudioTypeIconMapper instance = new AudioTypeIconMapper();

    private AudioTypeIconMapper() {
    }

    public final void setAudioTypeIcon(Context context, ImageView imageView, AudioType audioType) {
        Drawable drawable = null;
        switch (audioType.getType()) {
            case 0:
            case 1:
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_phone);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_headset_mic_black_24dp);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_grain);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_voicemail);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_voice_type);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_camera_type);
                break;
            // Any code outside 0 to 6 returns before the view is touched, so the view keeps its
            // earlier image; for example, type 7 leaves the previous icon showing.
            default:
                return;
        }
        imageView.setImageDrawable(drawable);
    }
}
