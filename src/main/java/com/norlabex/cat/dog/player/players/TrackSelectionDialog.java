/*
 * Built from a DefaultTrackSelector's current mapped tracks and parameters. The factory copies
 * each renderer's disabled flag and override into two sparse arrays, and the views in onCreateView
 * write the user's changes back into them. OK calls the confirm listener, which was created with
 * this dialog, the parameters, track info and selector. Instances must come from
 * createForTrackSelector, because onCreateView reads trackInfo and onClickListener, which only the
 * factory sets.
 */
package com.norlabex.cat.dog.player.players;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import app.player.dialog.DismissClickListener;
import app.player.dialog.TrackSelectionConfirmListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.util.Assertions;

import java.util.Collections;
import java.util.List;

/**
 * One track list per renderer that has tracks; OK applies the choices to the track selector,
 * cancel leaves it as it was.
 */
public final class TrackSelectionDialog extends DialogFragment {
    private final SparseBooleanArray disabled = new SparseBooleanArray();
    private final SparseArray<List<DefaultTrackSelector.SelectionOverride>> overrides = new SparseArray<>();
    private MappingTrackSelector.MappedTrackInfo trackInfo;
    private DialogInterface.OnClickListener onClickListener;

    public static TrackSelectionDialog createForTrackSelector(DefaultTrackSelector trackSelector) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        // checkNotNull throws if the selector has not mapped any tracks yet, so the dialog can
        // only be built once the player has tracks.
        MappingTrackSelector.MappedTrackInfo trackInfo = Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            dialog.disabled.put(i, parameters.getRendererDisabled(i));
            DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(i, trackInfo.getTrackGroups(i));
            if (override != null) {
                // Stored as a one-item list because TrackSelectionView takes a list of overrides;
                // renderers with no override get no entry and read back as an empty list.
                dialog.overrides.put(i, Collections.singletonList(override));
            }
        }
        dialog.trackInfo = trackInfo;
        dialog.onClickListener = new TrackSelectionConfirmListener(parameters, trackInfo, dialog, trackSelector);
        return dialog;
    }

    public boolean getIsDisabled(int rendererIndex) {
        // SparseBooleanArray returns false for a missing index, so an unknown renderer counts as
        // enabled.
        return disabled.get(rendererIndex);
    }

    public List<DefaultTrackSelector.SelectionOverride> getOverrides(int rendererIndex) {
        return overrides.get(rendererIndex, Collections.emptyList());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
            if (trackInfo.getTrackGroups(i).length == 0) {
                continue;
            }
            // A copy of the index that stays fixed for the lambda, because the loop variable i
            // changes.
            int rendererIndex = i;
            TrackSelectionView trackView = new TrackSelectionView(requireContext());
            // Each change in a view replaces that renderer's stored flag and override list;
            // nothing reaches the track selector until OK is pressed.
            trackView.init(trackInfo, i, getIsDisabled(i), getOverrides(i), null, (isDisabled, list) -> {
                disabled.put(rendererIndex, isDisabled);
                overrides.put(rendererIndex, list);
            });
            layout.addView(trackView);
        }
        Button cancelButton = new Button(requireContext());
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(new DismissClickListener(this));
        layout.addView(cancelButton);
        Button okButton = new Button(requireContext());
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(view -> {
            // Passing BUTTON_POSITIVE lets the listener act as if a standard dialog's OK had been
            // pressed.
            onClickListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
            dismiss();
        });
        layout.addView(okButton);
        // The ScrollView keeps every renderer's list reachable when the lists are long.
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(layout);
        return scrollView;
    }
}
