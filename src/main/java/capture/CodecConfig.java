/*
 * Holds a codec's MIME type, its name and two codec-specific data byte arrays.
 */
package capture;

public final class CodecConfig {
    public String mimeType;
    public String codecName;
    public byte[] csd0;
    public byte[] csd1;
}
