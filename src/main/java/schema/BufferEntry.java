/*
 * One Buffer of a TFLite model: its data bytes are the vector at slot 4.
 */
package schema;

import java.nio.ByteBuffer;

public class BufferEntry extends Table {
    public BufferEntry(int position) {
        this.position = position;
    }

    public void attach(int position, ByteBuffer buffer) {
        init(position, buffer);
    }
}
