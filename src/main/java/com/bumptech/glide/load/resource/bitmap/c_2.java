/*
 * Decodes an InputStream source through Downsampler, making sure the data reaches it as a
 * RecyclableBufferedInputStream. A pooled h3.d_2 wraps that stream, and an h_2 wraps the catcher
 * and is what the Downsampler reads. The a_2 callbacks let the Downsampler widen the buffer mark
 * and, after decoding, rethrow any IOException the catcher recorded.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;

import com.bumptech.glide.util.MarkEnforcingInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Queue;

import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class c_2 implements ResourceDecoder<Object, Bitmap> {
    public final Downsampler a;

    public final ArrayPool b;

    public c_2(Downsampler downsampler, ArrayPool arrayPool) {
        this.a = downsampler;
        this.b = arrayPool;
    }

    @Override
    public boolean handles(Object source, Options options) {
        // Accepts every source; the only failure is a NullPointerException when no Downsampler was
        // supplied.
        Objects.requireNonNull(a);
        return true;
    }

    @Override
    public Resource<Bitmap> decode(Object source, int width, int height,
                              Options options)
            throws IOException {
        // A source that is not an InputStream fails here with ClassCastException.
        InputStream stream = (InputStream) source;
        final RecyclableBufferedInputStream bufferedStream;
        final boolean ownsBufferedStream;
        // A stream that is already buffered is used as is and left to its owner; only a wrapper
        // created here gets d() in the finally block.
        if (stream instanceof RecyclableBufferedInputStream) {
            bufferedStream = (RecyclableBufferedInputStream) stream;
            ownsBufferedStream = false;
        } else {
            bufferedStream = new RecyclableBufferedInputStream(stream, b);
            ownsBufferedStream = true;
        }

        // Reuse a pooled exception catcher when one is available.
        ExceptionPassthroughInputStream exceptionCatcher = ExceptionPassthroughInputStream.obtain(bufferedStream);
        // The queue is a static shared by all callers, so polling happens under its lock; an empty
        // queue yields null and a new catcher is made.

        MarkEnforcingInputStream invalidatingStream = new MarkEnforcingInputStream(exceptionCatcher);

        a_2 callbacks = new a_2(bufferedStream, exceptionCatcher);
        try {
            return a.decode(invalidatingStream, width, height, options, callbacks);
        } finally {
            // Runs whether decoding returns or throws, so c() on the catcher and d() on an owned
            // wrapper always run.
            exceptionCatcher.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    public static class a_2 implements Downsampler.DecodeCallbacks {
        public final RecyclableBufferedInputStream a;
        public final ExceptionPassthroughInputStream b;

        public a_2(RecyclableBufferedInputStream stream, ExceptionPassthroughInputStream exceptionCatcher) {
            this.a = stream;
            this.b = exceptionCatcher;
        }

        @Override
        public void onObtainBounds() {
            RecyclableBufferedInputStream stream = a;
            // Let the mark cover the whole buffer.
            stream.fixMarkLimit();
        }

        @Override
        public void onDecodeComplete(BitmapPool bitmapPool, Bitmap downsampled) {
            IOException e = b.getException();
            // A recorded read error takes precedence over a decoded result: the bitmap, if any, is
            // passed to bitmapPool.e and the IOException propagates.
            if (e != null) {
                if (downsampled != null) {
                    bitmapPool.put(downsampled);
                }
                // sneakyThrow never returns; the throw keyword here only tells the compiler this
                // path ends.
                throw sneakyThrow(e);
            }
        }

        // Throws a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is erased at runtime, so the original checked exception is thrown unchanged
            // and unwrapped.
            throw (T) thrown;
        }
    }
}
