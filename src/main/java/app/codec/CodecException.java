/*
 * An IOException subtype whose one constructor passes a detail message straight to IOException.
 */
package app.codec;

import java.io.IOException;

public class CodecException extends IOException {
    public CodecException(String message) {
        super(message);
    }
}
