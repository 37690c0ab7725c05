/*
 * Describes a model by name, URI, checksum, version and weights, all fixed at construction. The
 * callback, file and completion runnable start null and are set later.
 */
package mtml;

import java.io.File;

public final class ModelDescriptor {
    public final String checksum;
    public ModelLoadCallback callback;
    public File file;
    public Runnable completion;
    public final String name;
    public final String uri;
    public final float[] weights;
    public final int version;

    public ModelDescriptor(String name, String uri, String checksum, int version, float[] weights) {
        this.name = name;
        this.uri = uri;
        this.checksum = checksum;
        this.version = version;
        this.weights = weights;
    }
}
