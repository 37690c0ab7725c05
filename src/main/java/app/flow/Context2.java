/*
 * Interface joining the Declaration and Scoped traits, with getters for the store, clock,
 * configuration delegate and label item.
 */
package app.flow;

import app.dispatch2.TypedDelegate;
import app.model.Declaration;
import app.model.Scoped;
import app.store.Store;
import app.time.Clock;

public interface Context2 extends Declaration, Scoped {
    Store getStore();

    Clock getClock();

    TypedDelegate getConfig();

    NamedItem getLabel();
}
