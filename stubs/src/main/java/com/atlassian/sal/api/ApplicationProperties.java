// Stand-in for the maker's SAL ApplicationProperties service (outside code): the host application's base URL.
package com.atlassian.sal.api;

public interface ApplicationProperties
{
    String getBaseUrl();
}
