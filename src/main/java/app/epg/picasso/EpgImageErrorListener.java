/*
 * Logs each failed Picasso image load under the EPGUtil tag, using only the exception's message.
 * The Picasso instance and the image uri are ignored.
 */
package app.epg.picasso;

import android.net.Uri;
import android.util.Log;

import com.squareup.picasso.Picasso;

public final class EpgImageErrorListener implements Picasso.Listener {
    public static final EpgImageErrorListener INSTANCE = new EpgImageErrorListener();

    @Override
    public final void onImageLoadFailed(Picasso picasso, Uri uri, Exception exc) {
        Log.e("EPGUtil", exc.getMessage());
    }
}
