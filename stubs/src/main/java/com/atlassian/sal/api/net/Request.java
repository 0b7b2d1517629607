// Stand-in for the maker's SAL net Request (outside code): an outgoing HTTP request.
package com.atlassian.sal.api.net;

public interface Request<T extends Request<?>>
{
    enum MethodType
    {
        GET, POST, PUT, DELETE, HEAD, OPTIONS, TRACE
    }

    T addHeader(String name, String value);

    /** Marks the request as sent by this application as a trusted application, for the user of the current request. */
    T addTrustedTokenAuthentication();

    /** Marks the request as sent by this application as a trusted application, for the user given. */
    T addTrustedTokenAuthentication(String username);

    /** Name and value pairs, sent as the form body of a POST or PUT, else in the query. */
    T addRequestParameters(String... params);

    void execute(ResponseHandler responseHandler) throws ResponseException;
}
