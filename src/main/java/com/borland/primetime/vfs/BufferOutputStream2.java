package com.borland.primetime.vfs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Collects written bytes and stores them as the buffer's content on close.
 */

class BufferOutputStream2 extends ByteArrayOutputStream {
    final Buffer buffer;            // the buffer for which this stream was created
    private boolean closed;

    BufferOutputStream2(Buffer buffer) {
        this.buffer = buffer;
        this.closed = false;
    }

    public void close() throws IOException {
        // Repeated close calls do nothing, so the buffer content is set only once.
        if (!closed) {
            closed = true;

            super.close();

            try {
                // A read-only buffer reaches the caller as an IOException.
                buffer.setContent(toByteArray());
            } catch (ReadOnlyException e) {
                e.printStackTrace(System.err);
                throw new IOException();
            }
        }
    }
}
