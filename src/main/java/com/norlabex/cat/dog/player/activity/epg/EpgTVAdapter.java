/*
 * Builds the rows of a TV programme guide. Each row shows a channel's icon, name and favourite
 * mark beside a horizontal strip of programme cells covering the window from view_start_time to
 * view_end_time. onBindViewHolder fills the channel column and hands the strip to
 * addProgramsToEPG. That method picks the events overlapping the window and calls createEpgLayout
 * once per cell, adding placeholder cells for uncovered stretches. Cell widths are proportional to
 * duration, using getChannelWidth as pixels per hour, and taps, flings and restored selection are
 * forwarded to the optional adapterInterface listener.
 */
package com.norlabex.cat.dog.player.activity.epg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.LiveChannelWithEpgModel;
import com.squareup.picasso.Picasso;

import app.listener.epg.EpgClickListener;
import app.listener.epg.EpgFocusListener;
import app.listener.epg.EpgLongClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The context given to the constructor must be an Activity, since cell inflation and display
 * metrics are reached by casting it.
 */
public class EpgTVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public LayoutInflater inflater;
    /**
     * Row index and event whose cell should regain focus when that row is bound; the event is
     * matched by equal start and end times, not by identity.
     */
    public int selectedPosition;
    /**
     * Bounds of the visible guide window in milliseconds, fixed for the adapter's life; every row
     * is clipped to them.
     */
    private final long view_start_time;
    private final long view_end_time;
    public EPGEvent selectedEvent;

    /**
     * May be null; every callback is guarded, so cells then ignore taps, flings and selection.
     */
    public adapterInterface listener;
    /**
     * Each entry is one row, and its index is the position passed to createEpgLayout and the
     * listener callbacks.
     */
    public List<LiveChannelWithEpgModel> liveChannels;

    public EpgTVAdapter(Context ctx, List<LiveChannelWithEpgModel> liveChannels, long view_start_time, long view_end_time, EPGEvent selectedEvent, int selectedPosition, adapterInterface listener) {
        context = ctx;
        this.liveChannels = liveChannels;
        this.view_start_time = view_start_time;
        this.view_end_time = view_end_time;
        this.listener = listener;
        this.selectedEvent = selectedEvent;
        this.selectedPosition = selectedPosition;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends one cell for the interval mEpgStartTime to mEpgEndTime, which callers have already
     * clipped to the window. The cell keeps the event's own times for selection matching and
     * listeners, while its width comes from the clipped interval.
     */
    @SuppressLint("LongLogTag")
    private void createEpgLayout(LinearLayout horizontal_relative_view, Context context, Channel mChannel, EPGEvent mEpg, long mEpgStartTime, long mEpgEndTime, int position) {
        // A null event means a gap in the schedule; it is drawn as a placeholder "no programme"
        // cell carrying the gap's own bounds.
        EPGEvent epg = mEpg == null ? NoItemEvent(mChannel, mEpgStartTime, mEpgEndTime) : mEpg;
        float mEpgWidthFactor = 0;
        // Duration in hours. A 30-minute cell gives 1,800,000 / 3,600,000 = 0.5; with a 1920-pixel
        // display and a 400-pixel channel column, getChannelWidth yields (1920 - 400) / 2.5 = 608
        // pixels per hour, so the cell is 304 pixels wide.
        mEpgWidthFactor = (mEpgEndTime - mEpgStartTime) / (60 * 60 * 1000F);
        int width = (int) (getChannelWidth(context) * mEpgWidthFactor);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.setMargins(0, 0, 3, 0);
        llp.gravity = Gravity.CENTER;

        // Inflated without a parent, so the layout params set next alone decide the cell's size.
        View epgView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_epg_cardview_epg_event_tvos, null);
        epgView.setLayoutParams(llp);

        TextView text = epgView.findViewById(R.id.text);
        ImageView img_rec = epgView.findViewById(R.id.img_rec);

        text.setText(epg.getProgramme_title());
        isShowRecordingRunning(mChannel, epg, img_rec);

        // Restores focus to the previously selected programme when its row is bound again, and
        // tells the listener about the stored event rather than this cell's copy.
        if (selectedPosition == position) {
            if (selectedEvent != null) {
                if (selectedEvent.getStart_time() == epg.getStart_time() && selectedEvent.getEnd_time() == epg.getEnd_time()) {
                    epgView.requestFocus();
                    if (listener != null)
                        listener.onSelect(mChannel, selectedEvent, position);
                }
            }
        }

        // Key and focus handling go to the shared listener classes, each given this adapter plus
        // the cell's row and, where needed, channel and event.
        epgView.setOnClickListener(new EpgClickListener(this, mChannel, epg, position));
        epgView.setOnLongClickListener(new EpgLongClickListener(this, position));
        epgView.setOnFocusChangeListener(new EpgFocusListener(this, mChannel, epg, position));
        // A GestureDetector claims each touch from its down event, so taps reach listener.onClick
        // through onClick and horizontal flings reach listener.onScroll through onCustomScroll.
        epgView.setOnTouchListener(new OnSwipeTouchListener(EpgTVAdapter.this.context) {
            @Override
            public void onClick() {
                super.onClick();
                if (listener != null)
                    listener.onClick(mChannel, epg, position);
            }

            @Override
            public void onCustomScroll(int direction) {
                super.onCustomScroll(direction);
                if (listener != null)
                    listener.onScroll(direction);
            }
        });
        horizontal_relative_view.addView(epgView);
    }


    /**
     * Placeholder for a gap, spanning exactly the gap bounds and titled with the localized
     * no-programme string.
     */
    private EPGEvent NoItemEvent(Channel channel, long startTime, long endTime) {
        EPGEvent epgEvent = new EPGEvent();
        epgEvent.setStart_time(startTime);
        epgEvent.setEnd_time(endTime);
        epgEvent.setProgramme_title(context.getString(R.string.str_epg_no_programme));
        epgEvent.setEpg_channel_id("" + channel.getCategory_id());
        return epgEvent;
    }

    /**
     * Pixel width of one hour of guide time: the display width minus the channel column, divided
     * by 2.5 and truncated, so about two and a half hours fit beside the channel column.
     */
    public static int getChannelWidth(Context mContext) {
        double width = getDisplayWidth(mContext) - (int) mContext.getResources().getDimension(R.dimen.epg_grid_channel_layout_width);
        width = width / 2.5;
        return (int) width;
    }

    /**
     * Full display width in pixels; mContext must be an Activity or the cast throws
     * ClassCastException.
     */
    public static int getDisplayWidth(Context mContext) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Turns raw touches into two hooks, onClick and onCustomScroll, which are empty here and
     * overridden by the anonymous subclass in createEpgLayout.
     */
    public class OnSwipeTouchListener implements View.OnTouchListener {

        private final GestureDetector gestureDetector;

        public OnSwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onTouch(final View view, final MotionEvent motionevent) {
            return gestureDetector.onTouchEvent(motionevent);
        }

        public void onClick() {
        }

        public void onCustomScroll(int direction) {
        }

        public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * Minimum horizontal travel in pixels and fling speed in pixels per second; a fling at
             * or below either value is ignored.
             */
            private static final int SWIPE_DISTANCE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            private GestureListener() {
            }

            /**
             * Returning true marks the down event as handled, which keeps it from the view's own
             * touch handling.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a horizontal fling past both thresholds scrolls the guide.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) <= Math.abs(e2.getY() - e1.getY())
                        || Math.abs(e2.getX() - e1.getX()) <= SWIPE_DISTANCE_THRESHOLD
                        || Math.abs(velocityX) <= SWIPE_VELOCITY_THRESHOLD) {
                    return false;
                }
                // -1 scrolls back, 1 scrolls forward, depending on the horizontal fling direction
                int isScrollRight = 1;
                // Worked case: dx = 150, dy = 40, velocityX = 900 passes every check above, and
                // the positive velocity gives -1; the same fling leftwards gives 1.
                if (velocityX > 0) {
                    isScrollRight = -1;
                }
                onCustomScroll(isScrollRight);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Fires when the finger lifts after a tap, without waiting to rule out a double
                // tap.
                onClick();

                return true;
            }
        }
    }

    /**
     * Hides the cell's recording icon from onPostExecute, which runs on the main thread after the
     * background step returns.
     */
    @SuppressLint("StaticFieldLeak")
    private void isShowRecordingRunning(Channel channel, EPGEvent epgEvent, ImageView img_rec) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            public void onPostExecute(Void param) {
                super.onPostExecute(param);

                img_rec.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Does the same for the channel column's recording icon in a bound row holder.
     */
    @SuppressLint("StaticFieldLeak")
    private void isChannelRecordingRunning(Channel channel, ChannelViewHolder holder) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            public void onPostExecute(Void param) {
                super.onPostExecute(param);

                ChannelViewHolder.getEpgImgRec(holder).setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Rebuilds one row's strip, leaving it untouched for a null model. Overlapping events are laid
     * out left to right, clipped at both window edges, with a placeholder cell for each uncovered
     * stretch. Gaps are measured against the preceding kept event, so epg_list is expected in
     * ascending start order.
     */
    public void addProgramsToEPG(LinearLayout horizontal_relative_view, Context context, LiveChannelWithEpgModel liveChannelWithEpgModel, long view_start_time, long view_end_time, int position) {
        if (liveChannelWithEpgModel != null) {

            List<EPGEvent> epg_list = liveChannelWithEpgModel.getEpg_list();

            Channel channel = liveChannelWithEpgModel.getLiveTVModel();
            List<EPGEvent> main_list = new ArrayList<>();
            List<Long> start_time_list = new ArrayList<>();
            // Rows are recycled, so cells from the previous binding must be cleared before new
            // ones are appended.
            horizontal_relative_view.removeAllViews();
            for (int i = 0; i < epg_list.size(); i++) {
                EPGEvent epg = epg_list.get(i);
                // Strict bounds: an event ending exactly at view_start_time or starting exactly at
                // view_end_time is dropped.
                if (epg.getEnd_time() > view_start_time && epg.getStart_time() < view_end_time) {
                    // An event whose start time was already seen is skipped, so the first such
                    // event in epg_list wins.
                    if (!start_time_list.contains(epg.getStart_time())) {
                        main_list.add(epg);
                        start_time_list.add(epg.getStart_time());
                    }
                }
            }


            if (main_list.size() > 0) {
                for (int i = 0; i < main_list.size(); i++) {
                    EPGEvent epg = main_list.get(i);
                    long mEpgStartTime = epg.getStart_time();
                    long mEpgEndTime = epg.getEnd_time();
                    // Clips only the drawn span; the event itself keeps its real times.
                    if (mEpgStartTime < view_start_time)
                        mEpgStartTime = view_start_time;
                    if (mEpgEndTime > view_end_time)
                        mEpgEndTime = view_end_time;
                    // Trace for window 10:00-12:00 with kept events 09:30-10:30 and 11:00-12:30.
                    // At i = 0 there is no leading gap, since 09:30 is not after 10:00, and the
                    // cell spans 10:00-10:30. At the last index a gap cell 10:30-11:00 is added,
                    // then 11:00-12:00, and no trailing gap, since 12:30 is not before 12:00.
                    if (i == 0) {
                        Log.e("final123_event", String.valueOf(epg.getStart_time()));
                        Log.e("final123_mEpgStartTime", String.valueOf(view_start_time));
                        if (epg.getStart_time() > view_start_time) {
                            Log.e("final123_", "iffff");
                            createEpgLayout(horizontal_relative_view, context, channel, null, view_start_time, epg.getStart_time(), position);
                        }
                        createEpgLayout(horizontal_relative_view, context, channel, epg, mEpgStartTime, mEpgEndTime, position);
                        // A single kept event is both first and last, so its trailing gap is
                        // handled here because the last-index branch is never reached.
                        if (main_list.size() == 1 && epg.getEnd_time() < view_end_time) {
                            createEpgLayout(horizontal_relative_view, context, channel, null, epg.getEnd_time(), view_end_time, position);
                        }
                    } else if (i == main_list.size() - 1) {

                        // Gap between the previous kept event and this one, skipped when they
                        // touch or overlap.
                        if (main_list.get(i - 1).getEnd_time() < epg.getStart_time()) {
                            createEpgLayout(horizontal_relative_view, context, channel, null, main_list.get(i - 1).getEnd_time(), epg.getStart_time(), position);
                        }
                        createEpgLayout(horizontal_relative_view, context, channel, epg, mEpgStartTime, mEpgEndTime, position);
                        if (epg.getEnd_time() < view_end_time) {
                            Log.e("final123_", "else iffff");
                            createEpgLayout(horizontal_relative_view, context, channel, null, epg.getEnd_time(), view_end_time, position);
                        }
                    } else {
                        // Middle events add only the gap before themselves; the trailing gap is
                        // left to the last index.
                        EPGEvent beforeEpg = main_list.get(i - 1);
                        EPGEvent currentEpg = main_list.get(i);
                        if ((beforeEpg.getEnd_time()) < currentEpg.getStart_time()) {
                            Log.e("final123_", "else");
                            createEpgLayout(horizontal_relative_view, context, channel, null, beforeEpg.getEnd_time(), currentEpg.getStart_time(), position);
                        }

                        createEpgLayout(horizontal_relative_view, context, channel, epg, mEpgStartTime, mEpgEndTime, position);
                    }
                }

            } else {
                // No overlapping events, so one placeholder spans the whole window.
                createEpgLayout(horizontal_relative_view, context, channel, null, view_start_time, view_end_time, position);
            }
        }
    }

    /**
     * Looks up the row's views once per inflation; the static getters give the adapter access to
     * its private fields.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        private final TextView text_channel_name;
        public final LinearLayout ll_epg_channel_view;
        private final ImageView epg_channel_icon;
        private final ImageView epg_img_rec;
        private final ImageView epg_img_fav;
        private final ImageView epg_img_lock;
        private final LinearLayout horizontal_relative_view;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_epg_channel_view = itemView.findViewById(R.id.ll_epg_channel_view);
            text_channel_name = itemView.findViewById(R.id.text_channel_name);
            epg_channel_icon = itemView.findViewById(R.id.epg_channel_icon);
            epg_img_rec = itemView.findViewById(R.id.epg_img_rec);
            epg_img_fav = itemView.findViewById(R.id.epg_img_fav);
            epg_img_lock = itemView.findViewById(R.id.epg_img_lock);
            horizontal_relative_view = itemView.findViewById(R.id.horizontal_relative_view);
        }

        public static ImageView getEpgChannelIcon(ChannelViewHolder holder) {
            return holder.epg_channel_icon;
        }

        public static TextView getTextChannelName(ChannelViewHolder holder) {
            return holder.text_channel_name;
        }

        public static ImageView getEpgImgFav(ChannelViewHolder holder) {
            return holder.epg_img_fav;
        }

        public static ImageView getEpgImgLock(ChannelViewHolder holder) {
            return holder.epg_img_lock;
        }

        public static LinearLayout getHorizontalRelativeView(ChannelViewHolder holder) {
            return holder.horizontal_relative_view;
        }

        public static ImageView getEpgImgRec(ChannelViewHolder holder) {
            return holder.epg_img_rec;
        }
    }

    @Override
    public int getItemCount() {
        return liveChannels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // The cast is valid because onCreateViewHolder only ever creates ChannelViewHolder.
        ChannelViewHolder holder = (ChannelViewHolder) viewHolder;

        LiveChannelWithEpgModel liveChannelWithEpgModel = liveChannels.get(position);

        Channel channel = liveChannelWithEpgModel.getLiveTVModel();

        if (channel != null) {
            try {
                // Shows the TV drawable while loading or on failure; if the load call itself
                // throws, the same drawable is loaded directly.
                Picasso.get()
                        .load(channel.getStream_icon())
                        .placeholder(R.drawable.ic_smart_tv_svg)
                        .error(R.drawable.ic_smart_tv_svg)
                        .into(ChannelViewHolder.getEpgChannelIcon(holder));
            } catch (Exception e) {
                Picasso.get()
                        .load(R.drawable.ic_smart_tv_svg)
                        .placeholder(R.drawable.ic_smart_tv_svg)
                        .error(R.drawable.ic_smart_tv_svg)
                        .into(ChannelViewHolder.getEpgChannelIcon(holder));
            }
            ChannelViewHolder.getTextChannelName(holder).setText(channel.getName());
            isChannelRecordingRunning(channel, holder);

            // Set in both directions because holders are reused; the lock icon is always hidden.
            if (channel.isIs_favorite())
                ChannelViewHolder.getEpgImgFav(holder).setVisibility(View.VISIBLE);
            else
                ChannelViewHolder.getEpgImgFav(holder).setVisibility(View.GONE);

            ChannelViewHolder.getEpgImgLock(holder).setVisibility(View.GONE);

            // The row position passed here drives selection restoring and every listener callback
            // for this row's cells.
            addProgramsToEPG(ChannelViewHolder.getHorizontalRelativeView(holder), context, liveChannelWithEpgModel, view_start_time, view_end_time, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself.
        View channelRow = inflater.inflate(R.layout.layout_epg_cardview_tvos, parent, false);
        return new ChannelViewHolder(channelRow);
    }

    /**
     * Receives taps with the cell's channel and event, onSelect when a stored selection is focused
     * again, and onScroll with -1 or 1 from horizontal flings.
     */
    public interface adapterInterface {
        void onClick(Channel channel, EPGEvent epgEvent, int position);

        void onLongClick(int position);

        void onSelect(Channel channel, EPGEvent epgEvent, int position);

        void onScroll(int direction);
    }
}
