/*
 * Shows the current time as hours and minutes, redrawn once per second while the view is attached
 * to a window. The pattern follows the system 12/24-hour setting and is chosen again whenever a
 * Settings.System change is observed. A ticker posted on a Handler updates the text and
 * reschedules itself until onDetachedFromWindow sets the stop flag, removes the pending tick and
 * unregisters the observer. Reattaching clears the flag, registers a new observer if needed and
 * restarts the ticker.
 */
package com.pingan.project.lib_oa.sign.tabsign.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.DigitalClock;

import java.util.Calendar;

public class MyDigitalClock extends DigitalClock {


    /**
     * A single instance is reused for every tick and reset to the current time before each format.
     */
    Calendar mCalendar;
    String mFormat;
    private MyDigitalClock.FormatChangeObserver mFormatChangeObserver;

    private Runnable mTicker;
    private Handler mHandler;

    private boolean mTickerStopped = false;

    private static final String m12 = "h:mm";
    private static final String m24 = "k:mm";

    public MyDigitalClock(Context context) {
        super(context);
        initClock(context);
    }

    public MyDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }


    private boolean get24HourMode() {
        return DateFormat.is24HourFormat(getContext());
    }

    private void initClock(Context context) {
        context.getResources();

        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        mFormatChangeObserver = new FormatChangeObserver();
        // Watches all system settings and their descendants, so any settings change, not only the
        // time format, calls setFormat.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mFormatChangeObserver);

        setFormat();
    }

    private void setFormat() {
        if (get24HourMode()) {
            mFormat = m24;
        } else {
            mFormat = m12;
        }
    }

    private class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // The new pattern is only picked up by the next tick, at most a second later.
            setFormat();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        mTickerStopped = false;
        super.onAttachedToWindow();
        // The observer is null only after a detach, so a reattached clock registers again. On
        // first attach, initClock has already registered it.
        if (mFormatChangeObserver == null) {
            mFormatChangeObserver = new FormatChangeObserver();
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, mFormatChangeObserver);
            setFormat();
        }
        mHandler = new Handler();

        /**
         * requests a tick on the next hard-second boundary
         */
        mTicker = new Runnable() {
            public void run() {
                if (mTickerStopped) return;
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(mFormat, mCalendar));
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Schedules the next tick on the next whole second of uptime: a now of 12345 gives
                // 12345 + 655 = 13000.
                long next = now + (1000 - now % 1000);
                mHandler.postAtTime(mTicker, next);
            }
        };
        // The first tick runs at once, so the text is set on attach rather than a second later.
        mTicker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The ticker checks this flag and stops rescheduling. A tick already posted is removed.
        mTickerStopped = true;
        mHandler.removeCallbacks(mTicker);
        if (mFormatChangeObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
            mFormatChangeObserver = null;
        }
    }
}
