// Stand-in for the photo-editor SDK's ImageSourceView (not served): only the members this app calls.
package ly.img.android.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import ly.img.android.sdk.decoder.ImageSource;

public class ImageSourceView extends ImageView {

    public ImageSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageSource(ImageSource source) {
        if (source == null) {
            setImageDrawable(null);
        } else {
            setImageResource(source.getResourceId());
        }
    }
}
