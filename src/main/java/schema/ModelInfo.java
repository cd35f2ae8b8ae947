/*
 * Reads a TFLite model buffer: f is its Model table, g and h the input and output tensor tables
 * of its first subgraph.
 */
package schema;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ModelInfo {
    public final Object f;
    public final Object g;
    public final Object h;

    public ModelInfo(ByteBuffer buffer) {
        // A TFLite file carries the identifier "TFL3" right after the root offset.
        byte[] identifier = new byte[4];
        for (int i = 0; i < 4; i++) {
            identifier[i] = buffer.get(buffer.position() + 4 + i);
        }
        if (!"TFL3".equals(new String(identifier, StandardCharsets.US_ASCII))) {
            throw new IllegalArgumentException("The model is not a valid Flatbuffer buffer");
        }
        ModelTable model = Table.root(buffer, new ModelTable());
        f = model;
        Table subgraph = model.table(8, 0);
        g = tensors(subgraph, 6);
        h = tensors(subgraph, 8);
    }

    /** The tensors (slot 4) whose indices are listed in the int vector at slot of subgraph. */
    private static List<Table> tensors(Table subgraph, int slot) {
        List<Table> tensors = new ArrayList<>();
        int indicesOffset = subgraph == null ? 0 : subgraph.offset(slot);
        if (indicesOffset == 0) {
            return tensors;
        }
        int first = subgraph.vector(indicesOffset);
        for (int i = 0; i < subgraph.vectorLength(indicesOffset); i++) {
            tensors.add(subgraph.table(4, subgraph.buffer.getInt(first + i * 4)));
        }
        return tensors;
    }
}
