// Stand-in for the maker's trusted-applications encryption provider (outside code): reads a remote application's
// certificate from <base URL>/admin/appTrustCertificate (as served by CertificateServlet).
package com.atlassian.security.auth.trustedapps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class HttpEncryptionProvider implements EncryptionProvider
{
    public static final String CERTIFICATE_PATH = "/admin/appTrustCertificate";

    private final int timeoutMillis;

    public HttpEncryptionProvider(int timeoutMillis)
    {
        this.timeoutMillis = timeoutMillis;
    }

    public Application getApplicationCertificate(String baseUrl) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + CERTIFICATE_PATH).openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        if (connection.getResponseCode() != 200)
        {
            throw new IOException("No certificate at " + baseUrl + CERTIFICATE_PATH + ": " + connection.getResponseCode());
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer))
            {
                out.write(buffer, 0, n);
            }
        }
        finally
        {
            in.close();
        }
        String[] lines = new String(out.toByteArray(), StandardCharsets.UTF_8).trim().split("\n");
        if (lines.length != 2)
        {
            throw new IOException("Bad certificate from " + baseUrl);
        }
        final String id = lines[0].trim();
        final PublicKey key;
        try
        {
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(lines[1].trim())));
        }
        catch (GeneralSecurityException e)
        {
            throw new IOException("Bad public key from " + baseUrl, e);
        }
        catch (IllegalArgumentException e)
        {
            throw new IOException("Bad public key from " + baseUrl, e);
        }
        return new Application()
        {
            public String getID()
            {
                return id;
            }

            public PublicKey getPublicKey()
            {
                return key;
            }
        };
    }
}
