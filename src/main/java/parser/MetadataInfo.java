/*
 * Reads the TFLite metadata flatbuffer: the minimum parser version (slot 18) and the input and
 * output tensor metadata (slots 8 and 10) of its first subgraph metadata (slot 10).
 */
package parser;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import schema.Table;

public class MetadataInfo {
    public final String minParserVersion;
    public final List<Table> inputTensorMetadata;
    public final List<Table> outputTensorMetadata;

    /**
     * Throws IllegalArgumentException when the subgraph list is absent or empty, before any other
     * field is read. Only the first subgraph entry is used; any others are ignored.
     */
    public MetadataInfo(ByteBuffer buffer) {
        Table metadata = Table.root(buffer, new Table());
        // The code treats an offset of 0 as a field that is not present in the table.
        int subgraphsOffset = metadata.offset(10);
        if (subgraphsOffset == 0 || metadata.vectorLength(subgraphsOffset) == 0) {
            throw new IllegalArgumentException("The metadata flatbuffer does not contain any subgraph metadata.");
        }
        int versionOffset = metadata.offset(18);
        // The string is read at the field offset plus the table's position. vectorLength, by
        // contrast, is given the bare offset. minParserVersion stays null when the field is
        // absent.
        minParserVersion = versionOffset != 0 ? metadata.string(versionOffset + metadata.position) : null;
        Table subgraph = metadata.table(10, 0);
        inputTensorMetadata = entries(subgraph, 8);
        outputTensorMetadata = entries(subgraph, 10);
    }

    /**
     * Returns an empty list when the slot is absent, because offset != 0 is tested before
     * vectorLength is ever called. The vector length is read again on every pass of the loop.
     */
    private static List<Table> entries(Table table, int slot) {
        List<Table> entries = new ArrayList<>();
        int offset = table.offset(slot);
        for (int i = 0; offset != 0 && i < table.vectorLength(offset); i++) {
            entries.add(table.table(slot, i));
        }
        return entries;
    }
}
