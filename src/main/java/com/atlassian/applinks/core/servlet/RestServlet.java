/*
 * Dispatches HTTP requests to RestResourceHandler instances registered under path segments,
 * running each request inside a transaction from the injected TransactionTemplate. At init the
 * "resourceHandlers" init parameter names beans, which the subclass resolves through getComponent.
 * Each accepted handler is stored wrapped in a SecureRestResourceHandler unless its class carries
 * the Insecure annotation. service opens the transaction and passes control to the standard
 * HttpServlet dispatch. Its doGet, doPost, doPut and doDelete overrides look up the handler for
 * the request path and call the handler method of the same name.
 */
package com.atlassian.applinks.core.servlet;

import com.atlassian.sal.api.transaction.TransactionCallback;
import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.atlassian.sal.api.user.UserManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/**
 * Servlet that delegates requests to a set of RestResourceHandlers, chosen by path segment.
 */
public abstract class RestServlet extends HttpServlet {
    /**
     * Keys are paths as written at registration; getResourceHandler looks up a single segment
     * prefixed with "/", so only keys of the form "/segment" can ever match.
     */
    private final Map<String, RestResourceHandler> restResourceHandlers = new HashMap<String, RestResourceHandler>();
    private static final Logger log = Logger.getLogger(RestServlet.class);
    private final TransactionTemplate transactionTemplate;
    private final UserManager userManager;

    public RestServlet(TransactionTemplate transactionTemplate, UserManager userManager) {
        this.transactionTemplate = transactionTemplate;
        this.userManager = userManager;
    }

    @Override
    public void init(ServletConfig config) throws javax.servlet.ServletException {
        super.init(config);
        // Expected format is comma-separated path:beanName pairs; for example "/links:linkHandler,
        // /keys:keyHandler" registers two handlers. Each entry is trimmed, and an entry without
        // exactly one colon is logged and skipped. Without the parameter nothing is registered
        // here, so lookups fail unless a subclass calls the protected registerHandler itself.
        String resourceHandlerStrings = config.getInitParameter("resourceHandlers");
        if (resourceHandlerStrings == null) return;
        for (String resourceHandlerString : resourceHandlerStrings.split(",")) {
            String[] split = resourceHandlerString.trim().split(":");
            if (split.length != 2) {
                log.warn("Cannot parse servlet config: " + resourceHandlerString);
                continue;
            }
            String path = split[0];
            String beanName = split[1];
            registerHandler(path, beanName);
        }
    }

    /**
     * A bean that getComponent returns as null or as another type is logged and ignored instead of
     * failing init.
     */
    private void registerHandler(String path, String beanName) {
        Object bean = getComponent(beanName);
        if (!(bean instanceof RestResourceHandler)) {
            log.warn("Bean " + beanName + "=(" + bean + ") is not instance of RestResourceHandler");
            return;
        }
        RestResourceHandler resourceHandler = (RestResourceHandler) bean;
        registerHandler(path, resourceHandler);
    }

    /**
     * Registering a path again replaces the earlier handler; the Insecure annotation is checked on
     * the handler's runtime class.
     */
    protected final void registerHandler(String path, RestResourceHandler resourceHandler) {
        if (resourceHandler.getClass().isAnnotationPresent(Insecure.class)) {
            restResourceHandlers.put(path, resourceHandler);
        } else {
            restResourceHandlers.put(path, new SecureRestResourceHandler(resourceHandler, this.userManager));
        }
    }

    protected abstract Object getComponent(String beanName);


    @Override
    protected void service(final HttpServletRequest req, final HttpServletResponse resp) throws ServletException, IOException {
        if (log.isDebugEnabled()) {
            log.debug(req.getMethod() + " " + req.getRequestURI() + "?" + req.getQueryString());
        }

        // doInTransaction cannot throw checked exceptions, so a ServletException or IOException
        // from the dispatch is rethrown wrapped in a RuntimeException.
        transactionTemplate.execute(new TransactionCallback() {
            public Object doInTransaction() {
                try {
                    RestServlet.super.service(req, resp);
                } catch (ServletException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        });
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws javax.servlet.ServletException, IOException {
        RestResourceHandler resourceHandler = getResourceHandler(request);
        resourceHandler.doGet(request, response);
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws javax.servlet.ServletException, IOException {
        RestResourceHandler resourceHandler = getResourceHandler(request);
        resourceHandler.doPost(request, response);
    }

    protected void doPut(HttpServletRequest request, HttpServletResponse response) throws javax.servlet.ServletException, IOException {
        RestResourceHandler resourceHandler = getResourceHandler(request);
        resourceHandler.doPut(request, response);
    }

    protected void doDelete(HttpServletRequest request, HttpServletResponse response) throws javax.servlet.ServletException, IOException {
        RestResourceHandler resourceHandler = getResourceHandler(request);
        resourceHandler.doDelete(request, response);
    }

    private RestResourceHandler getResourceHandler(HttpServletRequest request) {
        // When the servlet is reached through a RequestDispatcher include, the request's own path
        // info belongs to the outer request, so the include attribute is read first.
        String pathInfo = (String) request.getAttribute("javax.servlet.include.path_info");
        if (pathInfo == null) {
            pathInfo = request.getPathInfo();
        }
        // Segments are tried left to right and the first registered one wins; for example
        // "/admin/links/ABC" splits into "", "admin", "links" and "ABC", so "/", "/admin",
        // "/links" and "/ABC" are checked in turn.
        String[] segments = pathInfo.split("/");
        for (String segment : segments) {
            RestResourceHandler restResourceHandler = restResourceHandlers.get("/" + segment);
            if (restResourceHandler != null) {
                return restResourceHandler;
            }
        }
        // No response is written here; the exception leaves service through the transaction
        // callback as an unchecked exception.
        throw new IllegalArgumentException("No resource handler found for url: " + pathInfo);
    }
}
