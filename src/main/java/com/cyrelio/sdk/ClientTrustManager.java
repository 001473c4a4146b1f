/*
 * Checks the read server's TLS certificates by passing each call to the platform's default X509
 * trust manager, which is looked up on first use and then kept. Both checks throw
 * CertificateException when the chain is not trusted or no platform manager can be found.
 */
package com.cyrelio.sdk;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Certificate check of the read server's TLS connection: the platform's trusted certificates.
 */
class ClientTrustManager implements X509TrustManager {
    private final KaerReadClient client;
    private X509TrustManager platform;

    ClientTrustManager(KaerReadClient client) {
        this.client = client;
    }

    /**
     * Synchronized, so concurrent handshakes look the manager up only once; a failed lookup leaves
     * the field null, so the next call tries again.
     */
    private synchronized X509TrustManager platform() throws CertificateException {
        if (platform == null) {
            try {
                TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                f.init((KeyStore) null);
                for (TrustManager tm : f.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        platform = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
            if (platform == null) {
                throw new CertificateException("no X509TrustManager");
            }
        }
        return platform;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        try {
            return platform().getAcceptedIssuers();
        } catch (CertificateException e) {
            // This method cannot throw, so a failed lookup reports no accepted issuers.
            return new X509Certificate[0];
        }
    }
}
