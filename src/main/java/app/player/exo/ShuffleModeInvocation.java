package app.player.exo;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;

/**
 * Captures the new shuffle flag, so every listener it is invoked on receives the same value.
 */
public final class ShuffleModeInvocation implements BasePlayer.ListenerInvocation {

    public final boolean shuffleModeEnabled;

    public ShuffleModeInvocation(boolean shuffleModeEnabled) {
        this.shuffleModeEnabled = shuffleModeEnabled;
    }

    @Override
    public void invokeListener(Player.EventListener listener) {
        listener.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

}
