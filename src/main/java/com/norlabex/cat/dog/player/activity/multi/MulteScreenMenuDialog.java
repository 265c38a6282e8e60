/*
 * Builds a four-button menu from two flags kept in the fragment's arguments by newInstance, so
 * they are restored with the fragment. Each button dismisses the dialog first and then calls the
 * listener set through setMultiScreenMenuListenerListener. The flags handed back are the values
 * read when the view was created, not a changed state.
 */
package com.norlabex.cat.dog.player.activity.multi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.norlabex.cat.dog.player.R;

/**
 * Menu of one multi-screen tile. soundFlag true means the tile is audible; each button dismisses
 * the dialog and reports the flags as they were when it opened.
 */
public class MulteScreenMenuDialog extends DialogFragment {

    private MultiScreenMenuListener listener;

    /**
     * Use this factory rather than the constructor, since only it fills the arguments that
     * onCreateView requires.
     */
    public static MulteScreenMenuDialog newInstance(boolean isPlaying, boolean soundFlag) {
        MulteScreenMenuDialog fragment = new MulteScreenMenuDialog();
        Bundle args = new Bundle();
        args.putBoolean("is_playing", isPlaying);
        args.putBoolean("sound_flag", soundFlag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set before a button is tapped: the click handlers call the listener without a null
     * check.
     */
    public void setMultiScreenMenuListenerListener(MultiScreenMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_multi_screen_menu, container, false);
        final boolean isPlaying = requireArguments().getBoolean("is_playing");
        final boolean soundFlag = requireArguments().getBoolean("sound_flag");
        Button sound = view.findViewById(R.id.btnSound);
        Button playPause = view.findViewById(R.id.btnPlayPause);
        // Labels name the action a tap will take: an audible tile offers "Sound off", a playing
        // one "Pause".
        sound.setText(soundFlag ? "Sound off" : "Sound on");
        playPause.setText(isPlaying ? "Pause" : "Play");
        sound.setOnClickListener(v -> {
            dismiss();
            // Passes the flag as it was when the menu opened, so true here means the tile was
            // audible then.
            listener.onSoundMute(soundFlag);
        });
        playPause.setOnClickListener(v -> {
            dismiss();
            listener.onPlayPause(isPlaying);
        });
        view.findViewById(R.id.btnPlus).setOnClickListener(v -> {
            dismiss();
            listener.onPlus();
        });
        view.findViewById(R.id.btnFullScreen).setOnClickListener(v -> {
            dismiss();
            listener.onFullScreen();
        });
        return view;
    }

    public interface MultiScreenMenuListener {
        void onSoundMute(boolean mute);

        void onPlayPause(boolean play);

        void onPlus();

        void onFullScreen();
    }
}
