package app.player.exo;

import com.google.android.exoplayer2.StreamVolumeManager;

/**
 * Captures the manager, so the StreamVolumeManager call happens when the runnable runs rather than
 * when it is created.
 */
public final class VolumeUpdateRunnable implements Runnable {
    public final StreamVolumeManager volumeManager;

    public VolumeUpdateRunnable(StreamVolumeManager volumeManager) {
        this.volumeManager = volumeManager;
    }

    @Override
    public final void run() {
        StreamVolumeManager volumeManager = this.volumeManager;
        int intVolume = StreamVolumeManager.VolumeChangeReceiver.b;
        StreamVolumeManager.b(volumeManager);
    }
}
