package app.player.exo;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

import java.util.concurrent.TimeoutException;

/**
 * Same shape as the release timeout, but reports that setting foreground mode timed out. Holds no
 * state, so one INSTANCE serves all listeners.
 */
public final class ForegroundTimeoutInvocation
        implements BasePlayer.ListenerInvocation {
    public static final ForegroundTimeoutInvocation INSTANCE = new ForegroundTimeoutInvocation();

    @Override
    public final void invokeListener(Player.EventListener listener) {
        listener.onPlayerError(ExoPlaybackException.createForTimeout(new TimeoutException("Setting foreground mode timed out."),
                2));
    }
}
