/*
 * Decorates another SSLSocketFactory. Each of the five createSocket overloads forwards to the
 * delegate and passes the new socket through enableProtocols before returning it. Cipher-suite
 * queries are forwarded untouched, so only the protocol list differs from the delegate.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Arrays;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Hands out the wrapped factory's sockets with TLS 1.2 and 1.3 enabled (where supported), as
 * older platforms enable less by default.
 */
public class SslSocketFactoryWrapper extends SSLSocketFactory {

    private final SSLSocketFactory delegate;

    public SslSocketFactoryWrapper(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    private Socket enableProtocols(Socket socket) {
        // A socket that is not an SSLSocket is returned unchanged.
        if (socket instanceof SSLSocket) {
            // Keeps only protocols the socket itself supports, so setEnabledProtocols never gets a
            // name it would reject; for example, supported {TLSv1, TLSv1.1, TLSv1.2} gives
            // {TLSv1.2}.
            String[] modern = Arrays.stream(((SSLSocket) socket).getSupportedProtocols())
                    .filter(p -> p.equals("TLSv1.2") || p.equals("TLSv1.3")).toArray(String[]::new);
            // When neither version is supported, the socket keeps the protocols it came with
            // instead of getting an empty list.
            if (modern.length > 0) {
                ((SSLSocket) socket).setEnabledProtocols(modern);
            }
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose says whether closing the TLS
        // socket also closes s.
        return enableProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }
}
