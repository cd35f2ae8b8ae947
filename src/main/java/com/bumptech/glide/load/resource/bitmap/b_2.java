/*
 * Abstracts an image source that can report its format (b) and orientation (d), decode itself into
 * a Bitmap (a), and expose a hook c. b_3 reads from a ParcelFileDescriptor through a rewinder. It
 * goes back to that rewinder around every parser run, so each parser and the decode are not left
 * where an earlier read stopped. a_2 reads from an InputStream held by an InputStreamRewinder and
 * hands the parser loops to ImageHeaderParserUtils. Both keep the parser list and o2.b_2 array
 * pool they were built with for their whole life.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;

public interface b_2 {
    ImageHeaderParser.ImageType b() throws IOException;

    int d() throws IOException;

    Bitmap a(BitmapFactory.Options options) throws IOException;

    void c();

    final class b_3 implements b_2 {

        public final ArrayPool a;

        public final ParcelFileDescriptorRewinder c;

        public final List<ImageHeaderParser> b;

        public b_3(ParcelFileDescriptor file, List<ImageHeaderParser> parsers,
                ArrayPool arrayPool) {
            // Null arguments fail here with a NullPointerException instead of later inside a
            // parser loop.
            this.a = Objects.requireNonNull(arrayPool, "Argument must not be null");
            this.b = Objects.requireNonNull(parsers, "Argument must not be null");
            // The descriptor is wrapped once; every read below obtains it through this rewinder.
            this.c = new ParcelFileDescriptorRewinder(file);
        }

        @Override
        public ImageHeaderParser.ImageType b() throws IOException {
            List<ImageHeaderParser> parsers = b;
            ParcelFileDescriptorRewinder rewinder = c;
            ArrayPool arrayPool = a;
            // Parsers are tried in list order and the first definite answer wins; an empty list
            // returns UNKNOWN without opening any stream.
            for (int i = 0, size = parsers.size(); i < size; i++) {
                ImageHeaderParser parser = parsers.get(i);
                RecyclableBufferedInputStream stream = null;
                ImageHeaderParser.ImageType type;
                // Each parser reads a fresh stream; the descriptor is rewound afterwards.
                try {
                    // The buffered stream draws on the shared array pool and is closed in the
                    // finally block whatever the parser does.
                    stream = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    type = parser.getType(stream);
                } finally {
                    if (stream != null) {
                        try {
                            // A failure while closing is swallowed, so it cannot replace the type
                            // the parser produced or the exception it threw.
                            stream.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    // The returned descriptor is discarded; the call runs even if the parser
                    // throws, so the next parser or decode does not start where this one stopped.
                    rewinder.rewindAndGet();
                }
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        @Override
        public Bitmap a(BitmapFactory.Options options) throws IOException {
            // Decodes straight from the descriptor the rewinder returns; no parser stream or
            // pooled buffer is involved.
            return BitmapFactory.decodeFileDescriptor(c.rewindAndGet().getFileDescriptor(), null /*outPadding*/,
                    options);
        }

        @Override
        public void c() {
            // Do nothing.
        }

        @Override
        public int d() throws IOException {
            List<ImageHeaderParser> parsers = b;
            ParcelFileDescriptorRewinder rewinder = c;
            ArrayPool arrayPool = a;
            // Same loop shape as b(), with -1 as the no-answer value: if the first parser returns
            // -1 and the second 6, the result is 6; if all return -1 or the list is empty, the
            // result is -1.
            for (int i = 0, size = parsers.size(); i < size; i++) {
                ImageHeaderParser parser = parsers.get(i);
                RecyclableBufferedInputStream stream = null;
                int orientation;
                // Each parser reads a fresh stream; the descriptor is rewound afterwards.
                try {
                    stream = new RecyclableBufferedInputStream(
                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    orientation = parser.getOrientation(stream, arrayPool);
                } finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    // As in b(), this runs even when the parser throws, so the descriptor is not
                    // left mid-read.
                    rewinder.rewindAndGet();
                }
                if (orientation != -1) {
                    return orientation;
                }
            }
            return -1;
        }
    }

    final class a_2 implements b_2 {

        public final ArrayPool b;

        public final InputStreamRewinder a;

        public final List<ImageHeaderParser> c;

        public a_2(InputStream is, List<ImageHeaderParser> parsers, ArrayPool arrayPool) {
            this.b = Objects.requireNonNull(arrayPool, "Argument must not be null");
            this.c = Objects.requireNonNull(parsers, "Argument must not be null");
            // The same array pool goes to the rewinder and, through field b, to every parser call.
            a = new InputStreamRewinder(is, arrayPool);
        }

        @Override
        public ImageHeaderParser.ImageType b() throws IOException {
            // Each call asks the rewinder for its stream again instead of keeping one, because
            // b(), d() and a() all read that same stream.
            return ImageHeaderParserUtils.getType(c, a.rewindAndGet(), b);
        }

        @Override
        public Bitmap a(BitmapFactory.Options options) throws IOException {
            return BitmapFactory.decodeStream(a.rewindAndGet(), null /*outPadding*/, options);
        }

        @Override
        public void c() {
            // Asks the rewinder to let its buffered stream's mark cover the whole buffer, the same
            // adjustment c_2.a_2.onObtainBounds() makes.
            a.fixMarkLimits();
        }

        @Override
        public int d() throws IOException {
            return ImageHeaderParserUtils.getOrientation(c, a.rewindAndGet(), b);
        }
    }
}
