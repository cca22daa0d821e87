/*
 * Layers a single in-memory window over a RandomAccessFile, so reads and writes go to a byte array
 * and reach the file only when the window is flushed. The window covers the file offsets from
 * bufferStart to bufferEnd. seek realigns it to a 64 KiB boundary and refills it, while read and
 * write copy through it and move the logical position, which can run ahead of the real file
 * pointer kept in filePosition. Writes mark the window dirty, and flushBuffer writes the bytes
 * from bufferStart up to position. sync adds a forced write to storage.
 */
package com.galvafen.sdk.widget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public final class BufferedRandomAccessFile extends RandomAccessFile {
  static final int BLOCK_SIZE = 16;
  /**
   * Smallest buffer length; resetBuffer never allocates less than this.
   */
  public static final int BUFFER_SIZE = 65536;
  // Clears the low 16 bits, aligning a position down to a buffer boundary
  static final long BLOCK_MASK = -65536L;

  /**
   * Set by every write; means the window holds bytes the file does not have yet.
   */
  private boolean dirty;
  /**
   * Set by writes and cleared only by sync, so sync skips the force call when nothing was written
   * since the last one.
   */
  private boolean needsSync;
  private boolean endOfFile;

  /**
   * Logical offset to read or write next; it can differ from the real file pointer.
   */
  private long position;

  private byte[] buffer;

  /**
   * File offset of buffer[0]; bufferEnd is one past the last valid byte and bufferLimit one past
   * the buffer's capacity.
   */
  private long bufferStart;
  private long bufferEnd;
  private long bufferLimit;
  /**
   * Where the underlying file pointer really is, tracked so needless super.seek calls are skipped.
   */
  private long filePosition;

  private String path;

  public BufferedRandomAccessFile(File file, String mode) throws IOException {
    this(file, mode, 0);
  }

  /**
   * A buffer_size below BUFFER_SIZE, including 0, falls back to BUFFER_SIZE.
   */
  public BufferedRandomAccessFile(File file, String mode, int buffer_size) throws IOException {
    super(file, mode);
    this.path = file.getAbsolutePath();
    this.resetBuffer(buffer_size);
  }

  public BufferedRandomAccessFile(String filename, String mode) throws IOException {
    this(filename, mode, 0);
  }

  public BufferedRandomAccessFile(String filename, String mode, int buffer_size)
      throws FileNotFoundException {
    super(filename, mode);
    this.path = filename;
    this.resetBuffer(buffer_size);
  }

  private void resetBuffer(int buffer_size) {
    dirty = false;
    bufferEnd = 0;
    position = 0;
    bufferStart = 0;

    // Example: buffer_size 0 gives a 65536-byte buffer, and 131072 gives 131072 bytes.
    if (buffer_size > BUFFER_SIZE) {
      buffer = new byte[buffer_size];
    } else {
      buffer = new byte[BUFFER_SIZE];
    }

    bufferLimit = BUFFER_SIZE;
    endOfFile = false;
    filePosition = 0;
  }

  public String getPath() {
    return path;
  }

  public void sync() throws IOException {
    if (needsSync) {
      flush();
      // force(true) writes both content and metadata to the device; the flush must come first so
      // buffered bytes are included.
      getChannel().force(true);
      needsSync = false;
    }
  }

  public void close() throws IOException {
    // Flush before closing so pending buffered writes are not dropped.
    flush();
    buffer = null;
    super.close();
  }

  public void flush() throws IOException {
    flushBuffer();
  }

  private void flushBuffer() throws IOException {
    if (dirty) {
      if (filePosition != bufferStart) {
        super.seek(bufferStart);
      }

      // The write runs from bufferStart up to position, not bufferEnd. For example, bufferStart
      // 65536 and position 65600 write 64 bytes and leave the file pointer at 65600.
      int len = (int) (position - bufferStart);
      super.write(buffer, 0, len);
      filePosition = position;
      dirty = false;
    }
  }

  private int fillBuffer() throws IOException {
    int total = 0;
    int remaining = buffer.length;
    int count;
    // A single read may return fewer bytes than asked, so loop until the buffer is full or read
    // returns -1; an empty file yields 0.
    while (remaining > 0) {
      count = super.read(buffer, total, remaining);
      if (count < 0) {
        break;
      }
      total += count;
      remaining -= count;
    }
    if (total < 0) {
      endOfFile = (total < buffer.length);
      if (endOfFile) {
        Arrays.fill(buffer, total, buffer.length, (byte) 0xFF);
      }
    }

    filePosition += total;
    return total;
  }

  @Override
  public void seek(long position) throws IOException {
    // Outside the window, flush, realign and refill. Example: seek(70000) with the window at
    // 0..65536 gives bufferStart 70000 & -65536 = 65536 and bufferLimit 131072 with the default
    // buffer, so position 70000 maps to buffer index 4464.
    if (position >= bufferEnd || position < bufferStart) {
      flushBuffer();
      bufferStart = BLOCK_MASK & position;
      bufferLimit = bufferStart + buffer.length;

      if (filePosition != bufferStart) {
        super.seek(bufferStart);
        filePosition = bufferStart;
      }

      // bufferEnd stops where the read data stops, so a short file leaves bufferEnd below
      // bufferLimit.
      bufferEnd = bufferStart + fillBuffer();
    } else if (position < this.position) {
      flushBuffer();
    }

    this.position = position;
  }

  public long getFilePointer() {
    return position;
  }

  public long length() throws IOException {
    // Unflushed writes can extend the file past its on-disk length, so the logical position counts
    // too.
    return Math.max(this.position, super.length());
  }

  @Override
  public int read() throws IOException {
    int result = -1;

    if (position >= bufferEnd) {
      if (endOfFile) {
        return result;
      }

      this.seek(position);

      // After the refill no byte exists at position, which is treated as end of file.
      if (position == bufferEnd) {
        return result;
      }
    }

    byte value = buffer[(int) (position - bufferStart)];
    position += 1;
    result = value & 0xFF;
    return result;
  }

  @Override
  public int read(byte[] b) throws IOException {
    return this.read(b, 0, b.length);
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    int result = -1;

    if (position >= bufferEnd) {
      if (endOfFile) return result;

      seek(position);

      if (position == bufferEnd) return result;
    }

    // Returns at most what is left in the window, so a call can return fewer than len bytes even
    // when the file holds more.
    result = Math.min(len, (int) (bufferEnd - position));
    int bufferOffset = (int) (position - bufferStart);
    System.arraycopy(buffer, bufferOffset, b, off, result);
    position += result;
    return result;
  }

  @Override
  public void write(int b) throws IOException {
    if (position >= bufferEnd) {
      // Appending just past the data inside the window only needs bufferEnd to grow by one.
      if (endOfFile && bufferEnd < bufferLimit) {
        bufferEnd++;
      } else {
        seek(position);

        if (position == bufferEnd) {
          bufferEnd++;
        }
      }
    }

    buffer[(int) (position - bufferStart)] = (byte) b;
    position += 1;
    dirty = true;
    needsSync = true;
  }

  @Override
  public void write(byte[] b) throws IOException {
    this.write(b, 0, b.length);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    int remaining = len;

    // writeToBuffer may place only part of the request, so the loop runs until all len bytes are
    // placed; len 0 writes nothing and leaves the flags unchanged.
    while (remaining > 0) {
      int written = writeToBuffer(b, off, remaining);
      off += written;
      remaining -= written;

      dirty = true;
      needsSync = true;
    }
  }

  private int writeToBuffer(byte[] b, int off, int len) throws IOException {
    if (position >= bufferEnd) {
      // At the end of the data, the whole rest of the window becomes writable by raising bufferEnd
      // to bufferLimit.
      if (endOfFile && bufferEnd < bufferLimit) {
        bufferEnd = bufferLimit;
      } else {
        seek(position);

        if (position == bufferEnd) {
          bufferEnd = bufferLimit;
        }
      }
    }

    // Example: window 0..65536, position 65530 and len 10 copy 6 bytes; write's loop then calls
    // again at 65536, which seeks to the next block.
    int result = Math.min(len, (int) (bufferEnd - position));
    int bufferOffset = (int) (position - bufferStart);
    System.arraycopy(b, off, buffer, bufferOffset, result);
    position += result;
    return result;
  }
}
