/*
 * Callback that receives a File; each implementation decides what to do with it.
 */
package app.events;

import java.io.File;

public interface FileConsumer {
    void accept(File file);
}
