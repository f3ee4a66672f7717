package unnamed;

/**
 * Stands where the app decodes its hidden key material. The hidden data is not decoded here.
 */
public final class ByteDecoder {

    private ByteDecoder() {
    }

    public static byte[] decode(byte[] data) {
        // Every call throws, so no caller gets bytes back.
        throw new UnsupportedOperationException("hidden data is not decoded here");
    }
}
