// Plain stand-in for the Samsung multiscreen SDK (a device library, not served by any registry): written from the app's callers.
package com.samsung.multiscreen;

import android.content.Context;

/**
 * Plain stand-in for the Samsung multiscreen SDK (a device library): the search for TVs. The
 * callers only stop it; this stand-in never searches.
 */
public class Search {
    static Search instance;

    private final Context context;
    private boolean searching;

    Search(Context context) {
        this.context = context;
    }

    /** Returns whether a search was running. */
    public synchronized boolean stop() {
        boolean wasSearching = searching;
        searching = false;
        return wasSearching;
    }
}
