/*
 * Immutable record of a trusted application. The constructor copies both pattern sets into
 * unmodifiable, order-preserving sets, so later changes to the caller's sets do not reach it and
 * the getters can hand the sets out directly. getID and getId return the same id, the AsString
 * getters join patterns with newlines, and getPublicKeyBase64 gives the key's encoded form in
 * Base64.
 */
package com.atlassian.fisheye.trustedapplications;

import com.atlassian.security.auth.trustedapps.Application;
import com.atlassian.security.auth.trustedapps.EncryptionProvider;

import java.security.PublicKey;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * An application this server trusts: its name (the application's base URL), certificate id and public key,
 * the certificate time-out and the URL and IP patterns its requests may use.
 */
public class FisheyeTrustedApplication implements Application
{
    private final String name;
    private final EncryptionProvider encryptionProvider;
    private final PublicKey publicKey;
    private final String id;
    private final long certificateTimeout;
    private final Set<String> urlPatterns;
    private final Set<String> ipPatterns;

    public FisheyeTrustedApplication(String name, EncryptionProvider encryptionProvider, PublicKey publicKey, String id,
                                     long certificateTimeout, Set<String> urlPatterns, Set<String> ipPatterns)
    {
        this.name = name;
        this.encryptionProvider = encryptionProvider;
        this.publicKey = publicKey;
        this.id = id;
        this.certificateTimeout = certificateTimeout;
        // The copy keeps the given iteration order. A null set argument makes the constructor
        // throw NullPointerException.
        this.urlPatterns = Collections.unmodifiableSet(new LinkedHashSet<String>(urlPatterns));
        this.ipPatterns = Collections.unmodifiableSet(new LinkedHashSet<String>(ipPatterns));
    }

    public String getName()
    {
        return name;
    }

    /**
     * getID and getId both return the same field.
     */
    public String getID()
    {
        return id;
    }

    public String getId()
    {
        return id;
    }

    public PublicKey getPublicKey()
    {
        return publicKey;
    }

    public String getPublicKeyBase64()
    {
        // getEncoded gives the key's standard encoded bytes, which the basic encoder turns into
        // Base64 without line breaks.
        return Base64.getEncoder().encodeToString(publicKey.getEncoded());
    }

    public EncryptionProvider getEncryptionProvider()
    {
        return encryptionProvider;
    }

    public long getCertificateTimeout()
    {
        return certificateTimeout;
    }

    public Set<String> getUrlPatterns()
    {
        return urlPatterns;
    }

    public Set<String> getIpPatterns()
    {
        return ipPatterns;
    }

    public String getUrlPatternsAsString()
    {
        return StringUtils.join(urlPatterns.iterator(), "\n");
    }

    public String getIpPatternsAsString()
    {
        return StringUtils.join(ipPatterns.iterator(), "\n");
    }
}
