package com.atlassian.applinks.core;

/**
 * A remote application refused to trust this one; carries the HTTP status it answered with.
 */
public class TrustEstablishmentException extends Exception
{
    private final int responseCode;

    public TrustEstablishmentException(int responseCode, String message)
    {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode()
    {
        return responseCode;
    }
}
