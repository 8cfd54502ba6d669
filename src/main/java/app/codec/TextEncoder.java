/*
 * Turns bytes into text through a subclass's encodeAtom. encodeStream reads up to 57 bytes per
 * line, passes them on in atoms of at most 3 bytes, and prints a line break after each full line.
 * encodeBytes runs it over an in-memory array and reads the output as ISO-8859-1.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class TextEncoder {
    /**
     * Each encodeStream call replaces this with a PrintStream over its destination. Line breaks go
     * through it, while atoms are written to the raw stream.
     */
    public PrintStream output;

    // Encodes 57 input bytes per line in 3-byte atoms, ending each full line with a line break.
    public void encodeStream(InputStream inStream, OutputStream oStream) throws IOException {
        int blockSize = 57;
        byte[] buffer = new byte[blockSize];
        this.output = new PrintStream(oStream);
        do {
            int offset = 0;
            int bufferSize = 0;
            // Reads byte by byte, so a short count means read returned -1.
            while (bufferSize < buffer.length) {
                int b = inStream.read();
                if (b == -1) break;
                buffer[bufferSize++] = (byte)b;
            }

            // Reached when the input is empty, or when it was an exact multiple of 57. For 57
            // bytes, one line and its break are written, then this pass finds nothing and stops.
            if(bufferSize == 0) break;

            while (offset < bufferSize) {
                if ((offset + 3) <= bufferSize) {
                    encodeAtom(oStream, buffer, offset, 3);
                } else {
                    // Only the last atom can be short. For 10 bytes, atoms start at 0, 3 and 6
                    // with 3 bytes each, and at 9 with 1 byte.
                    encodeAtom(oStream, buffer, offset, bufferSize - offset);
                }
                offset += 3;
            }
            // A short line means the input has ended, so no line break follows it.
            if(bufferSize < blockSize) return;
            this.output.println();
        } while(true);
    }

    public String encodeBytes(byte[] data) {
        ByteArrayOutputStream dest = new ByteArrayOutputStream();
        ByteArrayInputStream src = new ByteArrayInputStream(data);
        try {
            encodeStream(src, dest);
            return dest.toString("8859_1");
        } catch (Exception e) {
            // Checked failures from the in-memory streams or the charset name come out as an
            // Error.
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public abstract void encodeAtom(OutputStream outStream, byte[] data, int offset, int len) throws IOException;
}
