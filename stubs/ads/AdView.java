package ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner, which no registry here serves: a plain box that keeps
 * the request it was given and shows no ad.
 */
public class AdView extends TextView {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public AdRequest getRequest() {
        return request;
    }
}
