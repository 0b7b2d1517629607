/*
 * Admin pages that list, create, edit and delete trusted applications through the
 * trusted-applications manager of the plug-in host. Each of the four action methods first checks
 * isAdmin and returns NONE without touching the manager when it fails. Request parameters fill the
 * Form, or operation() copies a stored application into it for editing. update() either fetches
 * the certificate to fill in the id and public key and redisplays the form, or calls save() to
 * check the fields and add or update the application. After each change, load() rebuilds the list
 * of Row objects that the page shows.
 */
package com.evbevex.fisheye.web.admin.actions;

import com.atlassian.fisheye.trustedapplications.FisheyeTrustedApplication;
import com.atlassian.fisheye.trustedapplications.FisheyeTrustedApplicationsManager;
import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.security.auth.trustedapps.Application;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The trusted applications: {@code listTrustedApps.do} lists them with their edit and delete
 * operations ({@code trustedAppOperation.do?op=&id=}); {@code newTrustedApp.do} shows an empty form;
 * the form posts to {@code updateTrustedApp.do}, where "Get Id" fetches the certificate (id and
 * public key) from the application's URL and "Save" adds or updates the application.
 */
public class TrustedAppsAction extends AdminAction {

    /** One row of the list. */
    public static class Row {
        /**
         * The stored application this row reads from; the row only exposes its values.
         */
        private final FisheyeTrustedApplication app;

        Row(FisheyeTrustedApplication app) { this.app = app; }

        public String getName() { return app.getName(); }
        public String getId() { return app.getID(); }
        public String getUrlPatternsAsString() { return app.getUrlPatternsAsString(); }
        public String getIpPatternsAsString() { return app.getIpPatternsAsString(); }

        public List<Operation> getOperations() throws Exception {
            // The id is URL-encoded so that characters such as & or = in it cannot break the query
            // string; for example, an id "a&b" becomes "a%26b". The checked
            // UnsupportedEncodingException that encode can throw is why this method declares
            // throws Exception.
            String id = "&id=" + URLEncoder.encode(app.getID(), "UTF-8");
            return Arrays.asList(new Operation("Edit", "op=edit" + id), new Operation("Delete", "op=delete" + id));
        }
    }

    /**
     * A link label paired with the query string that trustedAppOperation.do receives.
     */
    public static class Operation {
        private final String opName;
        private final String opParameters;

        Operation(String opName, String opParameters) {
            this.opName = opName;
            this.opParameters = opParameters;
        }

        public String getOpName() { return opName; }
        public String getOpParameters() { return opParameters; }
    }

    /** What the form shows and posts. */
    public static class Form {
        /**
         * Holds the application's URL: update() passes it, trimmed, to getApplicationCertificate,
         * and save() also uses it as the application's name.
         */
        private String name;
        private String id;
        /**
         * The Base64 text of the key's X.509 encoding; save() decodes it with an
         * X509EncodedKeySpec into an RSA key.
         */
        private String publicKeyBase64;
        private String urlPatternsAsString;
        private String ipPatternsAsString;
        /**
         * Kept as text so that invalid input can be shown again; save() parses it.
         */
        private String certificateTimeout;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPublicKeyBase64() { return publicKeyBase64; }
        public void setPublicKeyBase64(String publicKeyBase64) { this.publicKeyBase64 = publicKeyBase64; }
        public String getUrlPatternsAsString() { return urlPatternsAsString; }
        public void setUrlPatternsAsString(String s) { this.urlPatternsAsString = s; }
        public String getIpPatternsAsString() { return ipPatternsAsString; }
        public void setIpPatternsAsString(String s) { this.ipPatternsAsString = s; }
        public String getCertificateTimeout() { return certificateTimeout; }
        public void setCertificateTimeout(String certificateTimeout) { this.certificateTimeout = certificateTimeout; }
    }

    /** Certificate time-out a new application starts with (ms). */
    static final long DEFAULT_TIMEOUT = Long.getLong("trustedApplications.defaultTimeout", 5000L);

    /** The plug-in host's component, which the application links share. */
    private final FisheyeTrustedApplicationsManager trustedApplicationsManager =
            ComponentLocator.getComponent(FisheyeTrustedApplicationsManager.class);
    /**
     * The form's fields are bound as "application.*", which is why the field errors use keys such
     * as "application.name".
     */
    private final Form application = new Form();
    private String op;
    private String id;
    private String action;
    /**
     * Stays null until load() runs; execute, the non-edit paths of operation and a successful
     * update all fill it.
     */
    private List<Row> trustedApplications;

    public Form getApplication() { return application; }
    public void setOp(String op) { this.op = op; }
    public void setId(String id) { this.id = id; }
    public void setAction(String action) { this.action = action; }
    public List<Row> getTrustedApplications() { return trustedApplications; }

    /** listTrustedApps.do */
    public String execute() throws Exception {
        if (!isAdmin()) {
            return NONE;
        }
        load();
        return SUCCESS;
    }

    /** newTrustedApp.do */
    public String newApp() throws Exception {
        if (!isAdmin()) {
            return NONE;
        }
        // Pre-fills the time-out with DEFAULT_TIMEOUT, which is the system property
        // trustedApplications.defaultTimeout, or 5000 ms when that property is not set.
        application.setCertificateTimeout(String.valueOf(DEFAULT_TIMEOUT));
        return INPUT;
    }

    /** trustedAppOperation.do?op=edit|delete&amp;id= */
    public String operation() throws Exception {
        if (!isAdmin()) {
            return NONE;
        }
        // A null id skips the lookup, so a request without an id gets the same "No trusted
        // application" error and a freshly loaded list.
        FisheyeTrustedApplication app = id == null ? null : trustedApplicationsManager.getTrustedApplication(id);
        if (app == null) {
            addActionError("No trusted application with id " + id + ".");
        } else if ("edit".equals(op)) {
            // Copies the stored values into the form and returns INPUT. Saving that form again
            // updates the application, because its id still exists.
            application.setName(app.getName());
            application.setId(app.getID());
            application.setPublicKeyBase64(app.getPublicKeyBase64());
            application.setUrlPatternsAsString(app.getUrlPatternsAsString());
            application.setIpPatternsAsString(app.getIpPatternsAsString());
            application.setCertificateTimeout(String.valueOf(app.getCertificateTimeout()));
            return INPUT;
        } else if ("delete".equals(op)) {
            trustedApplicationsManager.deleteApplication(id);
            addActionMessage("Deleted " + app.getName() + ".");
        } else {
            // An unknown op still falls through to load(), so the list is shown with the error.
            addActionError("Unknown operation " + op + ".");
        }
        load();
        return SUCCESS;
    }

    /** updateTrustedApp.do: "Get Id" or "Save". */
    public String update() throws Exception {
        if (!isAdmin()) {
            return NONE;
        }
        // Both buttons need the URL, so a blank name stops either action here.
        if (isBlank(application.getName())) {
            addFieldError("application.name", "Enter the application's URL.");
            return INPUT;
        }
        if ("Get Id".equals(action)) {
            try {
                // Any failure to reach the URL or to read its certificate becomes a field error
                // carrying the exception's message. Both outcomes return INPUT so that the
                // administrator checks the result before saving.
                Application cert = trustedApplicationsManager.getEncryptionProvider().getApplicationCertificate(application.getName().trim());
                application.setId(cert.getID());
                application.setPublicKeyBase64(Base64.getEncoder().encodeToString(cert.getPublicKey().getEncoded()));
            } catch (Exception e) {
                addFieldError("application.name", "Could not get the certificate from this URL: " + e.getMessage());
            }
            return INPUT;
        }
        save();
        // save() records its problems as errors; when there are any, the form is shown again with
        // the values as entered.
        if (hasErrors()) {
            return INPUT;
        }
        load();
        return SUCCESS;
    }

    protected void save() {
        // All three checks run before returning, so the form reports every problem at once.
        // String.valueOf turns a missing key into "null", which then fails to decode or parse and
        // ends in the action error.
        PublicKey key = null;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(String.valueOf(application.getPublicKeyBase64()).trim())));
        } catch (Exception e) {
            addActionError("No valid public key: use Get Id to fetch the application's certificate.");
        }
        if (isBlank(application.getId())) {
            addFieldError("application.id", "Use Get Id to fetch the application's id.");
        }
        // Starts at -1 so that an unparsable value and a negative value fail the same check. For
        // example, "abc" stays -1 and is rejected, while "0" is accepted.
        long timeout = -1;
        try {
            timeout = Long.parseLong(String.valueOf(application.getCertificateTimeout()).trim());
        } catch (NumberFormatException e) {
            // reported below
        }
        if (timeout < 0) {
            addFieldError("application.certificateTimeout", "Enter the time-out in milliseconds.");
        }
        // Stops before building the application, so a null key is never passed on.
        if (hasErrors()) {
            return;
        }
        FisheyeTrustedApplication app = new FisheyeTrustedApplication(application.getName().trim(),
                trustedApplicationsManager.getEncryptionProvider(), key, application.getId().trim(), timeout,
                lines(application.getUrlPatternsAsString()), lines(application.getIpPatternsAsString()));
        // Whether an application with this id exists decides between add and update. Saving an
        // edited form whose id was changed therefore adds a new application and leaves the old one
        // in place.
        if (trustedApplicationsManager.getTrustedApplication(app.getID()) == null) {
            trustedApplicationsManager.addTrustedApplication(app);
        } else {
            trustedApplicationsManager.updateApplication(app);
        }
        addActionMessage("Saved " + app.getName() + ".");
    }

    protected void load() {
        // Rebuilds the list on every call, in the order the manager's map iterates.
        trustedApplications = new ArrayList<Row>();
        for (FisheyeTrustedApplication app : trustedApplicationsManager.getTrustedApplications().values()) {
            trustedApplications.add(new Row(app));
        }
    }

    /**
     * Splits on runs of CR and LF, trims each line, drops blank ones, and keeps first-seen order
     * without duplicates. For example, " a\r\n\r\nb\na" gives [a, b], and null gives an empty set.
     */
    private static Set<String> lines(String text) {
        Set<String> set = new LinkedHashSet<String>();
        if (text != null) {
            for (String line : text.split("[\r\n]+")) {
                if (line.trim().length() > 0) {
                    set.add(line.trim());
                }
            }
        }
        return set;
    }
}
