/*
 * A single callback that receives a Future through futureIsNow.
 */
package discovery;

import java.util.concurrent.Future;

public interface FutureCompletionListener {
    void futureIsNow(Future future);
}
