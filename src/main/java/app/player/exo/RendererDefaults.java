/*
 * A static operating-rate setter for a Renderer that ignores both arguments and never throws,
 * despite its declaration.
 */
package app.player.exo;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Renderer;

public final class RendererDefaults {
    public static void setOperatingRate(Renderer renderer, float operatingRate) throws ExoPlaybackException {}
}
