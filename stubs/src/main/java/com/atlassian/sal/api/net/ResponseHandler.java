// Stand-in for the maker's SAL ResponseHandler (outside code): called with the response of an executed request.
package com.atlassian.sal.api.net;

public interface ResponseHandler
{
    void handle(Response response) throws ResponseException;
}
