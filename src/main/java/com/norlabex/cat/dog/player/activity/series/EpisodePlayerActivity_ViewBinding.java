/*
 * Attaches the episode player activity's controls to its view fields and detaches them on
 * unbind(). Called with just the activity, the binding takes the window's decor view as the search
 * root and delegates to the two-argument constructor. That constructor finds each required view by
 * id and type and assigns it to the activity. unbind() clears the same twelve fields and refuses a
 * second call.
 */
package com.norlabex.cat.dog.player.activity.series;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlabex.cat.dog.player.R;

public class EpisodePlayerActivity_ViewBinding implements Unbinder {
  /**
   * References the activity while bindings are live. It is set to null by the first unbind(),
   * which marks the binding as spent.
   */
  private EpisodePlayerActivity target;

  @UiThread
  public EpisodePlayerActivity_ViewBinding(EpisodePlayerActivity target) {
    // The decor view is only a complete search root after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpisodePlayerActivity_ViewBinding(EpisodePlayerActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes findRequiredViewAsType throw. The quoted text
    // names the field in that exception.
    target.main_lay = Utils.findRequiredViewAsType(source, R.id.main_lay, "field 'main_lay'", ConstraintLayout.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_start_time = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'txt_start_time'", TextView.class);
    target.txt_end_time = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'txt_end_time'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    // The subtitle control comes from the view with id image_track. Renaming that id in the layout
    // breaks this lookup.
    target.image_subtitle = Utils.findRequiredViewAsType(source, R.id.image_track, "field 'image_subtitle'", ImageView.class);
    target.image_audio = Utils.findRequiredViewAsType(source, R.id.image_audio, "field 'image_audio'", ImageView.class);
    target.image_previous = Utils.findRequiredViewAsType(source, R.id.image_previous, "field 'image_previous'", ImageView.class);
    target.image_rewind = Utils.findRequiredViewAsType(source, R.id.image_rewind, "field 'image_rewind'", ImageView.class);
    target.image_next = Utils.findRequiredViewAsType(source, R.id.image_next, "field 'image_next'", ImageView.class);
    target.image_forward = Utils.findRequiredViewAsType(source, R.id.image_forward, "field 'image_forward'", ImageView.class);
    target.image_play = Utils.findRequiredViewAsType(source, R.id.image_play, "field 'image_play'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and then cleared. A repeated unbind() finds null and throws
    // IllegalStateException.
    EpisodePlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no views from the bound layout.
    target.main_lay = null;
    target.txt_name = null;
    target.txt_start_time = null;
    target.txt_end_time = null;
    target.seekBar = null;
    target.image_subtitle = null;
    target.image_audio = null;
    target.image_previous = null;
    target.image_rewind = null;
    target.image_next = null;
    target.image_forward = null;
    target.image_play = null;
  }
}
