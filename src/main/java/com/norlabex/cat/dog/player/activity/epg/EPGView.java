/*
 * Shows a programme guide in one of two layouts, chosen when inflation finishes: a leanback grid
 * on television devices, or a separate EPG widget otherwise. On the television path, setBaseTime
 * fixes a time window starting on a whole local hour, labels it, and places a current-time marker
 * that re-checks itself every second. setEPGAdapter then rebuilds the grid adapter for that
 * window. Left and right keys shift the window by one hour when the selected programme reaches its
 * edge, then rebuild the adapter. Clicks, selections and long presses from both layouts go to one
 * performActionOnEvent listener.
 */
package com.norlabex.cat.dog.player.activity.epg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.EPG;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.EPGClickListener;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.EpgKeypadListener;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.misc.EPGDataImpl;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.LiveChannelWithEpgModel;
import com.norlabex.cat.dog.player.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EPGView extends FrameLayout {

    /**
     * Evaluates to 4,500,000 ms, which is 75 minutes, so EPG_TOTAL_TIME is 9,000,000 ms or 150
     * minutes. That total is the span handed to the adapter and the range in which the time marker
     * is shown.
     */
    private static final long EPG_HALF_TIME = 60 * 60 * 1250;
    private static final long EPG_TOTAL_TIME = EPG_HALF_TIME * 2;
    public Context context;
    /**
     * Starts as true and is only settled in onFinishInflate. It decides which set of view fields
     * below is ever assigned: the grid fields on television, mobile_epg otherwise.
     */
    private boolean tvOS = true;

    private List<LiveChannelWithEpgModel> channel_list;

    private View current_time_view;

    private TextView tv_day;
    private TextView[] tv_mEpgTime = new TextView[5];

    /**
     * Together with lastClickedChannelPosition, this remembers the previous grid click. A second
     * click on the same event uid in the same row is reported as a double click.
     */
    private EPGEvent lastClickedEPGEvent;
    private EPGEvent currentSelectedEPGEvent;

    private VerticalGridView tv_live_vertical_grid;//TV
    private View previousSelectedChannelView;

    /**
     * Zero means no window has been set yet. setBaseTime uses that to snap to the current hour on
     * its first call and to add offsets afterwards.
     */
    private long mEpgStartTime = 0;
    private long epgCurCenterTime = 0;

    /**
     * Updated by the grid's selection listener and passed into every rebuilt adapter, so the
     * focused row survives a window shift.
     */
    public int currentSelectedChannelPosition = 0;
    public int lastClickedChannelPosition = 0;

    private Handler current_time_view_handler = new Handler();
    private performActionOnEvent listener;

    private EPG mobile_epg;//mobile.

    public EPGView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public EPGView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EPGView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting tick, so the marker is no longer updated once the view has left
        // the window.
        current_time_view_handler.removeCallbacks(timeTickRunnable);
    }

    @Override
    public void onFinishInflate() {

        super.onFinishInflate();

        // The layout is chosen once here. Later calls rely on the matching fields having been
        // bound on this path.
        tvOS = Utils.checkIsTelevision(context);

        Log.e("tvos1234_", String.valueOf(tvOS));

        View epg_view;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        if (tvOS) {

            // Inflated without attaching and added explicitly below. The text views are bound
            // before setBaseTime(0), because that call writes the day and hour labels.
            epg_view = inflater.inflate(R.layout.layout_epg_tvos, this, false);

            current_time_view = epg_view.findViewById(R.id.current_time_view);

            tv_day = epg_view.findViewById(R.id.day);

            tv_mEpgTime[0] = epg_view.findViewById(R.id.text1);
            tv_mEpgTime[1] = epg_view.findViewById(R.id.text2);
            tv_mEpgTime[2] = epg_view.findViewById(R.id.text3);
            tv_mEpgTime[3] = epg_view.findViewById(R.id.text4);
            tv_mEpgTime[4] = epg_view.findViewById(R.id.text5);

            tv_live_vertical_grid = epg_view.findViewById(R.id.live_vertical_grid);
            addView(epg_view);

            // On television this builds the first window, at the start of the current local hour.
            // The mobile path never calls setBaseTime, and current_time_view and tv_day stay
            // unassigned there.
            setBaseTime(0);
        } else {

            epg_view = inflater.inflate(R.layout.layout_epg_mobile, this, false);

            mobile_epg = epg_view.findViewById(R.id.epg_mobile);

            addView(epg_view);
        }

    }

    private void calculateCurrentTimeViewPosition() {

        // The marker is shown only while now lies strictly inside the window [start, start + 150
        // min]. Outside it, the tick stops and the marker is hidden.
        if (System.currentTimeMillis() > mEpgStartTime && System.currentTimeMillis() < mEpgStartTime + EPG_TOTAL_TIME) {

            current_time_view.setVisibility(VISIBLE);

            final float timeDiffWithMiliSeconds = System.currentTimeMillis() - mEpgStartTime;

            final float timeDiffInHours = timeDiffWithMiliSeconds / (3600 * 1000);

            // The adapter's channel width is used here as the pixel distance for one hour.
            // Example: 45 minutes after the start with a width of 400 gives 0.75 × 400 = 300 px.
            int distance_between_two_timeTexts = EpgTVAdapter.getChannelWidth(context);

            float finalHour = timeDiffInHours * distance_between_two_timeTexts;

            int finalMargin = (int) finalHour;

            RelativeLayout.LayoutParams res = new RelativeLayout.LayoutParams(2, -1);// 设置宽高
            // The marker is offset past the channel-name column, so the elapsed-time margin is
            // measured from the start of the programme area.
            res.setMargins(((int) context.getResources().getDimension(R.dimen.epg_grid_channel_layout_width)) + finalMargin, 0, 0, 0);
            current_time_view.setLayoutParams(res);

            // Removing before posting keeps at most one pending tick, even when setBaseTime also
            // calls this method.
            current_time_view_handler.removeCallbacks(timeTickRunnable);
            current_time_view_handler.postDelayed(timeTickRunnable, 1000);

        } else {

            current_time_view_handler.removeCallbacks(timeTickRunnable);
            current_time_view.setVisibility(GONE);
        }

    }

    /**
     * Maps the mobile widget's callbacks onto the shared listener. A click becomes onDoubleClick
     * and a selection becomes onClick; channel clicks are ignored.
     */
    public EPGClickListener epgClickListener = new EPGClickListener() {

        @Override
        public void onEventClicked(int channelPos, int programPos, EPGEvent epgEvent) {

            if (listener != null) {
                listener.onDoubleClick(channelPos, epgEvent);
            }

        }

        @Override
        public void onChannelClicked(int channelPos, Channel channel) {

        }

        @Override
        public void onResetButtonClicked() {
            if (mobile_epg != null) {
                // Asks the widget to recalculate and redraw, passing true here versus false on the
                // initial load in setEpgList.
                mobile_epg.recalculateAndRedraw(true);
            }
        }

        @Override
        public void onEventSelected(int channelPosition, int programPosition, EPGEvent epgEvent) {

            Log.e("click1234_", "onEventSelected");

            Log.e("onEventSelected", channelPosition + "--" + programPosition + "--" +epgEvent);

            if (listener != null) {

                listener.onClick(channelPosition, epgEvent);

            }

        }

        @Override
        public void onLongClicked(int channelPosition) {
            if (listener != null) {
                listener.onLongClick(channelPosition);
            }
        }
    };

    /**
     * Keypad callbacks from the mobile widget. A first click becomes onClick, a later click on the
     * programme becomes onDoubleClick, and a focus move becomes onSelected.
     */
    public EpgKeypadListener epgKeypadListener = new EpgKeypadListener() {
        @Override
        public void onEpgClicked(EPGEvent epgEvent, int channelPosition, int programPosition) {

            if (listener != null) {
                listener.onDoubleClick(channelPosition, epgEvent);
            }

        }

        @Override
        public void onEpgSelected(EPGEvent epgEvent, int channelPosition, int programPosition) {

            if (listener != null) {
                listener.onSelected(channelPosition, epgEvent);
            }

        }

        @Override
        public void onEpgFirstClicked(EPGEvent epgEvent, int channelPosition, int programPosition) {

            if (listener != null) {
                listener.onClick(channelPosition, epgEvent);
            }

        }
    };

    /**
     * The argument is a millisecond offset. Callers pass ±3600000 or position *
     * 3600000. The first call ignores it and snaps to the start of the current hour: for example,
     * 10:47:12 becomes 10:00:00.
     */
    private void setBaseTime(long offsetMillis) {

        if (mEpgStartTime == 0) {
            long curTime = System.currentTimeMillis();
            // Subtracting the local-time remainder modulo one hour lands on a whole hour in the
            // default time zone, not in UTC.
            mEpgStartTime = curTime - (curTime + TimeZone.getDefault().getOffset(curTime)) % 3600000;
            epgCurCenterTime = curTime;

        } else {
            // Callers pass ±3,600,000 ms from the arrow keys, or position × 3,600,000 ms from the
            // adapter's scroll callback.
            mEpgStartTime = mEpgStartTime + offsetMillis;
        }

        SimpleDateFormat mDayFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        SimpleDateFormat dfTime = new SimpleDateFormat("HH:mm", Locale.US);
        SimpleDateFormat amFormat = null;
        if (!DateFormat.is24HourFormat(context)) {
            // The 12-hour formats use the default locale. The am/pm marker is lowercased and
            // appended without a space, for example 10:30 followed by pm.
            dfTime = new SimpleDateFormat("hh:mm");
            amFormat = new SimpleDateFormat("a");
        }

        // Called after the start time changes, so the marker is repositioned, or hidden, for the
        // new window.
        calculateCurrentTimeViewPosition();

        tv_day.setText(mDayFormat.format(new Date(mEpgStartTime)));

        for (int i = 0; tv_mEpgTime.length > i; i++) {
            // The five labels are 30 minutes apart. A start of 10:00 gives 10:00, 10:30, 11:00,
            // 11:30 and 12:00.
            Date d = new Date(30 * 60000 * i + mEpgStartTime);

            if (amFormat != null) {
                tv_mEpgTime[i].setText(dfTime.format(d) + amFormat.format(d).toLowerCase());
            } else {
                tv_mEpgTime[i].setText(dfTime.format(d));
            }

        }

    }

    /**
     * Implemented by the host and set through setOnActionListener. Every callback here is skipped
     * while that listener is null.
     */
    public interface performActionOnEvent {
        void onClick(int channelPos, EPGEvent epgEvent);

        void onDoubleClick(int channelPos, EPGEvent epgEvent);

        void onSelected(int channelPos, EPGEvent epgEvent);

        void onLongClick(int channelPos);
    }

    /**
     * Re-runs the marker placement. That method posts this runnable again one second later while
     * now is still inside the window.
     */
    public Runnable timeTickRunnable = new Runnable() {
        @Override
        public void run() {
            calculateCurrentTimeViewPosition();
        }
    };

    /**
     * A new adapter is built on every call: on load, after a scroll and after an arrow-key shift.
     * A null list leaves the current adapter in place.
     */
    private void setEPGAdapter(List<LiveChannelWithEpgModel> models) {

        if (models != null) {
            EpgTVAdapter channelsAdapter = new EpgTVAdapter(
                    context,
                    models,
                    mEpgStartTime,
                    mEpgStartTime + EPG_TOTAL_TIME,
                    currentSelectedEPGEvent,
                    currentSelectedChannelPosition,
                    new EpgTVAdapter.adapterInterface() {
                        @Override
                        public void onClick(Channel channel, EPGEvent epg_event, int position) {

                            // The first click in a row and event is reported as onClick and
                            // remembered. A repeat on the same uid and row is reported as
                            // onDoubleClick. It is not cleared afterwards, so further repeats stay
                            // double clicks.
                            if (lastClickedEPGEvent != null && lastClickedEPGEvent.getUid() == epg_event.getUid() && position == lastClickedChannelPosition) {

                                if (listener != null) {
                                    listener.onDoubleClick(position, epg_event);
                                }

                            } else {

                                if (listener != null) {

                                    // The click is recorded only when a listener is set, so clicks
                                    // made with no listener do not count toward a double click.
                                    lastClickedEPGEvent = epg_event;
                                    lastClickedChannelPosition = position;
                                    listener.onClick(position, epg_event);

                                }

                            }

                        }

                        @Override
                        public void onLongClick(int position) {

                            if (listener != null) {
                                listener.onLongClick(position);
                            }

                        }

                        @Override
                        public void onScroll(int position) {
                            // Moves the window by whole hours and then rebuilds, so the new
                            // adapter gets the new start and end.
                            setBaseTime(position * 60 * 60 * 1000);

                            setEPGAdapter(channel_list);
                        }

                        @SuppressLint("LongLogTag")
                        @Override
                        public void onSelect(Channel channel, EPGEvent epg_event, int position) {

                            // The very first selection is reported as a click and seeds the
                            // double-click state. Every later selection is reported through
                            // onSelected.
                            if (currentSelectedEPGEvent == null) {

                                if (listener != null) {
                                    listener.onClick(position, epg_event);
                                    lastClickedEPGEvent = epg_event;
                                    lastClickedChannelPosition = position;
                                }

                            } else {

                                if (listener != null) {
                                    listener.onSelected(position, epg_event);
                                }

                            }
                            currentSelectedEPGEvent = epg_event;


                        }
                    });

            tv_live_vertical_grid.setAdapter(channelsAdapter);
            // Restores the remembered row after the adapter is replaced.
            tv_live_vertical_grid.setSelectedPosition(currentSelectedChannelPosition);


            tv_live_vertical_grid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {

                @SuppressLint("LongLogTag")
                @Override
                public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                    super.onChildViewHolderSelected(parent, child, position, subposition);

                    currentSelectedChannelPosition = position;

                    if (previousSelectedChannelView != null) {
                        previousSelectedChannelView.setSelected(false);
                    }

                    // This cast assumes every holder comes from EpgTVAdapter.ChannelViewHolder. Only
                    // one channel row is marked selected at a time.
                    previousSelectedChannelView = ((EpgTVAdapter.ChannelViewHolder) child).ll_epg_channel_view;
                    previousSelectedChannelView.setSelected(true);

                }

            });

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            // On a non-television device this case, and the left case, fall through to default and
            // return false.
            case KeyEvent.KEYCODE_DPAD_RIGHT:

                if (tvOS) {

                    // True only when the window actually moved. Only then is the adapter rebuilt
                    // and the key consumed; otherwise the key is left for normal focus movement.
                    boolean isAdd = setCustomCenterTime(false, true);

                    if (isAdd) {
                        setEPGAdapter(channel_list);
                    }

                    return isAdd;
                }


            case KeyEvent.KEYCODE_DPAD_LEFT:

                if (tvOS) {
                    boolean isReduce = setCustomCenterTime(true, false);

                    if (isReduce) {
                        setEPGAdapter(channel_list);
                    }

                    return isReduce;
                }

            default:
                return false;
        }

    }

    /**
     * Finds the row whose stream id matches the given model. If none matches, it falls back to row
     * 0.
     */
    public void selectCurrentSelected(LiveChannelWithEpgModel mLiveChannelWithEPG) {

        if (channel_list != null) {

            if (mLiveChannelWithEPG != null) {

                int c_position = -1;

                for (int i = 0; i < channel_list.size(); i++) {
                    final LiveChannelWithEpgModel model = channel_list.get(i);
                    if (mLiveChannelWithEPG.getLiveTVModel().getStream_id() == model.getLiveTVModel().getStream_id()) {
                        c_position = i;
                        break;
                    }
                }

                if (c_position == -1) {
                    c_position = 0;
                }

                if (tvOS) {
                    tv_live_vertical_grid.setSelectedPosition(c_position);
                } else {
                    // The mobile path also reports the widget's current programme as a click,
                    // whereas the television path only moves the grid selection.
                    mobile_epg.selectCurrentChannel(c_position);
                    if (listener != null) {
                        listener.onClick(c_position, mobile_epg.currentProgram);
                    }
                }

            }

        }
    }

    /**
     * Shifts the window by one hour when the selected event's edge reaches the window edge.
     * Backward applies when the event starts at or before the window start, and forward when it
     * ends at or after the window end. The backward check is made first, so it wins if both flags
     * are true. With no selected event, the window stays put and the method returns false.
     */
    public boolean setCustomCenterTime(boolean isNeedReduced, boolean isNeedAdd) {

        if (isNeedReduced) {

            if (currentSelectedEPGEvent != null) {

                final long startTime = currentSelectedEPGEvent.getStart_time();

                if (startTime <= mEpgStartTime) {
                    setBaseTime(-3600000);
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }

        } else if (isNeedAdd) {

            if (currentSelectedEPGEvent != null) {

                final long endTime = currentSelectedEPGEvent.getEnd_time();

                if (endTime >= (mEpgStartTime + EPG_TOTAL_TIME)) {
                    setBaseTime(3600000);
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * Keeps the list so scrolls and key shifts can rebuild from it. On mobile, the listeners are
     * attached again on every call.
     */
    public void setEpgList(List<LiveChannelWithEpgModel> channel_list) {

        this.channel_list = channel_list;

        if (tvOS) {
            setEPGAdapter(channel_list);
        } else {

            mobile_epg.setEPGData(new EPGDataImpl(channel_list), true);
            mobile_epg.recalculateAndRedraw(false);
            mobile_epg.setEPGClickListener(epgClickListener);
            mobile_epg.setEPGKeyPadListener(epgKeypadListener);

        }

    }

    public void setOnActionListener(performActionOnEvent listener) {
        this.listener = listener;
    }
}
