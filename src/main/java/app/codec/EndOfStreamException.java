/*
 * An IOException subtype with no message, which TextDecoder.decodeString catches as the normal
 * sign that input is used up.
 */
package app.codec;

import java.io.IOException;

public class EndOfStreamException extends IOException {
}
