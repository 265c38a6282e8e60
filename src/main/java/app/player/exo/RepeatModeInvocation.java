package app.player.exo;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;

/**
 * Carries one repeat mode value, passed unchanged to each listener it is invoked on.
 */
public final class RepeatModeInvocation implements BasePlayer.ListenerInvocation {
    public final int repeatMode;

    public RepeatModeInvocation(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void invokeListener(Player.EventListener listener) {
        listener.onRepeatModeChanged(repeatMode);
    }
}
