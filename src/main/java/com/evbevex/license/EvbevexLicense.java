package com.evbevex.license;

import com.evbevex.fisheye.license.LicenseException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * The data of a signed license: properties (product, issued, expiry, maintenance.expiry, users,
 * owner, ...) with times in milliseconds since the epoch. A license is made only by
 * {@link #read(String)}, which refuses every text whose signature it cannot verify.
 */
public class EvbevexLicense {
    public static final String PRODUCT = "product";
    public static final String ISSUED = "issued";
    public static final String EXPIRY = "expiry";
    public static final String MAINT_EXPIRY = "maintenance.expiry";
    public static final String SIGNATURE = "signature";

    private final Properties properties;

    private EvbevexLicense(Properties properties) {
        this.properties = properties;
    }

    protected EvbevexLicense(EvbevexLicense other) {
        this.properties = other.properties;
    }

    /**
     * Parses license text (properties format) and verifies its signature.
     *
     * @throws LicenseException if the text is malformed or its signature cannot be verified
     */
    public static EvbevexLicense read(String text) throws LicenseException {
        Properties p = new Properties();
        try {
            p.load(new StringReader(text));
        } catch (IOException e) {
            throw new LicenseException("License text is not readable", e);
        } catch (IllegalArgumentException e) {
            throw new LicenseException("License text is malformed", e);
        }
        for (String key : new String[]{PRODUCT, ISSUED, SIGNATURE}) {
            if (p.getProperty(key) == null) {
                throw new LicenseException("License has no " + key);
            }
        }
        verify(p);
        return new EvbevexLicense(p);
    }

    /**
     * A signature is checked against the issuer's public key; no such key is part of this
     * program, so no license text can be verified.
     */
    private static void verify(Properties p) throws LicenseException {
        throw new LicenseException("License signature cannot be verified: this build holds no license verification key");
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public String getProductName() {
        return getProperty(PRODUCT);
    }

    public long getIssuedTime() {
        return Long.parseLong(getProperty(ISSUED));
    }

    public boolean expires() {
        return getProperty(EXPIRY) != null;
    }

    /** @return the expiry time, or Long.MAX_VALUE when the license does not expire */
    public long getExpiryTime() {
        return expires() ? Long.parseLong(getProperty(EXPIRY)) : Long.MAX_VALUE;
    }

    public boolean isExpired() {
        return expires() && System.currentTimeMillis() > getExpiryTime();
    }

    public boolean maintenanceExpires() {
        return getProperty(MAINT_EXPIRY) != null;
    }

    public Long getMaintExpiry() {
        return maintenanceExpires() ? Long.valueOf(getProperty(MAINT_EXPIRY)) : null;
    }

    /** @return the int property, or dflt when absent */
    protected int getIntProperty(String key, int dflt) {
        String v = getProperty(key);
        return v == null ? dflt : Integer.parseInt(v.trim());
    }
}
