/*
 * Turns a string into bytes by passing its characters, one byte each, through a subclass's
 * decodeBlock in groups of 4, on lines of 72. The loop never ends on its own, so decodeBlock must
 * throw EndOfStreamException to stop it.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class TextDecoder {
    public byte[] decodeString(String str) throws IOException {
        byte[] buf = new byte[str.length()];
        // This deprecated getBytes keeps only the low eight bits of each char, so a character
        // above 255 loses its high byte.
        str.getBytes(0, str.length(), buf, 0);
        ByteArrayInputStream bis = new ByteArrayInputStream(buf);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PushbackInputStream pbi = new PushbackInputStream(bis);

        // Decodes lines of 72 characters in 4-character blocks until the input runs out.
        try {
            for(;;) {
                int i = 0;
                for(;;) {
                    int i4 = i + 4;
                    if (i4 >= 72) {
                        // Trace: i steps 0, 4, up to 68, where i4 is exactly 72, so a final block
                        // of 4 closes each line of 18 blocks.
                        if(i4 == 72) {
                            decodeBlock(pbi, bos, 4);
                            break;
                        }
                        decodeBlock(pbi, bos, 72 - i);
                        break;
                    }

                    decodeBlock(pbi, bos, 4);
                    i = i4;
                }
            }
        } catch (EndOfStreamException e) {
            return bos.toByteArray();
        }
    }

    public abstract void decodeBlock(PushbackInputStream inStream, OutputStream oStream, int rl) throws IOException;
}
