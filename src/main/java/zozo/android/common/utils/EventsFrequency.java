/*
 * Counts occurrences of a named event in default shared preferences and reports every frequency-th
 * one. The counter cycles modulo frequency and is saved with each record, so the cycle survives
 * restarts.
 */
package zozo.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class EventsFrequency {

    private final SharedPreferences pref;
    private final String eventName;
    private final int frequency;
    private int eventsSince;
    private boolean noEventsYet;

    public EventsFrequency(Context ctx, String eventName, int frequency) {
        this.pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        this.eventName= eventName + "EventsFrequency";
        this.frequency = frequency;
        this.eventsSince = pref.getInt(this.eventName, 0);
        this.noEventsYet = pref.getBoolean(this.eventName+"noEventsYet", true);
        Log.i("EventsFrequency", "eventSince loaded: "+this.eventsSince);
    }

    public boolean record() {
        this.inc();
        Log.i("EventsFrequency", "eventsSince= "+this.eventsSince+" frequency="+this.frequency);
        return this.isTime();
    }

    public boolean isTime() {
        // The flag stops the initial stored 0 from counting as a hit before any event has been
        // recorded.
        return !noEventsYet && (this.eventsSince == 0);
    }

    private void inc() {
        noEventsYet = false;
        // With frequency 3 the counter goes 1, 2, 0, so the third, sixth and every later multiple
        // of three returns true.
        this.eventsSince = (this.eventsSince+1) % this.frequency;

        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(this.eventName, this.eventsSince);
        edit.putBoolean(this.eventName+"noEventsYet", noEventsYet);
        edit.commit();
    }
}
