// Stand-in for the maker's trusted-applications current application (outside code): this application's id and
// RSA key pair, made once and kept in a file; its private key signs this application's trusted requests.
package com.atlassian.security.auth.trustedapps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.UUID;

public class CurrentApplication implements Application
{
    private final String id;
    private final KeyPair keyPair;

    public CurrentApplication(File keyFile) throws IOException
    {
        if (keyFile.exists())
        {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(keyFile));
            try
            {
                id = in.readUTF();
                keyPair = (KeyPair) in.readObject();
            }
            catch (ClassNotFoundException e)
            {
                throw new IOException(e);
            }
            finally
            {
                in.close();
            }
        }
        else
        {
            id = UUID.randomUUID().toString();
            try
            {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keyPair = generator.generateKeyPair();
            }
            catch (GeneralSecurityException e)
            {
                throw new IOException(e);
            }
            keyFile.getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(keyFile));
            try
            {
                out.writeUTF(id);
                out.writeObject(keyPair);
            }
            finally
            {
                out.close();
            }
        }
    }

    public String getID()
    {
        return id;
    }

    public PublicKey getPublicKey()
    {
        return keyPair.getPublic();
    }

    /** The Base64 SHA256withRSA signature of the text by this application's private key. */
    public String sign(String text) throws GeneralSecurityException
    {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /** The certificate text served to other applications: the id, a new line, the Base64 X.509 public key. */
    public String getCertificate()
    {
        return id + "\n" + Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }
}
