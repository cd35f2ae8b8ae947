/*
 * Wraps a byte array as a loaded resource sized by the array length.
 */
package app.resource;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link LoadedResource} wrapping a byte array.
 */
public class ByteArrayResource implements Resource<byte[]> {
  public final byte[] data;

  public ByteArrayResource(byte[] data) {
    // Null fails here, so get and getSize never see null; the array is kept, not copied.
    this.data = Objects.requireNonNull(data, "Argument must not be null");
  }

  @Override
  public void recycle() {
    // Do nothing.
  }

  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @Override
  public byte[] get() {
    return data;
  }

  @Override
  public int getSize() {
    return data.length;
  }
}
