/*
 * Builds a TLS socket factory in one static call: optional certificate streams become an in-memory
 * trust store, an optional key store stream supplies client keys, and both feed SSLContext.init.
 */
package unnamed;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds the SSL socket factory of an HTTP client: trusting the given certificates (or, with none,
 * the platform's trust store) and presenting the client key of the given key store, if any.
 */
public class SslSocketFactoryProvider {

    public static SSLSocketFactory create(InputStream[] certificates, InputStream keyStoreStream, String password) {
        try {
            TrustManager[] trustManagers = null;
            if (certificates != null && certificates.length > 0) {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null starts an empty store for the entries added below.
                trustStore.load(null, null);
                int index = 0;
                for (InputStream in : certificates) {
                    Certificate certificate = factory.generateCertificate(in);
                    // Aliases run "0", "1", … in array order; each stream is closed once parsed.
                    trustStore.setCertificateEntry(Integer.toString(index++), certificate);
                    in.close();
                }
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustStore);
                trustManagers = tmf.getTrustManagers();
            }
            KeyManager[] keyManagers = null;
            if (keyStoreStream != null) {
                // One password unlocks both the store and its keys.
                char[] pass = password == null ? null : password.toCharArray();
                KeyStore clientStore = KeyStore.getInstance(KeyStore.getDefaultType());
                clientStore.load(keyStoreStream, pass);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, pass);
                keyManagers = kmf.getKeyManagers();
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; null trust managers and the
            // null random source leave the installed defaults in use.
            context.init(keyManagers, trustManagers, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            // Any checked failure, such as a malformed certificate or wrong password, surfaces as
            // an unchecked IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }
}
