/*
 * Keeps a shape array as given, with a size and a zero-filled float array both taken from
 * ShapeMath.capacity of that shape.
 */
package mtml;

public final class FeatureBuffer {
    public int[] intValues;
    public float[] floatValues;
    public int size;

    public FeatureBuffer(int[] v) {
        this.intValues = v;
        this.size = ShapeMath.capacity(v);
        this.floatValues = new float[this.size];
    }
}
