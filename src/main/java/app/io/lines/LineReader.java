/*
 * Reads text lines from a byte stream, splitting on '\n' and dropping a '\r' just before it. Bytes
 * are read in chunks into buf, and pos and limit mark the part not yet read. readLine scans that
 * part; when it finds no newline, it copies the rest into a LineBuffer and refills until one
 * appears. readLine and close lock on the stream, so close cannot clear buf while a read is
 * running. The end of the stream arrives as an EOFException from fillBuffer.
 */
package app.io.lines;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class LineReader implements Closeable
{
    public final InputStream in;
    public final Charset charset;
    public byte[] buf;
    public int pos;
    public int limit;

    public LineReader(InputStream in, Charset charset)
    {
        if(in == null || charset == null) throw new NullPointerException();

        // Only a charset equal to Charsets.SUPPORTED is accepted, and the check runs before any
        // field is set.
        if(!charset.equals(Charsets.SUPPORTED)) throw new IllegalArgumentException("Unsupported encoding");

        this.in = in;
        this.charset = charset;
        
        this.buf = new byte[DEFAULT_BUFFER_SIZE];
    }

    private static final int DEFAULT_BUFFER_SIZE = 8192;

    @Override
    public void close() throws IOException
    {
        synchronized(in)
        {
            if(buf != null)
            {
                buf = null;
                in.close();
            }
        }
    }
    
    /**
     * Fills buffer with more data.
     */
    public final void fillBuffer() throws IOException
    {
        // With a non-empty buffer, read returns at least one byte or -1, so limit is at least 1
        // after a successful fill.
        int result = in.read(buf, 0, buf.length);
        if(result == -1) throw new EOFException();
        pos = 0;
        limit = result;
    }

    public String readLine() throws IOException
    {
        synchronized(in)
        {
            if(buf == null) throw new IOException("LineReader is closed");

            if(pos >= limit) fillBuffer();

            for(int i = pos; i != limit; i++)
            {
                if(buf[i] == '\n')
                {
                    int lineEnd = i;
                    // Example: the bytes ab\r\n at pos 0 give i = 3 and lineEnd = 2, so the line
                    // is "ab". The i != pos test stops the check from reading the last byte of the
                    // previous line.
                    if(i != pos && buf[i-1] == '\r') lineEnd--;
                    String res = new String(buf, pos, lineEnd-pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            //The line continues past the buffered data: collect it across refills
            LineBuffer out = new LineBuffer(this,(limit - pos) + 80);

            for(;;)
            {
                out.write(buf, pos, limit - pos);

                // If fillBuffer throws, limit stays -1, so the next readLine sees pos >= limit and
                // refills rather than scanning bytes it has already copied.
                limit = -1;
                fillBuffer();

                for(int i = pos; i != limit; i++)
                {
                    if(buf[i] == '\n')
                    {
                        // A newline as the first byte of a refill adds nothing, and the collected
                        // bytes make up the whole line.
                        if(i != pos) out.write(buf, pos, i - pos);
                        pos = i + 1;

                        return out.toString();
                    }
                }
            }
        }
    }
}
