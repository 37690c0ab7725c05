/*
 * Immutable pairing of an int code with a label.
 */
package scopes;

public final class NamedCode {
    public final int code;
    public final String label;

    public NamedCode(int i, String str) {
        this.code = i;
        this.label = str;
    }
}
