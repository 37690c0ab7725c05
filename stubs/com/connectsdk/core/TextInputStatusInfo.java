// Replacement for Connect SDK (not served by any registry): written from the app's callers, not from the SDK's source.
package com.connectsdk.core;

/** State of the TV's text field: whether one has the focus. */
public class TextInputStatusInfo {
    private final boolean focused;

    public TextInputStatusInfo(boolean focused) {
        this.focused = focused;
    }

    public boolean isFocused() {
        return focused;
    }
}
