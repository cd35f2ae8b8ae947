/*
 * Lists the stored files of a ZIP archive held in a BufferSource: reads the end of central
 * directory record, then each central directory entry, and keeps where each file's data starts
 * and how long it is.
 */
package archive;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipException;

public class ZipArchive {
    private static final int END_OF_CENTRAL_DIRECTORY = 0x06054b50;
    private static final int CENTRAL_DIRECTORY_ENTRY = 0x02014b50;
    private static final int LOCAL_FILE_HEADER = 0x04034b50;

    /** File name to {data offset, data size}, in central directory order. */
    public final Map<String, long[]> entries;

    private ZipArchive(Map<String, long[]> entries) {
        this.entries = entries;
    }

    public static ZipArchive open(BufferSource source) throws ZipException {
        ByteBuffer buffer = source.buffer;
        int end = findEndOfCentralDirectory(buffer);
        int count = buffer.getShort(end + 10) & 0xffff;
        long directory = buffer.getInt(end + 16) & 0xffffffffL;
        Map<String, long[]> entries = new LinkedHashMap<>();
        int position = (int) directory;
        for (int i = 0; i < count; i++) {
            if (position + 46 > buffer.limit() || buffer.getInt(position) != CENTRAL_DIRECTORY_ENTRY) {
                throw new ZipException("Invalid central directory entry");
            }
            long size = buffer.getInt(position + 20) & 0xffffffffL;
            int nameLength = buffer.getShort(position + 28) & 0xffff;
            int extraLength = buffer.getShort(position + 30) & 0xffff;
            int commentLength = buffer.getShort(position + 32) & 0xffff;
            int local = buffer.getInt(position + 42);
            String name = read(buffer, position + 46, nameLength);
            if (local < 0 || local + 30 > buffer.limit() || buffer.getInt(local) != LOCAL_FILE_HEADER) {
                throw new ZipException("Invalid local file header of " + name);
            }
            long dataStart = local + 30L + (buffer.getShort(local + 26) & 0xffff) + (buffer.getShort(local + 28) & 0xffff);
            entries.put(name, new long[] {dataStart, size});
            position += 46 + nameLength + extraLength + commentLength;
        }
        return new ZipArchive(entries);
    }

    /** Scans back from the end, past a comment of at most 65535 bytes, for the record. */
    private static int findEndOfCentralDirectory(ByteBuffer buffer) throws ZipException {
        int last = buffer.limit() - 22;
        for (int position = last; position >= 0 && position >= last - 0xffff; position--) {
            if (buffer.getInt(position) == END_OF_CENTRAL_DIRECTORY) {
                return position;
            }
        }
        throw new ZipException("The archive is not a ZIP archive.");
    }

    private static String read(ByteBuffer buffer, int position, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = buffer.get(position + i);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
