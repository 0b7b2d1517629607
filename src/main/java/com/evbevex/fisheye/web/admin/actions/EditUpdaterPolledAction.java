/*
 * Edits one repository's poll period, named by the rep parameter, through the AdminAction flow.
 * execute answers 404 for an unknown repository before the base class runs. save checks the
 * period, writes it into the repository's updater element and restarts the repository if it is
 * running. load shows the stored period or a default.
 */
package com.evbevex.fisheye.web.admin.actions;

import com.evbevex.fisheye.rep.RepositoryHandle;

import org.w3c.dom.Element;

/**
 * {@code editUpdaterPolled.do?rep=}: how often a repository is scanned for new revisions,
 * &lt;updater poll-period="..."/&gt; inside its &lt;repository&gt;. A running repository is restarted
 * so its engine polls at the new period.
 */
public class EditUpdaterPolledAction extends AdminAction {

    public static class Updater {
        private String pollPeriod;

        public String getPollPeriod() { return pollPeriod; }
        public void setPollPeriod(String pollPeriod) { this.pollPeriod = pollPeriod; }
    }

    private String rep;
    private final Updater updater = new Updater();

    public String getRep() { return rep; }
    public void setRep(String rep) { this.rep = rep; }
    public Updater getUpdater() { return updater; }

    public RepositoryHandle getRepository() {
        return rep == null ? null : getConfig().getRepositoryManager().getRepository(rep);
    }

    public String execute() throws Exception {
        // A missing or unknown repository still goes through the admin check, so a non-admin gets
        // 403 and only an admin gets 404.
        if (getRepository() == null) {
            if (isAdmin()) {
                response.sendError(javax.servlet.http.HttpServletResponse.SC_NOT_FOUND, "No repository " + rep + ".");
            }
            return NONE;
        }
        return super.execute();
    }

    protected void save() {
        String period = updater.getPollPeriod();
        // RepositoryHandle.parsePeriod must give a positive value; any text it turns into zero or
        // less is refused here.
        if (isBlank(period) || RepositoryHandle.parsePeriod(period) <= 0) {
            addFieldError("updater.pollPeriod", "Enter a period such as \"30 seconds\", \"5 minutes\" or \"1 hour\".");
            return;
        }
        RepositoryHandle handle = getRepository();
        childOrNew(handle.getCfg().getRepositoryTypeConfig().getElement(), "updater").setAttribute("poll-period", period.trim());
        // The restart happens before the base execute writes config.xml, so the file on disk still
        // has the old period while the repository restarts.
        if (handle.isRunning()) {
            handle.stop();
            handle.start();
        }
    }

    protected void load() {
        Element u = child(getRepository().getCfg().getRepositoryTypeConfig().getElement(), "updater");
        // With no stored period the page shows DEFAULT_POLL_PERIOD divided by 60000 in whole
        // minutes, truncated; for example, 150000 would show as "2 minute".
        updater.setPollPeriod(u == null || u.getAttribute("poll-period").length() == 0
                ? RepositoryHandle.DEFAULT_POLL_PERIOD / 60000 + " minute" : u.getAttribute("poll-period"));
    }
}
