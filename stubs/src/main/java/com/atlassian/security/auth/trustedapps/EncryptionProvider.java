// Stand-in for the maker's trusted-applications EncryptionProvider (outside code): fetches a remote application's
// certificate (id and public key).
package com.atlassian.security.auth.trustedapps;

import java.io.IOException;

public interface EncryptionProvider
{
    Application getApplicationCertificate(String baseUrl) throws IOException;
}
