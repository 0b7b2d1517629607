package com.atlassian.applinks;

import com.atlassian.plugin.host.TestServer;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TrustRequestTest
{
    private TestServer local;
    private TestServer remote;

    @After
    public void stop() throws Exception
    {
        local.stop();
        remote.stop();
    }

    @Test
    public void remoteTrustRequestIsAcceptedForAKnownLinkAndRefusedOtherwise() throws Exception
    {
        local = new TestServer();
        remote = new TestServer();
        String applinks = "/plugins/servlet/applinks";

        // no link to the local server on the remote one yet: the local server's request for trust is refused
        local.call("POST", applinks + "/instances?application=JIRA&name=jira&url=" + remote.getBaseUrl(), "admin", "secret", null);
        assertFalse(remote.call("GET", applinks + "/trusted", "admin", "secret", null).contains(local.getBaseUrl()));

        // the remote server links back; the local server asks again when it next reads its links, and is trusted
        remote.call("POST", applinks + "/instances?application=CRUCIBLE&name=cru&url=" + local.getBaseUrl(), "admin", "secret", null);
        String links = local.call("GET", applinks + "/instances?application=JIRA", "admin", "secret", null);
        assertTrue(links, links.contains("<property name=\"trust\" value=\"true\"/>"));
        String trusted = remote.call("GET", applinks + "/trusted", "admin", "secret", null);
        assertTrue(trusted, trusted.contains("<string>" + local.getBaseUrl() + "</string>"));
        assertTrue(remote.call("GET", applinks + "/trusted", "bob", "pw", null).startsWith("401 "));
    }
}
