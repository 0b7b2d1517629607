package com.evbevex.fisheye.web;

import com.atlassian.fisheye.trustedapplications.FisheyeTrustedApplicationsFilter;
import com.evbevex.crucible.CrucibleVersionInfo;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.FisheyeVersionInfo;
import com.evbevex.fisheye.config.ConfigException;
import com.evbevex.fisheye.config.SpringContext;
import com.evbevex.fisheye.config1.WebServerType;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.web.security.LoginServlet;
import com.evbevex.fisheye.web.security.LogoutServlet;

import java.io.File;

import javax.servlet.Filter;
import javax.servlet.Servlet;
import javax.servlet.jsp.JspFactory;

import com.opensymphony.webwork.dispatcher.FilterDispatcher;
import com.opensymphony.xwork.ObjectFactory;
import com.opensymphony.xwork.spring.SpringObjectFactory;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.mortbay.jetty.Handler;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.ajp.Ajp13SocketConnector;
import org.mortbay.jetty.nio.SelectChannelConnector;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.DefaultServlet;
import org.mortbay.jetty.servlet.FilterHolder;
import org.mortbay.jetty.servlet.ServletHolder;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;

/**
 * The HTTP server: Jetty on the configured port (and the AJP13 port when set) with one context that serves the precompiled
 * pages at their JSP paths, the front page at "/", the web actions, static files from the web
 * content dir, and the request filter in front of everything.
 */
public class WebServer {
    /** Static content (css, scripts, images) under the web content dir. */
    public static final String STATICDIR = "static/kgl3td";

    /** The pages, by JSP path; each is served once its class is in the build. */
    private static final String[] PAGES = {
            "/index.jsp",
            "/WEB-INF/jsp/logout.jsp",
            "/WEB-INF/jsp/feedconfig.jsp",
            "/WEB-INF/jsp/admin/contentadmin.jsp",
            "/WEB-INF/jsp/admin/editcrusettings.jsp",
            "/WEB-INF/jsp/admin/editp4config.jsp",
            "/WEB-INF/jsp/admin/editserversettings.jsp",
            "/WEB-INF/jsp/admin/editsysadmins.jsp",
            "/WEB-INF/jsp/admin/editupdater-polled.jsp",
            "/WEB-INF/jsp/admin/groupView.jsp",
            "/WEB-INF/jsp/admin/trustedapp/listtrustedapps.jsp",
            "/WEB-INF/jsp/admin/trustedapp/trustedappform.jsp",
            "/WEB-INF/jsp/crucible/admin/project/listprojects.jsp",
            "/WEB-INF/jsp/crucible/rss/rss.jsp",
            "/WEB-INF/jsp/crucible/rss/rss-states.jsp",
    };

    private final Server server;
    private final SelectChannelConnector connector;
    private final Context context;

    public WebServer(WebServerType cfg, File webAppDir) throws ConfigException {
        // the precompiled pages take the factory when their classes load
        JspFactory.setDefaultFactory(new JspFactoryImpl());

        server = new Server();
        connector = new SelectChannelConnector();
        String bind = cfg.getHttpBind();
        if (bind == null || bind.trim().length() == 0) {
            throw new ConfigException("config.xml: <web-server> needs <http bind=\"[host:]port\"/>");
        }
        bind = bind.trim();
        int colon = bind.lastIndexOf(':');
        if (colon > 0) {
            connector.setHost(bind.substring(0, colon));
        }
        try {
            connector.setPort(Integer.parseInt(bind.substring(colon + 1)));
        } catch (NumberFormatException e) {
            throw new ConfigException("config.xml: bad http bind \"" + bind + "\"");
        }
        server.addConnector(connector);
        String ajpBind = cfg.getAjp13Bind();
        if (ajpBind != null && ajpBind.trim().length() > 0) {
            // requests passed on by a front-end web server, with the user it authenticated
            Ajp13SocketConnector ajp = new Ajp13SocketConnector();
            ajpBind = ajpBind.trim();
            colon = ajpBind.lastIndexOf(':');
            if (colon > 0) {
                ajp.setHost(ajpBind.substring(0, colon));
            }
            try {
                ajp.setPort(Integer.parseInt(ajpBind.substring(colon + 1)));
            } catch (NumberFormatException e) {
                throw new ConfigException("config.xml: bad ajp13 bind \"" + ajpBind + "\"");
            }
            server.addConnector(ajp);
        }
        server.setStopAtShutdown(false);

        context = new Context(server, cfg.getContext().length() == 0 ? "/" : cfg.getContext(), Context.SESSIONS);
        // the front page is found as the welcome file of the content dir, so the dir must exist
        webAppDir.mkdirs();
        context.setResourceBase(webAppDir.getAbsolutePath());
        context.setWelcomeFiles(new String[]{"index.jsp"});
        context.setAttribute("STATICDIR", STATICDIR);
        context.setAttribute("FISHEYE_VERSION_INFO", new FisheyeVersionInfo());
        context.setAttribute("CRUCIBLE_VERSION_INFO", new CrucibleVersionInfo());
        context.setAttribute("CUSTOM_CONTENT", new CustomContent(new File(AppConfig.getInstanceDir(), CustomContent.DIR)));

        // a trusted application's user is found before the request's user is worked out
        context.addFilter(new FilterHolder(new FisheyeTrustedApplicationsFilter()), "/*", Handler.DEFAULT);
        context.addFilter(new FilterHolder(new RequestSetupFilter()), "/*", Handler.DEFAULT);
        // web actions (xwork.xml, "*.do") are made with their services set by name
        SpringObjectFactory actions = new SpringObjectFactory();
        actions.setApplicationContext(SpringContext.getContext());
        actions.setAutowireStrategy(AutowireCapableBeanFactory.AUTOWIRE_BY_NAME);
        ObjectFactory.setObjectFactory(actions);
        // the feed URLs the review pages hand out, and the admin pages' "/admin/" (their menu: the first admin page)
        String[][] actionPaths = {{"/cru/rss", "/cru/rss.do"}, {"/cru/rss-states", "/cru/rss-states.do"},
                {"/admin/", "/admin/viewServerSettings.do"}};
        for (String[] path : actionPaths) {
            FilterHolder holder = new FilterHolder(new ActionPathFilter(path[1]));
            holder.setName(path[0]); // filters are mapped by name, so each needs its own
            context.addFilter(holder, path[0], Handler.DEFAULT);
        }
        context.addFilter(new FilterHolder(new FilterDispatcher()), "/*", Handler.DEFAULT);
        for (String page : PAGES) {
            addPage(page);
        }
        context.addServlet(new ServletHolder(new LoginServlet()), "/login");
        context.addServlet(new ServletHolder(new LogoutServlet()), "/logout");
        ServletHolder browse = new ServletHolder(new BrowseServlet());
        for (String view : new String[]{"/browse/*", "/changelog/*", "/search/*", "/chart/*", "/watchcfg/*"}) {
            context.addServlet(browse, view);
        }
        context.addServlet(new ServletHolder(new FeedConfigServlet()), "/rsscfg/*");
        context.addServlet(org.apache.jasper.servlet.JspServlet.class, "*.jsp"); // views given as JSP source
        context.setClassLoader(new java.net.URLClassLoader(new java.net.URL[0], WebServer.class.getClassLoader())); // as the JSP runtime needs
        File jspDir = new File(AppConfig.getTempDir(), "jsp");
        jspDir.mkdirs();
        context.setAttribute("javax.servlet.context.tempdir", jspDir); // where JSP sources are compiled
        ServletHolder statics = new ServletHolder(new DefaultServlet());
        statics.setInitParameter("dirAllowed", "false");
        // "/" goes to the welcome file, which is the front page's servlet, not a file
        statics.setInitParameter("welcomeServlets", "true");
        context.addServlet(statics, "/");
    }

    private void addPage(String jspPath) {
        String className = pageClassName(jspPath);
        try {
            Class<?> c = Class.forName(className, false, WebServer.class.getClassLoader());
            context.addServlet(new ServletHolder(c.asSubclass(Servlet.class)), jspPath);
        } catch (ClassNotFoundException e) {
            Logs.APP_LOG.debug("Page " + jspPath + " is not in this build");
        }
    }

    /**
     * The class the JSP compiler makes of a page: "/WEB-INF/jsp/rss-states.jsp" becomes
     * org.apache.jsp.WEB_002dINF.jsp.rss_002dstates_jsp.
     */
    static String pageClassName(String jspPath) {
        StringBuilder sb = new StringBuilder("org.apache.jsp");
        for (String segment : jspPath.substring(1).split("/")) {
            sb.append('.').append(segment.replace("_", "_005f").replace("-", "_002d").replace(".", "_"));
        }
        return sb.toString();
    }

    /** Serves a servlet at a path spec of the context (for parts started later, e.g. plug-ins). */
    public void addServlet(Servlet servlet, String pathSpec) {
        context.addServlet(new ServletHolder(servlet), pathSpec);
    }

    /** Puts a filter in front of the requests to a path spec, after those added before. */
    public void addFilter(Filter filter, String pathSpec) {
        context.addFilter(new FilterHolder(filter), pathSpec, Handler.DEFAULT);
    }

    public Context getContext() {
        return context;
    }

    public void start() throws Exception {
        server.start();
        Logs.APP_LOG.info("Web server listening on port " + getPort());
    }

    public void stop() throws Exception {
        server.stop();
    }

    /** The port actually listened on (useful when the configured port is 0). */
    public int getPort() {
        return connector.getLocalPort();
    }
}
