// Stand-in for the maker's trusted-applications Application type (outside code): an application's id and public key.
package com.atlassian.security.auth.trustedapps;

import java.security.PublicKey;

public interface Application
{
    String getID();

    PublicKey getPublicKey();
}
