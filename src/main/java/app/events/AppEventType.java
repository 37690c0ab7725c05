/*
 * Two event categories, with ordinals 0 and 1 in declaration order.
 */
package app.events;

public enum AppEventType {
    MOBILE_INSTALL_EVENT,
    CUSTOM_APP_EVENTS;

    private AppEventType() {
    }
}
