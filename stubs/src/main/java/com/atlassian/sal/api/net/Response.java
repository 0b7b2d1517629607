// Stand-in for the maker's SAL net Response (outside code): the answer to an outgoing HTTP request.
package com.atlassian.sal.api.net;

public interface Response
{
    int getStatusCode();

    String getResponseBodyAsString() throws ResponseException;

    boolean isSuccessful();
}
