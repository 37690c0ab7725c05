/*
 * Describes either a classified link, where the two-argument constructor fixes kind at 0, or a
 * message with a caller-given kind.
 */
package app.events;

public final class LinkClassification {
    public final int kind;
    public final boolean applink;
    public final String label;

    public LinkClassification(String deepLink, boolean isApplink) {
        this.kind = 0;
        this.label = deepLink;
        this.applink = isApplink;
    }

    public LinkClassification(int level, String message, boolean throwable) {
        this.kind = level;
        this.applink = throwable;
        this.label = message;
    }

    @Override
    public String toString() {
        // Only kind 0, from either constructor, is formatted: applink true with label x gives
        // Applink(x), false with a null label gives Unclassified; any other kind uses Object's
        // default text.
        if (this.kind != 0) {
            return super.toString();
        } else {
            String name = this.applink ? "Applink" : "Unclassified";
            return this.label != null ? name + "(" + this.label + ")" : name;
        }
    }
}
