// Stand-in for the maker's SAL RequestFactory (outside code): creates outgoing HTTP requests.
package com.atlassian.sal.api.net;

public interface RequestFactory<T extends Request<?>>
{
    T createRequest(Request.MethodType methodType, String url);
}
