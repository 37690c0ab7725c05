/*
 * A marker type that adds nothing to Future beyond its own name.
 */
package discovery;

import java.util.concurrent.Future;

public interface PendingResult extends Future {}
