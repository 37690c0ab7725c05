/*
 * A remote call run against the given call arguments, which returns its result.
 */
package app.discovery;

import player.thrift.PlayerCallArgs;

public interface Command {
    Object execute(PlayerCallArgs args);
}
