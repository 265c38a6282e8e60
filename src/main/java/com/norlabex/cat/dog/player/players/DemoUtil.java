/*
 * Builds ExoPlayer's renderer factory and hands out a single data source factory and a single
 * download tracker for the whole process, each created on first request.
 */
package com.norlabex.cat.dog.player.players;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class DemoUtil {
    private static DataSource.Factory dataSourceFactory;
    private static DownloadTracker downloadTracker;

    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionDecoders) {
        // Extension decoders are on in both cases; the flag only decides whether they are tried
        // before the platform decoders (PREFER) or after them (ON).
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(preferExtensionDecoders
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }

    /**
     * synchronized so that two threads calling at once cannot each build a factory; the
     * application context keeps the cached factory from holding on to an Activity.
     */
    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        if (dataSourceFactory == null) {
            dataSourceFactory = new DefaultDataSourceFactory(context.getApplicationContext(),
                    new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true));
        }
        return dataSourceFactory;
    }

    /**
     * Like the data source factory, this is created once under the class lock and then shared.
     */
    public static synchronized DownloadTracker getDownloadTracker(Context context) {
        if (downloadTracker == null) {
            downloadTracker = new DownloadTracker();
        }
        return downloadTracker;
    }
}
