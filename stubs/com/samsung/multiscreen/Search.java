// Plain stand-in for the Samsung multiscreen SDK (a device library, not served by any registry): written from the app's callers.
package com.samsung.multiscreen;

/**
 * Plain stand-in for the Samsung multiscreen SDK (a device library): the search for TVs. The
 * callers only stop it, and this stand-in never starts one.
 */
public class Search {
    static Search instance;

    /** Returns whether a search was running. */
    public boolean stop() {
        return false;
    }
}
