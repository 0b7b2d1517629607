package com.atlassian.plugin.host;

import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.project.ProjectManager;
import com.atlassian.sal.api.user.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Collection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.mortbay.jetty.Connector;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.nio.SelectChannelConnector;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.FilterMapping;

import com.atlassian.studio.fisheye.web.SeraphRememberMeFilter;

/** A Jetty 6 server on 127.0.0.1 with the plug-in modules joined, and users admin/secret (sysadmin), bob/pw. */
public class TestServer
{
    public final Server server = new Server();
    public final PluginHost host;
    public final File dataDir;
    public final Collection<String> projectKeys;
    private String baseUrl;

    public TestServer(Object... extraComponents) throws Exception
    {
        this(Files.createTempDirectory("plugins").toFile(), Arrays.asList("ABC"), extraComponents);
    }

    public TestServer(File dataDir, final Collection<String> projectKeys, Object... extraComponents) throws Exception
    {
        this.dataDir = dataDir;
        this.projectKeys = projectKeys;
        SelectChannelConnector connector = new SelectChannelConnector();
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        server.setConnectors(new Connector[] { connector });
        Context context = new Context(server, "/", Context.SESSIONS);
        Object[] components = new Object[extraComponents.length + 3];
        components[0] = new ApplicationProperties()
        {
            public String getBaseUrl()
            {
                return baseUrl;
            }
        };
        components[1] = new TestUsers();
        components[2] = new ProjectManager()
        {
            public Collection<String> getAllProjectKeys()
            {
                return projectKeys;
            }
        };
        System.arraycopy(extraComponents, 0, components, 3, extraComponents.length);
        host = PluginHost.start(context, dataDir, components);
        // the remember-me filter asks the running server's users (AppConfig), which these in-process servers lack
        List<FilterMapping> mappings = new ArrayList<FilterMapping>();
        for (FilterMapping mapping : context.getServletHandler().getFilterMappings())
        {
            if (!(context.getServletHandler().getFilter(mapping.getFilterName()).getFilter() instanceof SeraphRememberMeFilter))
            {
                mappings.add(mapping);
            }
        }
        context.getServletHandler().setFilterMappings(mappings.toArray(new FilterMapping[0]));
        server.start();
        baseUrl = "http://127.0.0.1:" + connector.getLocalPort();
    }

    public String getBaseUrl()
    {
        return baseUrl;
    }

    public void stop() throws Exception
    {
        server.stop();
    }

    /** Sends a request; returns "status body". */
    public String call(String method, String path, String user, String password, String body) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        c.setRequestMethod(method);
        if (user != null)
        {
            c.setRequestProperty("x-applink-user", user);
            c.setRequestProperty("x-applink-pass", password);
        }
        if (body != null)
        {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        int status = c.getResponseCode();
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null)
        {
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer))
            {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        return status + " " + new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The host's users for the tests: the request's x-applink-user is not a session, so no one is logged in. */
    static class TestUsers implements UserManager
    {
        private final Map<String, String> passwords = Map.of("admin", "secret", "bob", "pw");

        public String getRemoteUsername()
        {
            return getRemoteUsername(PluginHost.getCurrentRequest());
        }

        public String getRemoteUsername(HttpServletRequest request)
        {
            return request == null ? null : request.getRemoteUser();
        }

        public boolean isSystemAdmin(String username)
        {
            return "admin".equals(username);
        }

        public boolean authenticate(String username, String password)
        {
            return password != null && password.equals(passwords.get(username));
        }
    }
}
