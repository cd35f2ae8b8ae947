/*
 * Decodes an InputStream source through Downsampler, making sure the data reaches it as a
 * RecyclableBufferedInputStream. A pooled h3.d_2 wraps that stream, and an h_2 wraps the catcher
 * and is what the Downsampler reads. The a_2 callbacks let the Downsampler widen the buffer mark
 * and, after decoding, rethrow any IOException the catcher recorded.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import h3.h_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Queue;

import l2.e_2;

import n2.i_2;

public class c_2 implements e_2 {
    public final Downsampler a;

    public final o2.b_2 b;

    public c_2(Downsampler downsampler, o2.b_2 arrayPool) {
        this.a = downsampler;
        this.b = arrayPool;
    }

    @Override
    public boolean a(Object source, l2.d_2 options) {
        // Accepts every source; the only failure is a NullPointerException when no Downsampler was
        // supplied.
        Objects.requireNonNull(a);
        return true;
    }

    @Override
    public i_2 b(Object source, int width, int height,
                              l2.d_2 options)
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
        Queue<h3.d_2> queue = h3.d_2.g;
        h3.d_2 exceptionCatcher;
        // The queue is a static shared by all callers, so polling happens under its lock; an empty
        // queue yields null and a new catcher is made.
        synchronized (queue) {
            exceptionCatcher = queue.poll();
        }
        if (exceptionCatcher == null) {
            exceptionCatcher = new h3.d_2();
        }
        exceptionCatcher.e = bufferedStream;

        h_2 invalidatingStream = new h_2(exceptionCatcher);

        a_2 callbacks = new a_2(bufferedStream, exceptionCatcher);
        try {
            return a.b(invalidatingStream, width, height, options, callbacks);
        } finally {
            // Runs whether decoding returns or throws, so c() on the catcher and d() on an owned
            // wrapper always run.
            exceptionCatcher.c();
            if (ownsBufferedStream) {
                bufferedStream.d();
            }
        }
    }

    public static class a_2 implements Downsampler.DecodeCallbacks {
        public final RecyclableBufferedInputStream a;
        public final h3.d_2 b;

        public a_2(RecyclableBufferedInputStream stream, h3.d_2 exceptionCatcher) {
            this.a = stream;
            this.b = exceptionCatcher;
        }

        @Override
        public void a() {
            RecyclableBufferedInputStream stream = a;
            // Let the mark cover the whole buffer.
            synchronized (stream) {
                stream.g = stream.e.length;
            }
        }

        @Override
        public void b(o2.c_2 bitmapPool, Bitmap downsampled) {
            IOException e = b.f;
            // A recorded read error takes precedence over a decoded result: the bitmap, if any, is
            // passed to bitmapPool.e and the IOException propagates.
            if (e != null) {
                if (downsampled != null) {
                    bitmapPool.e(downsampled);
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
