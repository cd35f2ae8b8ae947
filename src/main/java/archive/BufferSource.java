/*
 * The bytes of an archive held in a ByteBuffer, read by absolute position.
 */
package archive;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BufferSource {
    public final ByteBuffer buffer;

    public BufferSource(ByteBuffer buffer) {
        this.buffer = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
    }

    public long size() {
        return buffer.limit();
    }
}
