package images;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

/**
 * One image load through Glide. In backgroundMode the image is cropped to fill the whole view (a
 * background picture); otherwise it is fitted inside the view.
 */
public class ImageRequest {

    public final String url;
    public boolean backgroundMode;

    public ImageRequest(String url) {
        this.url = url;
    }

    public void into(ImageView view) {
        RequestBuilder<Drawable> request = Glide.with(view).load(url);
        (backgroundMode ? request.centerCrop() : request.fitCenter()).into(view);
    }
}
