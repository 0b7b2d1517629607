// Stand-in for the maker's SAL request factory implementation (outside code): sends requests with HttpURLConnection;
// a trusted-application request is signed by this application's key, as the trusted-applications log-in filter checks.
package com.atlassian.sal.core.net;

import com.atlassian.fisheye.trustedapplications.FisheyeTrustedApplicationsFilter;
import com.atlassian.sal.api.net.Request;
import com.atlassian.sal.api.net.RequestFactory;
import com.atlassian.sal.api.net.Response;
import com.atlassian.sal.api.net.ResponseException;
import com.atlassian.sal.api.net.ResponseHandler;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.security.auth.trustedapps.CurrentApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class HttpRequestFactory implements RequestFactory<HttpRequestFactory.HttpRequest>
{
    private static final Logger log = Logger.getLogger(HttpRequestFactory.class);

    private final CurrentApplication application;
    private final UserManager userManager;
    private final int timeoutMillis;

    /**
     * @param application   this application, whose id and key sign a trusted-application request
     * @param userManager   the host's users, for the user of the current request
     * @param timeoutMillis connect and read time-out
     */
    public HttpRequestFactory(CurrentApplication application, UserManager userManager, int timeoutMillis)
    {
        this.application = application;
        this.userManager = userManager;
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
        private final StringBuilder params = new StringBuilder();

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
            return addTrustedTokenAuthentication(userManager == null ? null : userManager.getRemoteUsername());
        }

        /** Signs the application id, the user, the time and the URL's path; without a user nothing is added. */
        public HttpRequest addTrustedTokenAuthentication(String username)
        {
            if (username == null)
            {
                return this;
            }
            String time = String.valueOf(System.currentTimeMillis());
            try
            {
                String path = new URL(url).getPath();
                addHeader(FisheyeTrustedApplicationsFilter.SIGNATURE_HEADER,
                    application.sign(FisheyeTrustedApplicationsFilter.signedText(application.getID(), username, time, path)));
            }
            catch (Exception e)
            {
                log.error("Cannot sign the request to " + url, e);
                return this;
            }
            addHeader(FisheyeTrustedApplicationsFilter.APP_ID_HEADER, application.getID());
            addHeader(FisheyeTrustedApplicationsFilter.USER_HEADER, username);
            return addHeader(FisheyeTrustedApplicationsFilter.TIME_HEADER, time);
        }

        /**
         * An odd last name is dropped without notice, and parameters are accepted for every
         * method, since execute puts them in the query unless the method is POST or PUT; SAL's own
         * request throws IllegalArgumentException for an odd count and for a method other than
         * POST or PUT.
         */
        public HttpRequest addRequestParameters(String... nameValuePairs)
        {
            for (int i = 0; i + 1 < nameValuePairs.length; i += 2)
            {
                params.append(params.length() == 0 ? "" : "&").append(encode(nameValuePairs[i])).append('=').append(encode(nameValuePairs[i + 1]));
            }
            return this;
        }

        public void execute(ResponseHandler responseHandler) throws ResponseException
        {
            final int status;
            final byte[] body;
            try
            {
                boolean withBody = method == Request.MethodType.PUT || method == Request.MethodType.POST;
                String target = withBody || params.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + params;
                HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                connection.setRequestMethod(method.name());
                for (Map.Entry<String, String> header : headers.entrySet())
                {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (withBody)
                {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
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
                    return new String(body, StandardCharsets.UTF_8);
                }

                public boolean isSuccessful()
                {
                    return status >= 200 && status < 300;
                }
            });
        }
    }

    private static String encode(String s)
    {
        try
        {
            return URLEncoder.encode(s, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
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
