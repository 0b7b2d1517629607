// Stand-in for the maker's SAL ResponseException (outside code).
package com.atlassian.sal.api.net;

public class ResponseException extends Exception
{
    public ResponseException(Throwable cause)
    {
        super(cause);
    }

    public ResponseException(String message)
    {
        super(message);
    }
}
