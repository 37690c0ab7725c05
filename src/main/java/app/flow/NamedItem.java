/*
 * Node that also exposes a single accessor for its string name.
 */
package app.flow;

import app.model.Node;

public interface NamedItem extends Node {
    String getName();
}
