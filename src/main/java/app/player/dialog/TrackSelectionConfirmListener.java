/*
 * Applies the choices made in a TrackSelectionDialog to a DefaultTrackSelector when the dialog's
 * button is pressed. onClick starts from the parameters captured at construction, rewrites each
 * renderer's disabled flag and override from the dialog, and then hands the result to the
 * selector.
 */
package app.player.dialog;

import android.content.DialogInterface;

import com.norlabex.cat.dog.player.players.TrackSelectionDialog;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.List;

public final class TrackSelectionConfirmListener implements DialogInterface.OnClickListener {
    public final DefaultTrackSelector.Parameters parameters;
    public final MappingTrackSelector.MappedTrackInfo trackInfo;
    public final TrackSelectionDialog dialog;
    public final DefaultTrackSelector trackSelector;

    public TrackSelectionConfirmListener(DefaultTrackSelector.Parameters parameters,
                                         MappingTrackSelector.MappedTrackInfo trackInfo,
                                         TrackSelectionDialog dialog,
                                         DefaultTrackSelector trackSelector) {
        this.parameters = parameters;
        this.trackInfo = trackInfo;
        this.dialog = dialog;
        this.trackSelector = trackSelector;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();
        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            // Old overrides are cleared first, so a renderer with no override in the dialog ends
            // up with none; the disabled flag is copied for every renderer index.
            builder.clearSelectionOverrides(i).setRendererDisabled(i, dialog.getIsDisabled(i));
            List<DefaultTrackSelector.SelectionOverride> overrides = dialog.getOverrides(i);
            if (!overrides.isEmpty()) {
                // Only the first override is applied: if renderer 1 has two entries, the second is
                // ignored.
                builder.setSelectionOverride(i, trackInfo.getTrackGroups(i),
                        overrides.get(0));
            }
        }
        trackSelector.setParameters(builder);
    }
}
