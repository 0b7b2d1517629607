// Stand-in for the maker's SAL net Request (outside code): an outgoing HTTP request.
package com.atlassian.sal.api.net;

public interface Request<T extends Request<?>>
{
    enum MethodType
    {
        GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE
    }

    T addHeader(String name, String value);

    /** Marks the request as sent by this application as a trusted application. */
    T addTrustedTokenAuthentication();

    void execute(ResponseHandler responseHandler) throws ResponseException;
}
