/*
 * Serves a ByteBuffer's contents as a MediaDataSource, reading from any position below the
 * buffer's limit.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class d_2 extends MediaDataSource {
    public final ByteBuffer e;

    public d_2(VideoDecoder.ByteBufferInitializer videoDecoderSource, ByteBuffer buffer) {
        this.e = buffer;
    }

    @Override
    public long getSize() {
        return e.limit();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= e.limit()) {
            return -1;
        }
        ((Buffer) e).position((int) position);
        // With limit 100, position 90 and size 32, ten bytes are copied and 10 returned.
        final int outputSize = Math.min(size, e.remaining());
        e.get(buffer, offset, outputSize);
        return outputSize;
    }

    @Override
    public void close() {
    }
}
