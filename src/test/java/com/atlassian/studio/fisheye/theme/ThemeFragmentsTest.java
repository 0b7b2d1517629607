package com.atlassian.studio.fisheye.theme;

import com.atlassian.plugin.host.TestServer;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ThemeFragmentsTest
{
    @Test
    public void footerShowsVersionJiraLinkAndSupportRequestUrl() throws Exception
    {
        TestServer server = new TestServer();
        try
        {
            server.call("POST", "/plugins/servlet/applinks/instances?application=JIRA&name=jira&url=http://127.0.0.1:8/jira&trust=true",
                "admin", "secret", null);
            String footer = server.call("GET", "/plugins/servlet/studio-theme/footer", null, null, null);
            assertTrue(footer, footer.startsWith("200 ") && footer.contains("Version 1.0"));
            assertTrue(footer, footer.contains("<a href=\"http://127.0.0.1:8/jira\">Issues</a>"));
            assertTrue(footer, footer.contains("customfield_10440=http%3A%2F%2F127.0.0.1%3A8%2Fjira"));
        }
        finally
        {
            server.stop();
        }
    }
}
