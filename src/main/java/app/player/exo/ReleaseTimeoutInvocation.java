package app.player.exo;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.concurrent.TimeoutException;

/**
 * Holds no state, so one INSTANCE tells every listener that player release timed out, delivered as
 * a playback error.
 */
public final class ReleaseTimeoutInvocation implements BasePlayer.ListenerInvocation {
    public static final ReleaseTimeoutInvocation INSTANCE = new ReleaseTimeoutInvocation();

    @Override
    public final void invokeListener(Player.EventListener listener) {
        listener.onPlayerError(ExoPlaybackException.createForTimeout(new TimeoutException("Player release timed out."),
                1));
    }
}
