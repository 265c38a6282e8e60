/*
 * Draws a four-day guide window centred on now and turns touch and D-pad input into selection.
 * Time maps to x through xOf and channels to y by index times rowHeight; scrollX and scrollY are
 * pixel offsets into that content, kept within maxScrollX and maxScrollY by clampScroll. The
 * selection is a channel index plus an event index into epgData.getEvents, mirrored by
 * currentProgram, and select scrolls to keep it visible. Callers set data with setEPGData and then
 * call recalculateAndRedraw, since timeLower stays 0 until then. Touches go through a
 * GestureDetector to EPGClickListener; keys go to EpgKeypadListener.
 */
package com.norlabex.cat.dog.player.activity.epg.epg_mobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Phone guide: a column of channel names and, beside it, one row of programme boxes per channel
 * laid out over time (one hour per hourWidth pixels), with a time bar on top and a line at now.
 */
public class EPG extends View {
    /**
     * One hour in milliseconds; every time here is a System.currentTimeMillis-style value.
     */
    private static final long HOUR = 3600000L;
    /**
     * Despite its name this is two days: 2 × 24 × 3600000 = 172800000 ms, the span on each side of
     * now.
     */
    private static final long DAYS = 2 * 24 * HOUR;

    /**
     * The selected event, or null when nothing is selected; read by callers to know the selection.
     */
    public EPGEvent currentProgram;

    private EPGData epgData;
    private EPGClickListener clickListener;
    private EpgKeypadListener keypadListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    /**
     * Pixel sizes fixed from dp in the constructor; gap is at least 1 px even on low densities.
     */
    private final int channelWidth, rowHeight, timeBarHeight, hourWidth, gap;
    /**
     * Bounds of the drawable time window, set by recalculateAndRedraw; x = 0 in content
     * coordinates is timeLower.
     */
    private long timeLower, timeUpper;
    /**
     * Content offsets in pixels, kept apart from View scrolling: the canvas itself never moves,
     * and drawing subtracts these by hand.
     */
    private int scrollX, scrollY;
    /**
     * -1 means no selection; otherwise both are indexes into epgData.
     */
    private int selectedChannel = -1, selectedEvent = -1;
    /**
     * True once Enter has been pressed on the current selection, so the next Enter counts as a
     * second press.
     */
    private boolean selectionClicked;

    public EPG(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at density 2 an hour is 440 px wide, a row 112 px tall and the channel column
        // 220 px.
        float density = getResources().getDisplayMetrics().density;
        channelWidth = (int) (110 * density);
        rowHeight = (int) (56 * density);
        timeBarHeight = (int) (32 * density);
        hourWidth = (int) (220 * density);
        gap = Math.max(1, (int) density);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        scroller = new OverScroller(context);
        setFocusable(true);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch halts any running fling so the content stops under the finger.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distance since the previous scroll event, positive when the
                // finger moves left or up, so adding them moves the content with the finger.
                moveBy((int) dx, (int) dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Velocities are negated because a leftward fling must raise scrollX; the bounds
                // keep the fling in range, and computeScroll applies its positions each frame.
                scroller.fling(scrollX, scrollY, (int) -vx, (int) -vy, 0, maxScrollX(), 0, maxScrollY());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press reports only the row, wherever along it the press lands; the time
                // bar gives -1 and is ignored.
                int channel = channelAt(e.getY());
                if (channel >= 0 && clickListener != null) {
                    clickListener.onLongClicked(channel);
                }
            }
        });
    }

    /**
     * With clearSelection false the old indexes are kept as they stand and now refer to the new
     * data; nothing is redrawn here.
     */
    public void setEPGData(EPGData epgData, boolean clearSelection) {
        this.epgData = epgData;
        if (clearSelection) {
            selectedChannel = -1;
            selectedEvent = -1;
            currentProgram = null;
        }
    }

    public void setEPGClickListener(EPGClickListener listener) {
        clickListener = listener;
    }

    public void setEPGKeyPadListener(EpgKeypadListener listener) {
        keypadListener = listener;
    }

    public void recalculateAndRedraw(boolean withAnimation) {
        long now = System.currentTimeMillis();
        // Rounds now down to a whole hour since the epoch and steps two days back; the window then
        // spans four days. Example: at 14:37 it starts at 14:00 two days earlier and ends at 14:00
        // two days ahead.
        timeLower = now - now % HOUR - DAYS;
        timeUpper = timeLower + 2 * DAYS;
        // Puts the left edge half an hour before now. Example at density 2 and 14:37: 14:07 is 48
        // h 07 min after timeLower, 48.117 × 440 ≈ 21171 px.
        int target = Math.max(0, xOf(now - HOUR / 2));
        if (withAnimation) {
            // The animated path moves only horizontally over 600 ms, and its target is clamped
            // frame by frame in computeScroll rather than up front.
            scroller.startScroll(scrollX, scrollY, target - scrollX, 0, 600);
            postInvalidateOnAnimation();
        } else {
            scrollX = target;
            clampScroll();
            invalidate();
        }
    }

    /**
     * Selects the event marked current in the given row, or the row's first event when none is;
     * with no data or a position at or past the channel count nothing changes.
     */
    public void selectCurrentChannel(int position) {
        if (!hasData() || position >= epgData.getChannelCount()) {
            return;
        }
        List<EPGEvent> events = epgData.getEvents(position);
        int index = 0;
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).isCurrent()) {
                index = i;
                break;
            }
        }
        select(position, index);
    }

    private boolean hasData() {
        return epgData != null && epgData.hasData();
    }

    private void select(int channel, int event) {
        List<EPGEvent> events = epgData.getEvents(channel);
        if (events.isEmpty()) {
            return;
        }
        // Clamps the event index, so -1 becomes 0 and an overlong index the last event; an empty
        // row returns earlier and leaves the selection unchanged.
        event = Math.max(0, Math.min(event, events.size() - 1));
        // The pressed state survives only when the same event is selected again; moving to any
        // other event resets it, so the next Enter is a first press.
        selectionClicked = channel == selectedChannel && event == selectedEvent && selectionClicked;
        selectedChannel = channel;
        selectedEvent = event;
        currentProgram = events.get(event);
        // Scrolls vertically just enough to show the whole row: a row above the view becomes the
        // top row, one below becomes the bottom row.
        int top = channel * rowHeight, visibleHeight = getHeight() - timeBarHeight;
        if (top < scrollY) {
            scrollY = top;
        } else if (top + rowHeight > scrollY + visibleHeight) {
            scrollY = top + rowHeight - visibleHeight;
        }
        int left = xOf(currentProgram.getStart_time()), visibleWidth = getWidth() - channelWidth;
        // Horizontally the event's start becomes the left edge only when it lies outside the
        // visible span; clampScroll then pulls that back within range.
        if (left < scrollX || left > scrollX + visibleWidth) {
            scrollX = left;
        }
        clampScroll();
        invalidate();
    }

    private void onTap(float x, float y) {
        int channel = channelAt(y);
        if (channel < 0 || clickListener == null) {
            return;
        }
        if (x < channelWidth) {
            clickListener.onChannelClicked(channel, epgData.getChannel(channel));
            return;
        }
        // Turns x back into time: drop the channel column, add scrollX, scale by HOUR / hourWidth.
        // Example at density 2: x = 440 with scrollX 0 is 220 px into the grid, half an hour after
        // timeLower.
        long time = timeLower + (long) ((x - channelWidth + scrollX) * HOUR / hourWidth);
        List<EPGEvent> events = epgData.getEvents(channel);
        for (int i = 0; i < events.size(); i++) {
            EPGEvent event = events.get(i);
            if (time >= event.getStart_time() && time < event.getEnd_time()) {
                // A tap on the already selected event is a click; a tap on any other event selects
                // it and reports that. A tap on a gap between events does nothing.
                if (channel == selectedChannel && i == selectedEvent) {
                    clickListener.onEventClicked(channel, i, event);
                } else {
                    select(channel, i);
                    clickListener.onEventSelected(channel, i, event);
                }
                return;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!hasData()) {
            return super.onKeyDown(keyCode, event);
        }
        if (selectedChannel < 0) {
            // With no selection, a key first selects the current event of row 0 and then applies
            // to it.
            selectCurrentChannel(0);
        }
        int channel = selectedChannel, index = selectedEvent;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                channel += keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : 1;
                if (channel < 0 || channel >= epgData.getChannelCount()) {
                    // Returning false at the first or last row leaves the key unhandled, so it can
                    // move focus elsewhere.
                    return false;
                }
                // Up and down keep the time position: the new row's event is the first that ends
                // after the later of the current event's start and the left-edge time; if none
                // does, the first event is taken.
                long time = Math.max(currentProgram.getStart_time(), timeLower + (long) scrollX * HOUR / hourWidth);
                List<EPGEvent> events = epgData.getEvents(channel);
                index = 0;
                for (int i = 0; i < events.size(); i++) {
                    if (events.get(i).getEnd_time() > time) {
                        index = i;
                        break;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                index += keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1;
                // Left and right step one event within the row and likewise stop unhandled at its
                // ends.
                if (index < 0 || index >= epgData.getEvents(channel).size()) {
                    return false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (keypadListener != null) {
                    // The first Enter on a selection calls onEpgFirstClicked, later ones
                    // onEpgClicked, until the selection moves.
                    if (selectionClicked) {
                        keypadListener.onEpgClicked(currentProgram, selectedChannel, selectedEvent);
                    } else {
                        keypadListener.onEpgFirstClicked(currentProgram, selectedChannel, selectedEvent);
                    }
                }
                selectionClicked = true;
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Every handled move goes through select, which clamps and scrolls, and then reports
        // onEpgSelected.
        select(channel, index);
        if (keypadListener != null) {
            keypadListener.onEpgSelected(currentProgram, selectedChannel, selectedEvent);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so the detector claims each gesture and its later events come here.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Runs each frame while a fling or animated scroll is active, requesting frames until the
        // scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollX = scroller.getCurrX();
            scrollY = scroller.getCurrY();
            clampScroll();
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize changes both scroll limits, so the offsets are clamped and the selection
        // re-selected to stay in view at the new size.
        clampScroll();
        if (selectedChannel >= 0) {
            select(selectedChannel, selectedEvent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(20, 24, 32));
        if (!hasData()) {
            return;
        }
        int width = getWidth(), height = getHeight();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Baseline that centres text in a row: ascent is negative, so (rowHeight − ascent −
        // descent) / 2 puts the glyphs' middle at the row's middle.
        float textOffset = (rowHeight - metrics.ascent - metrics.descent) / 2f;
        // Only rows from the one at scrollY to the one at the bottom edge are drawn; with no
        // channels last is -1 and the loop is skipped.
        int first = scrollY / rowHeight, last = Math.min(epgData.getChannelCount() - 1, (scrollY + height) / rowHeight);
        canvas.save();
        // Confines boxes and the now line to the grid area, so the time bar and channel column
        // stay clear for later.
        canvas.clipRect(channelWidth, timeBarHeight, width, height);
        for (int channel = first; channel <= last; channel++) {
            int top = timeBarHeight + channel * rowHeight - scrollY;
            List<EPGEvent> events = epgData.getEvents(channel);
            for (int i = 0; i < events.size(); i++) {
                EPGEvent event = events.get(i);
                int left = channelWidth + xOf(event.getStart_time()) - scrollX, right = channelWidth + xOf(event.getEnd_time()) - scrollX;
                // Boxes wholly left of the column or past the right edge are skipped.
                if (right < channelWidth || left > width) {
                    continue;
                }
                // The selected event, matched by reference with currentProgram, is blue; the
                // airing one is lighter than the rest.
                paint.setColor(event == currentProgram ? Color.rgb(30, 136, 229) : event.isCurrent() ? Color.rgb(58, 66, 84) : Color.rgb(40, 46, 58));
                canvas.drawRect(left + gap, top + gap, right - gap, top + rowHeight - gap, paint);
                canvas.save();
                // Each title is clipped to its own box so long titles do not spill into the next.
                canvas.clipRect(left + gap, top, right - gap, top + rowHeight);
                paint.setColor(Color.WHITE);
                String title = event.getProgramme_title() == null ? "" : event.getProgramme_title();
                // The title starts at the visible part of the box, so a box partly scrolled under
                // the column still shows its title at the grid's left edge.
                canvas.drawText(title, Math.max(left, channelWidth) + 8 * gap, top + textOffset, paint);
                canvas.restore();
            }
        }
        long now = System.currentTimeMillis();
        paint.setColor(Color.RED);
        int nowX = channelWidth + xOf(now) - scrollX;
        // The now line is drawn inside the grid clip, so it never covers the time bar or column.
        canvas.drawRect(nowX, timeBarHeight, nowX + 2 * gap, height, paint);
        canvas.restore();

        // The time bar and channel column are painted after the grid, covering anything beneath
        // them.
        paint.setColor(Color.rgb(28, 32, 42));
        canvas.drawRect(0, 0, width, timeBarHeight, paint);
        canvas.drawRect(0, timeBarHeight, channelWidth, height, paint);
        paint.setColor(Color.LTGRAY);
        // Starts at the left-edge time rounded down to a half-hour step from timeLower; as
        // timeLower is a whole hour, labels fall on :00 and :30. Example: at 48 h 07 min the first
        // label is at 48 h 00 min.
        for (long time = timeLower + (long) scrollX * HOUR / hourWidth / (HOUR / 2) * (HOUR / 2); time < timeUpper; time += HOUR / 2) {
            int x = channelWidth + xOf(time) - scrollX;
            if (x > width) {
                break;
            }
            // Labels left of the column are skipped but the loop continues; it stops at the first
            // label past the right edge.
            if (x >= channelWidth) {
                canvas.drawText(timeFormat.format(new Date(time)), x + 4 * gap, (timeBarHeight - metrics.ascent - metrics.descent) / 2f, paint);
            }
        }
        canvas.save();
        canvas.clipRect(0, timeBarHeight, channelWidth, height);
        for (int channel = first; channel <= last; channel++) {
            int top = timeBarHeight + channel * rowHeight - scrollY;
            // The selected row's channel name is drawn in the same blue as the selected event.
            paint.setColor(channel == selectedChannel ? Color.rgb(30, 136, 229) : Color.WHITE);
            String name = epgData.getChannel(channel).getName();
            canvas.drawText(name == null ? "" : name, 8 * gap, top + textOffset, paint);
        }
        canvas.restore();
    }

    private int xOf(long time) {
        // Offset from timeLower scaled by hourWidth / HOUR, multiplied in long before the int
        // cast. Example at 440 px per hour: 90 minutes give 660 px.
        return (int) ((time - timeLower) * hourWidth / HOUR);
    }

    private int channelAt(float y) {
        if (!hasData() || y < timeBarHeight) {
            return -1;
        }
        // Adding scrollY gives the content row rather than the screen row; rows past the last
        // channel yield -1.
        int channel = (int) ((y - timeBarHeight + scrollY) / rowHeight);
        return channel < epgData.getChannelCount() ? channel : -1;
    }

    private void moveBy(int x, int y) {
        scrollX += x;
        scrollY += y;
        clampScroll();
        invalidate();
    }

    private int maxScrollX() {
        // Content width is the whole window from timeLower to timeUpper, less the visible grid
        // width, never below 0.
        return Math.max(0, xOf(timeUpper) - (getWidth() - channelWidth));
    }

    private int maxScrollY() {
        // Content height is every row, less the visible grid height; without data it is 0.
        return hasData() ? Math.max(0, epgData.getChannelCount() * rowHeight - (getHeight() - timeBarHeight)) : 0;
    }

    private void clampScroll() {
        scrollX = Math.max(0, Math.min(scrollX, maxScrollX()));
        scrollY = Math.max(0, Math.min(scrollY, maxScrollY()));
    }
}
