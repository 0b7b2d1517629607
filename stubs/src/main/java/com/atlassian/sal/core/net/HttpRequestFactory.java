// Stand-in for the maker's SAL request factory implementation (outside code): sends requests with HttpURLConnection.
package com.atlassian.sal.core.net;

import com.atlassian.sal.api.net.Request;
import com.atlassian.sal.api.net.RequestFactory;
import com.atlassian.sal.api.net.Response;
import com.atlassian.sal.api.net.ResponseException;
import com.atlassian.sal.api.net.ResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequestFactory implements RequestFactory<HttpRequestFactory.HttpRequest>
{
    /** Header naming the trusted application a request comes from. */
    public static final String TRUSTED_APP_ID_HEADER = "X-Seraph-Trusted-App-ID";

    private final String applicationId;
    private final int timeoutMillis;

    /**
     * @param applicationId the trusted-application id of this application, sent by addTrustedTokenAuthentication
     * @param timeoutMillis connect and read time-out
     */
    public HttpRequestFactory(String applicationId, int timeoutMillis)
    {
        this.applicationId = applicationId;
        this.timeoutMillis = timeoutMillis;
    }

    public HttpRequest createRequest(Request.MethodType methodType, String url)
    {
        return new HttpRequest(methodType, url);
    }

    public class HttpRequest implements Request<HttpRequest>
    {
        private final Request.MethodType method;
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<String, String>();

        HttpRequest(Request.MethodType method, String url)
        {
            this.method = method;
            this.url = url;
        }

        public HttpRequest addHeader(String name, String value)
        {
            headers.put(name, value);
            return this;
        }

        public HttpRequest addTrustedTokenAuthentication()
        {
            return addHeader(TRUSTED_APP_ID_HEADER, applicationId);
        }

        public void execute(ResponseHandler responseHandler) throws ResponseException
        {
            final int status;
            final byte[] body;
            try
            {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                connection.setRequestMethod(method.name());
                for (Map.Entry<String, String> header : headers.entrySet())
                {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (method == Request.MethodType.PUT || method == Request.MethodType.POST)
                {
                    connection.setDoOutput(true);
                    connection.getOutputStream().close();
                }
                status = connection.getResponseCode();
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                body = in == null ? new byte[0] : readAll(in);
                connection.disconnect();
            }
            catch (IOException e)
            {
                throw new ResponseException(e);
            }
            responseHandler.handle(new Response()
            {
                public int getStatusCode()
                {
                    return status;
                }

                public String getResponseBodyAsString()
                {
                    return new String(body, java.nio.charset.StandardCharsets.UTF_8);
                }

                public boolean isSuccessful()
                {
                    return status >= 200 && status < 300;
                }
            });
        }
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer))
            {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
        finally
        {
            in.close();
        }
    }
}
