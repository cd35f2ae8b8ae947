/*
 * A table of a FlatBuffers buffer (little-endian): finds its fields through the vtable, follows
 * offsets and reads vectors and strings, the way the generated schema classes do.
 */
package schema;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Table {
    public ByteBuffer buffer;
    /** Absolute position of the table in buffer. */
    public int position;

    /** Offset of the field whose vtable slot is vtableOffset, relative to position; 0 when absent. */
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** Follows the offset stored at the absolute position offset. */
    public int indirect(int offset) {
        return offset + buffer.getInt(offset);
    }

    /** Absolute position of the first element of the vector in the field at offset. */
    public int vector(int offset) {
        offset += position;
        return offset + buffer.getInt(offset) + 4;
    }

    /** Element count of the vector in the field at offset. */
    public int vectorLength(int offset) {
        offset += position;
        return buffer.getInt(offset + buffer.getInt(offset));
    }

    /** The UTF-8 string referenced from the absolute position offset. */
    public String string(int offset) {
        offset += buffer.getInt(offset);
        byte[] bytes = new byte[buffer.getInt(offset)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.get(offset + 4 + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The table referenced from the vector element at index of the field at offset, or null. */
    public Table table(int offset, int index) {
        int fieldOffset = offset(offset);
        if (fieldOffset == 0) {
            return null;
        }
        Table table = new Table();
        table.init(indirect(vector(fieldOffset) + index * 4), buffer);
        return table;
    }

    public void init(int position, ByteBuffer buffer) {
        this.position = position;
        this.buffer = buffer;
    }

    /** The root table of buffer, whose offset is stored at the buffer's position. */
    public static <T extends Table> T root(ByteBuffer buffer, T table) {
        buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        table.init(buffer.getInt(buffer.position()) + buffer.position(), buffer);
        return table;
    }
}
