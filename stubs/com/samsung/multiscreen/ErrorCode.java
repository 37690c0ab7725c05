// Plain stand-in for the Samsung multiscreen SDK (a device library, not served by any registry): written from the app's callers.
package com.samsung.multiscreen;

/**
 * Plain stand-in for the Samsung multiscreen SDK (a device library): a named player error with
 * its number.
 */
public class ErrorCode {
    private static final String[] NAMES = {
            "PLAYER_ERROR_UNKNOWN", "PLAYER_ERROR_INVALID_URI", "PLAYER_ERROR_NOT_AVAILABLE"
    };

    private final String name;
    private final int code;

    public ErrorCode(String name) {
        this.name = name;
        int index = java.util.Arrays.asList(NAMES).indexOf(name);
        this.code = index < 0 ? -1 : index;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
