package unnamed;

/**
 * One step that transforms a block; the bitsliced classes mix their shared state instead of the
 * arrays.
 */
public interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
