// Stand-in for the maker's notifier subscription type (outside code): where and as whom a notification is sent.
package com.atlassian.notifier.core;

public interface NotificationSubscription
{
    String getUrl();

    AuthenticationType getAuthenticationType();

    String getUsername();

    String getReference();
}
