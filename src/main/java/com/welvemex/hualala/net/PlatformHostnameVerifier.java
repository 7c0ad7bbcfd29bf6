/*
 * A package-private HostnameVerifier, so only code in this package can create it. It keeps the
 * client it is built with, and each verify call hands the whole decision to the platform's default
 * verifier, adding no rule of its own and returning that result unchanged.
 */
package com.welvemex.hualala.net;

import com.welvemex.hualala.http.HttpClient;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that checks the host name against the server's
 * certificate with the platform's default hostname verifier.
 */
final class PlatformHostnameVerifier implements HostnameVerifier {
    
    /**
     * The network client.
     */
    private HttpClient client;

    /**
     * Creates the verifier.
     * 
     * @param client the network client.
     */
    PlatformHostnameVerifier(HttpClient client) {
        this.client = client;
    }

    /**
     * Verify that the host name is an acceptable match with 
     * the server's authentication scheme.
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        // The default verifier is looked up on every call, so a later
        // HttpsURLConnection.setDefaultHostnameVerifier change also applies here. A host name that
        // fails the default check is rejected.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
