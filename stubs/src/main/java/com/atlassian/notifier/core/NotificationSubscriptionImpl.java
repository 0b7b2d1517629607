// Stand-in for the maker's notifier subscription implementation (outside code).
package com.atlassian.notifier.core;

public class NotificationSubscriptionImpl implements NotificationSubscription
{
    private final String url;
    private final AuthenticationType authenticationType;
    private final String username;
    private final String reference;

    public NotificationSubscriptionImpl(String url, AuthenticationType authenticationType, String username, String reference)
    {
        this.url = url;
        this.authenticationType = authenticationType;
        this.username = username;
        this.reference = reference;
    }

    public String getUrl()
    {
        return url;
    }

    public AuthenticationType getAuthenticationType()
    {
        return authenticationType;
    }

    public String getUsername()
    {
        return username;
    }

    public String getReference()
    {
        return reference;
    }
}
