/*
 * Edits the web server part of config.xml, plus the time zone and the API switch, through the
 * AdminAction flow. execute first records the URL the request arrived on for the page, and then
 * the base class runs. save checks every posted field and writes nothing unless all of them pass;
 * load fills the form from the configuration. http and ajp13 share the Listener type, but only the
 * http listener's proxy fields are read or written.
 */
package com.evbevex.fisheye.web.admin.actions;

import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.config1.WebServerType;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.w3c.dom.Element;

/**
 * {@code viewServerSettings.do} / {@code editServerSettings.do}: the web server settings of config.xml
 * (&lt;web-server context site-url&gt; with &lt;http bind proxy-scheme proxy-host proxy-port&gt; and
 * &lt;ajp13 bind&gt;), the server's time zone and whether remote API calls are allowed (&lt;api enabled&gt;).
 * The site URL and time zone are read on each use; binds and context take effect at the next start.
 */
public class ServerSettingsAction extends AdminAction {

    /** A listener: &lt;http&gt; or &lt;ajp13&gt;. */
    public static class Listener {
        private String bind;
        private String proxyScheme;
        private String proxyHost;
        private String proxyPort;

        public String getBind() { return bind; }
        public void setBind(String bind) { this.bind = bind; }
        public String getProxyScheme() { return proxyScheme; }
        public void setProxyScheme(String proxyScheme) { this.proxyScheme = proxyScheme; }
        public String getProxyHost() { return proxyHost; }
        public void setProxyHost(String proxyHost) { this.proxyHost = proxyHost; }
        public String getProxyPort() { return proxyPort; }
        public void setProxyPort(String proxyPort) { this.proxyPort = proxyPort; }
    }

    private String webContext;
    private final Listener http = new Listener();
    private final Listener ajp13 = new Listener();
    private boolean apiEnabled;
    private String timezone;
    private String siteUrl;

    public String getWebContext() { return webContext; }
    public void setWebContext(String webContext) { this.webContext = webContext; }
    public Listener getHttp() { return http; }
    public Listener getAjp13() { return ajp13; }
    public boolean isApiEnabled() { return apiEnabled; }
    public void setApiEnabled(boolean apiEnabled) { this.apiEnabled = apiEnabled; }
    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public String getSiteUrl() { return siteUrl; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

    /**
     * The IDs are sorted on every call, and Arrays.asList wraps the sorted array.
     */
    public List<String> getTimezones() {
        String[] ids = TimeZone.getAvailableIDs();
        Arrays.sort(ids);
        return Arrays.asList(ids);
    }

    public String execute() throws Exception {
        // the page warns when the configured site URL differs from the one this request came in on
        String ctx = request.getContextPath();
        request.setAttribute("siteurl", request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort()
                + ctx + (ctx.endsWith("/") ? "" : "/"));
        return super.execute();
    }

    protected void save() {
        // Each check adds its own field error instead of stopping, so the page can flag every bad
        // field at once; only the http bind is required.
        if (isBlank(http.getBind()) || !isBind(http.getBind())) {
            addFieldError("http.bind", "Enter a port, or host:port.");
        }
        if (!isBlank(ajp13.getBind()) && !isBind(ajp13.getBind())) {
            addFieldError("ajp13.bind", "Enter a port, or host:port.");
        }
        // The proxy port goes through isBind, which reads only the text after the last colon, so a
        // plain number from 0 to 65535 passes.
        if (!isBlank(http.getProxyPort()) && !isBind(http.getProxyPort())) {
            addFieldError("http.proxyPort", "Enter a port number.");
        }
        if (!isBlank(webContext) && !webContext.trim().startsWith("/")) {
            addFieldError("webContext", "The web context must start with /.");
        }
        // The zone must match one of the JVM's available IDs exactly, including case.
        if (!isBlank(timezone) && !Arrays.asList(TimeZone.getAvailableIDs()).contains(timezone.trim())) {
            addFieldError("timezone", "Unknown time zone.");
        }
        if (!isBlank(siteUrl)) {
            try {
                String protocol = new URL(siteUrl.trim()).getProtocol();
                if (!protocol.equals("http") && !protocol.equals("https")) {
                    addFieldError("siteUrl", "The site URL must be an http or https URL.");
                }
            } catch (MalformedURLException e) {
                addFieldError("siteUrl", "The site URL is not a valid URL.");
            }
        }
        if (hasErrors()) {
            return;
        }
        ConfigDocument.Config config = getConfig().getConfig();
        WebServerType ws = config.getWebServer();
        // A blank context or site URL is passed as null rather than as an empty string.
        ws.setAttribute("context", isBlank(webContext) ? null : webContext.trim());
        ws.setAttribute("site-url", isBlank(siteUrl) ? null : siteUrl.trim());
        Element h = childOrNew(ws.getElement(), "http");
        setAttr(h, "bind", http.getBind());
        setAttr(h, "proxy-scheme", http.getProxyScheme());
        setAttr(h, "proxy-host", http.getProxyHost());
        setAttr(h, "proxy-port", http.getProxyPort());
        // A blank AJP13 bind removes the whole ajp13 element, so no AJP13 bind stays configured;
        // otherwise the element is made if needed and its bind is set.
        if (isBlank(ajp13.getBind())) {
            if (ws.isSetAjp13()) {
                ws.getElement().removeChild(child(ws.getElement(), "ajp13"));
            }
        } else {
            setAttr(childOrNew(ws.getElement(), "ajp13"), "bind", ajp13.getBind());
        }
        config.setAttribute("timezone", isBlank(timezone) ? null : timezone.trim());
        // The api flag is always written as "true" or "false", and the api element is made when
        // absent.
        childOrNew(config.getElement(), "api").setAttribute("enabled", String.valueOf(apiEnabled));
    }

    protected void load() {
        ConfigDocument.Config config = getConfig().getConfig();
        WebServerType ws = config.getWebServer();
        webContext = ws.getContext();
        siteUrl = ws.getSiteUrl();
        Element h = child(ws.getElement(), "http");
        http.setBind(attr(h, "bind"));
        http.setProxyScheme(attr(h, "proxy-scheme"));
        http.setProxyHost(attr(h, "proxy-host"));
        http.setProxyPort(attr(h, "proxy-port"));
        // An unset AJP13 listener shows as an empty bind, which is what save treats as off.
        ajp13.setBind(ws.isSetAjp13() ? ws.getAjp13Bind() : "");
        timezone = getConfig().getTimezone().getID();
        String api = attr(child(config.getElement(), "api"), "enabled");
        // An absent or empty attribute counts as enabled; otherwise Boolean.valueOf applies, so
        // "TRUE" means enabled and "yes" means disabled.
        apiEnabled = api.length() == 0 || Boolean.valueOf(api);
    }
}
