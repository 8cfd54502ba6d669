/*
 * A hostname verifier that rejects a null hostname or session. Otherwise it returns the platform
 * default verifier's answer.
 */
package app.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier
{

    // Delegates to the platform's default hostname verification.
    @Override public boolean verify(String hostname, SSLSession session)
    {
        if(hostname == null || session == null)
        {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
