/*
 * Apache HttpClient socket factory that opens TLS sockets from an SSLContext built lazily for each
 * instance. That context's trust manager forwards every check to the platform's default trust
 * manager. connectSocket uses the socket handed in or creates one, binds and connects it with the
 * timeouts from HttpParams, then checks the host name with browser-compatible rules. A separate
 * static helper builds an SSLSocketFactory whose trust store holds only the certificates read from
 * the given streams.
 */
package app.download.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * [文件可信Socket工厂类]
 */
public class TrustedSocketFactory implements SocketFactory, LayeredSocketFactory {
    /**
     * Built on first use by getSslContext and kept for this instance's lifetime.
     */
    private SSLContext sslContext = null;

    /**
     * No key managers means no client certificate is offered, and a null SecureRandom lets the
     * context use its default. Any failure, including one from the trust manager constructor, is
     * rethrown as an IOException carrying only the original message.
     */
    private static SSLContext createTrustContext() throws IOException {
        try {
            // Try TLS....
            SSLContext ctx = SSLContext.getInstance("TLS");
            KeyManager[] keymanagers = null;
            TrustManager[] trustmanagers = new TrustManager[]{
                    new DelegatingTrustManager(null /* keystore */)};
            SecureRandom random = null;
            ctx.init(keymanagers, trustmanagers, random);
            return ctx;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        if (sslContext == null)
            sslContext = createTrustContext();
        return sslContext;
    }

    /**
     * load(null) starts an empty in-memory key store, and each stream's X.509 certificate is added
     * under an alias built from its position: two streams give server0 and server1. The trust
     * manager factory then trusts exactly those entries. On any error the stack trace is printed
     * and null is returned, so callers must check for null.
     */
    public static SSLSocketFactory buildSocketFactory(InputStream... inputs) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);

            int index = 0;
            for (InputStream is : inputs) {
                keyStore.setCertificateEntry("server" + Integer.toString(index++),
                        certificateFactory.generateCertificate(is));
                // Each stream is closed as soon as its certificate is parsed; the finally block
                // closes them all again, which also covers streams after a failing one.
                if (null != is) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputs != null) {
                for (InputStream is : inputs) {
                    if (null != is) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams httpParams)
            throws IOException, UnknownHostException, ConnectTimeoutException {
        // connTimeout bounds the connect call, and soTimeout is applied to reads once connected.
        int connTimeout = HttpConnectionParams.getConnectionTimeout(httpParams);
        int soTimeout = HttpConnectionParams.getSoTimeout(httpParams);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must already be an SSLSocket, or this cast throws ClassCastException.
        SSLSocket sslsock = (SSLSocket) ((socket != null) ? socket : createSocket());

        // Binds only when a local address or a positive local port was asked for; otherwise the
        // system chooses both at connect time.
        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0; // indicates "any"

            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }

        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        // Verification runs only after the connection is made, and on a host-name mismatch the
        // socket is closed before the exception is rethrown.
        try {
            new BrowserCompatHostnameVerifier().verify(host, sslsock);
        } catch (IOException e) {
            sslsock.close();
            throw e;
        }
        return sslsock;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public boolean equals(Object obj) {
        // Every TrustedSocketFactory equals every other one, though not a subclass instance, which
        // matches the constant hashCode below.
        return ((obj != null) && obj.getClass().equals(TrustedSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return TrustedSocketFactory.class.hashCode();
    }

    /*
     * (non-IJavadoc)
     *
     * @see org.apache.http.conn.scheme.LayeredSocketFactory#createSocket(java.net.Socket, java.lang.String,
     * int, boolean)
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        // Layers TLS over an already-connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public boolean isSecure(Socket socket) throws IllegalArgumentException {
        // Returns true for any socket without inspecting the argument.
        return true;
    }

    /**
     * Passing a null key store makes the factory fall back to the platform's default trust store,
     * and only the first trust manager it returns is used.
     */
    static class DelegatingTrustManager implements X509TrustManager {
        private X509TrustManager delegate = null;

        public DelegatingTrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {

            // get the default trust manager
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keystore);

            TrustManager trustmanagers[] = tmf.getTrustManagers();
            // An empty result becomes NoSuchAlgorithmException, and a first entry that is not an
            // X509TrustManager fails the cast below.
            if (trustmanagers.length == 0)
                throw new NoSuchAlgorithmException("no trust manager found");

            this.delegate = (X509TrustManager) trustmanagers[0];
        }

        /*
         * (non-IJavadoc)
         *
         * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security. cert.X509Certificate[],
         * java.lang.String authType)
         */
        @Override
        public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            this.delegate.checkClientTrusted(certificates, authType);
        }

        /*
         * (non-IJavadoc)
         *
         * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security. cert.X509Certificate[],
         * java.lang.String authType)
         */
        @Override
        public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
            this.delegate.checkServerTrusted(certificates, authType);
        }

        /*
         * (non-IJavadoc)
         *
         * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
         */
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return this.delegate.getAcceptedIssuers();
        }
    }

}
