// Stand-in for the maker's notifier AuthenticationType (outside code): how a notification request authenticates.
package com.atlassian.notifier.core;

public enum AuthenticationType
{
    NONE, BASIC, TRUSTED_APPS
}
