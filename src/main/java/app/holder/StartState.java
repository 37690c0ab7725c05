/*
 * Stateless marker whose only state is its fixed "Start" string; share INSTANCE.
 */
package app.holder;

public final class StartState {
    public static final StartState INSTANCE = new StartState();

    public final String toString() {
        return "Start";
    }
}
