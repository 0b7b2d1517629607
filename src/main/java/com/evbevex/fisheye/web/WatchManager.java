/*
 * Keeps users' watches in a database store and, on a background thread, turns repository changes
 * into notification emails. Callers report a changed repository through repositoryChanged, which
 * queues its name for the WatchChecker thread. A daily timer sets a flag on the same checker so
 * that it also sweeps each repository handle. For each watch, checkWatch searches for revisions
 * newer than the watch's last sent revision or last check time, collects the matching changesets
 * and saves the updated watch. sendEmailForChangesets then renders a FreeMarker template into one
 * mail per changeset or one digest. Every store access goes through a fresh WatchEAV while holding
 * the shared dbLock.
 */
package com.evbevex.fisheye.web;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.query3.EntityRangeQuery3;
import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.mail.MailMessage;
import com.evbevex.fisheye.mail.Mailer;
import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RepositoryEngine;
import com.evbevex.fisheye.rep.RepositoryHandle;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.search.SearchResults;
import com.evbevex.fisheye.search.query.AndClause;
import com.evbevex.fisheye.search.query.Clause;
import com.evbevex.fisheye.search.query.DateRangeClause;
import com.evbevex.fisheye.search.query.FishQuery;
import com.evbevex.fisheye.search.query.PathClause;
import com.evbevex.fisheye.search.query.Query3Clause;
import com.evbevex.fisheye.user.FEUser;
import com.evbevex.fisheye.user.UserLogin;
import com.evbevex.fisheye.user.UserManager;
import com.evbevex.fisheye.util.DateHelper;
import com.evbevex.fisheye.util.Disposer;
import com.evbevex.fisheye.util.StringUtil;
import com.evbevex.fisheye.web.util.CheckinCommentFormatter;
import com.evbevex.fisheye.web.util.FishEyeURLEncoder;
import com.evbevex.obfuscate.idbkgl3td._Cu;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateHashModel;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Checks watches when repositories change (and daily) and sends email
 * when they're triggered. Each watch is on a repository and a path,
 * with an optional constraint.
 */
public class WatchManager {
    /**
     * The WatchEAV for each store call is built on db.get() inside the dbLock block, so no
     * WatchEAV outlives one call.
     */
    private final InfinityDbHandle db;
    /**
     * Lock object supplied by the creator. Every store read or write here holds it, so anything
     * else synchronizing on the same object is serialized with watch updates.
     */
    private final Object dbLock;

    /**
     * The single checker instance, run by the daemon thread started in the constructor. Both
     * repositoryChanged and the daily timer feed it work.
     */
    private final WatchChecker watchChecker;
    /**
     * Daemon timer whose only task sets the checker's daily flag; stop cancels it.
     */
    private final Timer dailyWatchCheckTrigger;

    /**
     * Producer-consumer loop. The monitor of repQueue guards the queue and also serves as the
     * wait/notify signal: callers on any thread add work and notify, and run() takes at most one
     * repository name per pass.
     */
    class WatchChecker implements Runnable {
        /**
         * Insertion-ordered set of repository names. A name already queued is not added again, so
         * a burst of change events for one repository leads to a single check.
         */
        private final Set<String> repQueue;
        /**
         * Set by the timer under the repQueue lock and cleared by run() after the daily sweep has
         * finished.
         */
        private boolean doDailyWatchCheck;
        /**
         * Volatile so that the outer loop condition sees a cancel without taking the lock.
         */
        private volatile boolean stopping;

        public WatchChecker() {
            repQueue = new LinkedHashSet<String>(); // ordered unique set
            doDailyWatchCheck = false;
            stopping = false;
        }

        public void repositoryChanged(String repname) {
            synchronized (repQueue) {
                // Skipping a name that is already queued also skips a needless notify, since the
                // thread already has work waiting for that repository.
                if (!repQueue.contains(repname)) {
                    repQueue.add(repname);
                    repQueue.notify();
                }
            }
        }

        /**
         * Several triggers that arrive before the thread wakes collapse into one daily sweep,
         * because this only sets a boolean.
         */
        public void triggerCheckDailyWatches() {
            synchronized (repQueue) {
                this.doDailyWatchCheck = true;
                repQueue.notify();
            }
        }

        /**
         * stopping is set under the lock before notify, so a thread blocked in wait sees it as
         * soon as it wakes. A pass that is already running finishes before the loop ends.
         */
        public void cancel() {
            synchronized (repQueue) {
                stopping = true;
                repQueue.notify();
            }
        }


        /**
         * Each pass takes the daily flag and at most one queued name under the lock, then runs the
         * checks outside it so that producers are never blocked by slow searches or mail. Example:
         * queue [a, b] with the flag set gives a first pass that sweeps daily watches and then
         * checks a, and a second pass that checks b.
         */
        public void run() {
            // Counts consecutive failed passes; once it passes 50 the loop breaks and this thread
            // no longer checks watches.
            int numExceptionsCaught = 0;

            watchLoop:
            while (!stopping) {
                try {

                    String rep = null;

                    // event queue based trigger
                    synchronized (repQueue) {
                        // Rechecks for work after every wake-up, so spurious wake-ups simply wait
                        // again. It leaves only when there is a queued name or the daily flag is
                        // set, or when stopping is seen after a wait.
                        while (true) {

                            // When only the flag is set, rep stays null and this pass runs the
                            // daily sweep alone.
                            if (doDailyWatchCheck || !repQueue.isEmpty()) {
                                if (!repQueue.isEmpty()) {
                                    // In a LinkedHashSet the first element from the iterator is
                                    // the oldest queued name.
                                    rep = repQueue.iterator().next();
                                    repQueue.remove(rep);
                                }
                                break;
                            }

                            try {
                                // wait releases the monitor so producers can add work. An
                                // interrupt is swallowed, so only the stopping flag can end the
                                // thread.
                                repQueue.wait();
                            } catch (InterruptedException e) {
                                // ignore
                            }
                            // stopping is tested only after a wait. If work is already queued when
                            // cancel is called, that pass still runs, and the outer while then
                            // ends the loop.
                            if (stopping) {
                                // leave the thread
                                break watchLoop;
                            }
                        }
                    }

                    if (doDailyWatchCheck) {
                        // The sweep calls the check with instant false, so it only mails users
                        // whose profiles are not in instant mode.
                        checkDailyWatches();
                        doDailyWatchCheck = false;
                    }
                    if (rep != null) {
                        Logs.APP_LOG.debug("watch check triggered for '" + rep + "'");
                        // An instant check, so only users whose watch mode is 0 are processed for
                        // this repository.
                        checkWatchesForRep(rep, true);
                    }
                    numExceptionsCaught = 0;  // reset after a successful pass

                } catch (Exception e) {
                    Logs.APP_LOG.error("Exception caught while processing watches: " + e.getMessage(), e);
                    numExceptionsCaught++;
                    // Breaking the outer while ends run(); watch checking then stops for the life
                    // of this manager.
                    if (numExceptionsCaught > 50) {
                        Logs.APP_LOG.error("Too many consecutive exceptions encountered in watch processing. " +
                                "Watches will be stopped. " +
                                "Please report this problem by raising Support Request in Examplesoft Support system");
                        break;
                    }


                }     // try


            }   // while

            Logs.APP_LOG.debug("Leaving watch thread");
        }


        /**
         * Visits each handle from the repository manager. Each call catches its own exceptions, so
         * one failing repository does not stop the rest of the sweep.
         */
        private void checkDailyWatches() {
            for (RepositoryHandle rep : AppConfig.getsConfig().getRepositoryManager().getHandles()) {
                checkWatchesForRep(rep, false);
            }
        }


        private void checkWatchesForRep(String rep, boolean instant) {
            // Resolves the queued name to a handle, then delegates to the handle-based overload.
            RepositoryHandle repHandle = AppConfig.getsConfig().getRepositoryManager().getRepository(rep);
            checkWatchesForRep(repHandle, instant);
        }


        /**
         * Guards run in order: mail configured, watches enabled, repository running, initial index
         * done. It then processes each stored watch for the repository as its owner. Exceptions
         * are logged here rather than thrown, so they never reach run()'s consecutive-failure
         * counter.
         */
        private void checkWatchesForRep(RepositoryHandle repHandle, boolean instant) {

            if (debug) {
                Logs.APP_LOG.debug("checkWatchesForRep [" + repHandle + "] instant [" + instant + "]");
            }

            if (!AppConfig.getsConfig().getMailer().isConfigured()) {
                // mail is not configured. Don't do any watch checking
                return;
            }

            if (!repHandle.getCfg().isWatchesEnabled()) {
                return;
            }
            // Don't check watches on repo handles which are not running
            if (!repHandle.isRunning()) {
                return;
            }

            try {
                // Paired with popThreadInstance in the finally block. Every return inside this
                // try, including the still-indexing one, still pops; the early returns above never
                // push.
                Disposer.pushThreadInstance();
                // Acquiring the engine can throw StateException if the repository has stopped,
                // which is caught below and logged as a warning.
                RepositoryEngine repEngine = repHandle.acquireEngine();
                // Don't do watch checking on this repository before the initial indexing of the repository has been done
                if (!repEngine.getStatus().isDoneFullSlurp()) {
                    Logs.APP_LOG.debug("not checking watches on [" + repHandle.getName() + "]: still indexing.");
                    return;
                }

                List<Watch> repWatches;

                repWatches = getWatchesForRep(repHandle.getName());

                // sort out user profiles
                UserManager um = AppConfig.getsConfig().getUserManager();
                UserProfileManager upm = AppConfig.getsConfig().getUserProfileManager();


                Logs.APP_LOG.debug("checking " + repWatches.size() + " watches on '" + repHandle.getName() + "'");
                for (Watch watch : repWatches) {
                    if (debug) {
                        Logs.APP_LOG.debug("Processing watch [" + watch.toString() + "]");
                    }
                    // Builds a login for the watch's owner so that permissions are checked as that
                    // user. A null result skips only this watch.
                    UserLogin user = um.createTrustedUserLogin(watch.getUser(), true, false);
                    if (user == null) {
                        Logs.APP_LOG.error("Could not create trusted user login for user [" + watch.getUser() + "]. Notification skipped for this user.");
                        continue;
                    }
                    // Access is rechecked on every pass, so a user who has lost access gets no
                    // mail, while the watch itself stays stored.
                    if (!um.hasPermissionToAccess(user, repHandle)) {
                        Logs.APP_LOG.debug("user '" + user.getUsername() + "' doesn't have perms to check watch on '" + repHandle.getName() + "'");
                        continue;
                    }

                    UserProfile profile = upm.getProfile(user.getUsername());
                    if (debug) {
                        Logs.APP_LOG.debug("User profile [" + profile + "]");
                    }
                    if (profile != null) {
                        // watch mode 0 means instant notification
                        if (instant == (profile.getWatchMode() == 0)) {
                            List<ChangeSet> changesets = checkWatch(watch, repEngine);
                            if (debug) {
                                Logs.APP_LOG.debug("sending " + changesets.size() + " changesets");
                            }
                            if (changesets.size() > 0) {
                                // instant is passed on as individual, so instant users get one
                                // mail per changeset and digest users get one combined mail.
                                sendEmailForChangesets(profile, repEngine, watch.getPath().toString(), changesets, instant);
                            }
                        } else {
                            if (debug) {
                                Logs.APP_LOG.debug("Not checking watch of wrong type (at this time) " + profile.getWatchMode());
                            }
                        }
                    } else {
                        Logs.APP_LOG.warn("unable to load profile for user [" + user.getUsername() + "]");
                    }
                }
            } catch (RepositoryHandle.StateException e) {
                Logs.APP_LOG.warn("Not checking watches for repository [" + repHandle.getName() + "] at this time. Repository not running.");
                return;
            } catch (Exception e) {
                Logs.APP_LOG.error("Exception processing watches for repository [" + repHandle.getName() + "]", e);
                return;
            } finally {
                Disposer.popThreadInstance();
            }

        }
    }


    /**
     * Returns the changesets to report for one watch. It always stamps lastChecked and writes the
     * watch back, even when the repository is unchanged, nothing matched, or the search threw.
     * After a failed search, the next date-based check therefore starts from this check's time.
     */
    private List<ChangeSet> checkWatch(Watch watch, RepositoryEngine rep) throws DbException {

        if (debug) {
            Logs.APP_LOG.debug("checking watch " + watch);
        }
        List<ChangeSet> changesets = new ArrayList<ChangeSet>();

        RevisionCache revCache = rep.getRevisionCache();

        // the system clock time of this check, stored in the watch as its last checked time
        long checked = System.currentTimeMillis();

        // Example: lastChecked 1000 and revLastMod 900 means no query runs; only lastChecked moves
        // to now.
        long revLastMod = revCache.getLastModifiedDate();
        // Stored alongside lastRevisionSent. A different serial number on the next check means the
        // stored key is not used as a starting point.
        long currentCSN = revCache.getCacheSerialNumber();
        if (debug) {
            Logs.APP_LOG.debug("revLastMod = " + revLastMod);
            Logs.APP_LOG.debug("currentCSN = " + currentCSN);
            Logs.APP_LOG.debug("checked = " + checked);
        }

        // only query if the repository was modified after the last check
        if (revLastMod > watch.getLastChecked()) {
            FishQuery query = new FishQuery();

            Path path = watch.getPath();
            // A directory watch searches from the path itself. A file watch searches from its
            // parent and is narrowed to the one file by the PathClause added below.
            if (revCache.isDir(path)) {
                query.setFromPath(path);
            } else {
                query.setFromPath(path.getParent());
            }

            // group the results by changeset
            query.setGroupBy(4);

            // build the where clause
            Clause where = null; // no where by default

            RevInfoKey lastRevisionSent = watch.getLastRevisionSent();
            // -1 means no starting revision yet, so any matched revID in the result loop is
            // greater and gets recorded.
            int lastRevid = -1;


            if (lastRevisionSent != null) {
                long lastCSN = watch.getCacheSerialOfLastRevisionSent();
                if (lastCSN != currentCSN) {
                    // the cache serial number changed, so the last revision sent can't be used;
                    // fall back to the date based clause below.
                    Logs.APP_LOG.debug("CSN changed, skipping lastRevisionSent");
                } else {
                    FileRevision rev = revCache.getFileRevision(lastRevisionSent);
                    // If the stored revision is no longer found, where stays null and the date
                    // clause below is used instead.
                    if (rev != null) {
                        lastRevid = rev.getRevID();
                        where = revidClauseAfter(lastRevid);
                    }
                }
            }

            if (where == null) {
                // we have no starting revision id to work from,
                // so query by date from the last check
                where = dateRangeClauseFrom(watch.getLastChecked());
            }

            // The constraint is ANDed in, so the watch fires only on revisions that match both the
            // start clause and the user's constraint.
            if (watch.getConstraint() != null) {
                AndClause and = new AndClause();
                and.addClause(where);
                and.addClause(watch.getConstraint().getEyeQLWhereClause(false));
                where = and;
            }

            // Regardless of above, if this Watch is for an exact file (not directory),
            // then restrict query to only check that one file.
            if (revCache.isFile(path)) {
                AndClause and = new AndClause();
                and.addClause(where);
                and.addClause(new PathClause(path.toString(), false, false));
                where = and;
            }

            query.setWhereClause(where);

            query.setOrderBy(FishQuery.ORDER_BY_TYPE.DATE);
            if (debug) {
                Logs.APP_LOG.debug("query is " + query.makeQueryString());
            }

            try {
                SearchResults collator = rep.getSearchManager().runQuery(query, true);
                if (debug) {
                    Logs.APP_LOG.debug("query returned " + collator.getPostLimitSize() + " items.");
                }
                // With no results, lastRevisionSent and its serial number are left as they were.
                if (collator.getPostLimitSize() > 0) {
                    SearchResults.RevisionResultsIterator it = collator.iterateRevisions(0);
                    while (it.hasNext()) {
                        FileRevision fr = it.nextItem();
                        if (debug) {
                            Logs.APP_LOG.debug("matched revid " + fr.getRevID() + " isStartOfGroup " + it.isStartOfGroup() + " " + it.currentGroup());
                        }
                        // Tracks the highest revID seen, not the last one in date order. Example:
                        // results with revids 12, 15, 14 store the key of 15.
                        if (fr.getRevID() > lastRevid) {
                            lastRevid = fr.getRevID();
                            lastRevisionSent = fr.getRevInfoKey();
                        }
                        // A changeset is added only at the start of its group, so a changeset with
                        // several matching files is reported once.
                        if (it.isStartOfGroup()) {
                            String csid = (String) it.currentGroup();
                            ChangeSet cs = revCache.getChangeSet(csid);
                            changesets.add(cs);
                        }
                    }

                    // we have processed all revisions.
                    watch.setLastRevisionSent(lastRevisionSent);
                    // The serial number is saved with the key so that the next check can tell
                    // whether the key still applies to this cache.
                    watch.setCacheSerialOfLastRevisionSent(currentCSN);
                }
            } catch (DbException e) {
                Logs.APP_LOG.error("Exception processing watch search results", e);
            } catch (Exception e) {
                Logs.APP_LOG.error("Exception running watch search", e);
            }
        }

        // Uses the time captured before the query, so revisions indexed while the search ran fall
        // inside the next date window.
        watch.setLastChecked(checked);
        if (debug) {
            Logs.APP_LOG.debug("updating watch " + watch);
        }
        // updateWatch takes dbLock itself; the rest of checkWatch runs without that lock.
        updateWatch(watch);
        return changesets;
    }

    /**
     * Wraps an EntityRangeQuery3 over RevInfo entries, starting at a key built from the given
     * revid, as a search clause so it can be ANDed with the other clauses like any of them.
     */
    private static Clause revidClauseAfter(int revid) {
        _Cu start = _Cu.alloc().append(revid).appendInfinity();
        _Cu end = null;
        Query3 q = new EntityRangeQuery3(CommonSchema.RevInfo.ENTITY, start, end);
        return new Query3Clause(q);
    }

    /**
     * Sets only an inclusive minimum and no maximum. Example: d = 5000 matches revisions dated
     * 5000 or later, so one dated exactly at the last check time is matched again.
     */
    private static DateRangeClause dateRangeClauseFrom(long d) {
        DateRangeClause clause = new DateRangeClause();
        clause.setMin(d);
        clause.setMinInclusive(true);
        return clause;
    }

    /**
     * Chooses the template by the profile's email format, fills one shared model map, and renders
     * and sends either once per changeset (individual) or once for the whole list. Database, IO
     * and template errors are logged, not thrown, so the caller continues with the next watch.
     */
    private void sendEmailForChangesets(UserProfile profile, RepositoryEngine rep, String watchpath, List<ChangeSet> changesets, boolean individual) {
        try {
            FEUser feuser = AppConfig.getsConfig().getUserManager().getUser(profile.getUsername());
            // A user without a record or without an address is skipped, logged only at debug
            // level.
            if (feuser == null || feuser.getEmail() == null) {
                Logs.APP_LOG.debug("Not sending watch mail to " + profile.getUsername() + ": no email address set.");
                return;
            }

            String format;
            String contentType;
            // email format 1 is html
            if (profile.getEmailFormat() == 1) {
                format = "html";
                contentType = "text/html; charset=UTF-8";
            } else {
                format = "plain";
                contentType = "text/plain; charset=UTF-8";
            }

            // Example: format "html" gives "changeset-mail-html.ftl", loaded from the configured
            // template set.
            String template = "changeset-mail-" + format + ".ftl";

            Template csTmpl = AppConfig.getsConfig().getTemplateConfig().getTemplate(template);
            BeansWrapper wrapper = BeansWrapper.getDefaultInstance();
            // The static models expose these helper classes' static methods to the templates under
            // the keys put into root below.
            TemplateHashModel commentFormatter = (TemplateHashModel) wrapper.getStaticModels().get(CheckinCommentFormatter.class.getName());
            TemplateHashModel urlEncoder = (TemplateHashModel) wrapper.getStaticModels().get(FishEyeURLEncoder.class.getName());
            TemplateHashModel stringUtil = (TemplateHashModel) wrapper.getStaticModels().get(StringUtil.class.getName());

            Map<String, Object> root = new HashMap<String, Object>();
            root.put("repname", rep.getName());
            root.put("repcfg",  rep.getCfg());
            root.put("commentFormatter", commentFormatter);
            root.put("urlEncoder", urlEncoder);
            root.put("stringUtil", stringUtil);
            root.put("siteurl", AppConfig.getsConfig().getSiteURL());
            root.put("timezone", profile.getEffectiveTimezone());
            root.put("watchpath", watchpath);
            root.put("appnametag", AppConfig.getProductName());

            if (individual) {
                for (ChangeSet cs : changesets) {
                    List<ChangeSet> oneCs = new ArrayList<ChangeSet>();
                    oneCs.add(cs);
                    // The same root map is reused for each changeset; only changesets and size are
                    // replaced before each render.
                    root.put("changesets", oneCs);
                    root.put("size", 1);
                    StringWriter msg = new StringWriter();
                    csTmpl.process(root, msg);
                    msg.flush();
                    // Example subject for changeset 42 in repository core, with watchpath trunk:
                    // "[<product>] core:/trunk 42 by <author>: " followed by the comment formatted
                    // to width 80.
                    sendWatchEmail(contentType, feuser.getEmail(),
                            "[" + AppConfig.getProductName() + "] " + rep.getName() + ":/" + watchpath + " " +
                                    cs.getId() + " by " + cs.getAuthor() + ": " +
                                    CheckinCommentFormatter.format(rep.getCfg(), cs.getComment(), 80, false, false),
                            msg.toString());
                }
            } else {
                root.put("changesets", changesets);
                root.put("size", changesets.size());
                StringWriter msg = new StringWriter();
                csTmpl.process(root, msg);
                msg.flush();
                // Example: three changesets give a subject ending "3 changes", and one gives "1
                // change".
                sendWatchEmail(contentType, feuser.getEmail(),
                        "[" + AppConfig.getProductName() + "] " + rep.getName() + ":/" + watchpath + " " +
                                changesets.size() + " change" + (changesets.size() != 1 ? "s" : ""),
                        msg.toString());
            }
        } catch (DbException e) {
            Logs.APP_LOG.error("Exception loading info for user '" + profile.getUsername() + "'", e);
        } catch (IOException e) {
            Logs.APP_LOG.error("Exception processing watch email template", e);
        } catch (TemplateException e) {
            Logs.APP_LOG.error("Exception processing watch email template", e);
        }
    }

    /**
     * Builds a single-recipient message and passes it to the configured mailer; whether mail is
     * configured was already checked in checkWatchesForRep.
     */
    private void sendWatchEmail(String contentType, String email, String subject, String body) {
        MailMessage msg = new MailMessage();
        msg.addRecipient(email);
        msg.setSubject(subject);
        msg.setBodyText(contentType, body);

        Mailer mailer = AppConfig.getsConfig().getMailer();
        mailer.sendMessage(msg);
    }

    /**
     * Only reported by isStopped; the checker thread and the timer are halted by the cancel calls
     * in stop.
     */
    private boolean stopped = false;

    /**
     * Read once from the mailer's debug setting at construction; later changes to that setting are
     * not seen.
     */
    private boolean debug;

    /**
     * Period of the daily trigger: 86,400,000 ms.
     */
    private static long ONE_DAY_MILLIS = 1000L * 60 * 60 * 24;

    /**
     * Starts the checker thread and schedules the daily trigger. Both run as daemon threads, so
     * neither keeps the JVM alive on shutdown.
     */
    public WatchManager(InfinityDbHandle db, Object dbLock) {
        this.db = db;
        this.dbLock = dbLock;

        this.watchChecker = new WatchChecker();
        this.debug = AppConfig.getsConfig().getMailer().isDebug();
        Thread watchCheckerThread = new Thread(watchChecker, "FE-WatchChecker");
        watchCheckerThread.setDaemon(true);
        watchCheckerThread.start();

        dailyWatchCheckTrigger = new Timer("FE-WatchDaily", true);
        // The first run is at the end of the current day in the configured timezone, and after
        // that every ONE_DAY_MILLIS.
        dailyWatchCheckTrigger.schedule(new TimerTask() {
            @Override
            public void run() {
                Logs.APP_LOG.debug("checking daily watches");
                watchChecker.triggerCheckDailyWatches();
            }
        }, DateHelper.getEndOfDay(new Date(), AppConfig.getsConfig().getTimezone()), ONE_DAY_MILLIS);
    }

    /**
     * Wakes the checker so that it exits after any current pass, and cancels the timer. It returns
     * without waiting for the thread to finish.
     */
    public void stop() {
        this.stopped = true;
        watchChecker.cancel();              // cancel the WatchChecker
        dailyWatchCheckTrigger.cancel();    // cancel the Daily Watch Trigger
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Returns straight away; the check itself runs later on the checker thread.
     */
    public void repositoryChanged(String repname) {
        if (debug) {
            Logs.APP_LOG.debug("Notifying watch thread about a change in [" + repname + "] repository ");
        }

        watchChecker.repositoryChanged(repname);
    }

    /**
     * Returns a Watch for the given user, rep, and path.
     * If no matching watch is found, then null is returned.
     */
    public Watch getWatch(String user, String rep, Path path) throws DbException {

        // Matches on repository and path only, ignoring any constraint, and returns the first
        // match in the order the store gives.
        List<Watch> userWatches = getWatchesForUser(user);
        for (Watch watch : userWatches) {
            if (watch.isSameEntity(rep, path)) {
                return watch;
            }
        }

        return null;

    }

    /**
     * Returns a Watch for the given user, rep, path and constraint.
     * If no equivalent watch is found, then null is returned.
     */
    public Watch getWatch(String user, String rep, Path path, WaybackSpec constraint) throws DbException {
        // A probe watch used only for the isEquivalent comparison; it is never stored.
        Watch search = new Watch(user, rep, path, constraint);

        List userWatches = getWatchesForUser(user);
        ListIterator it = userWatches.listIterator();
        while (it.hasNext()) {
            Watch watch = (Watch) it.next();
            if (watch.isEquivalent(search)) {
                return watch;
            }
        }

        return null;
    }

    /**
     * Return all Watches for a given user.
     *
     * @throws DbException Thrown if something went wrong talking to the db.
     */
    public List<Watch> getWatchesForUser(String user) throws DbException {
        synchronized (dbLock) {
            // A new WatchEAV over the current store is built for each call while holding the lock.
            WatchEAV weav = new WatchEAV(db.get());
            return weav.getWatchesForUser(user);
        }
    }

    /**
     * Return all Watches for a given repository name.
     *
     * @throws DbException Thrown if something went wrong talking to the db.
     */
    public List<Watch> getWatchesForRep(String rep) throws DbException {
        synchronized (dbLock) {
            WatchEAV weav = new WatchEAV(db.get());
            return weav.getWatchesForRep(rep);
        }
    }

    /**
     * Creates a watch for the given user, recording the rep name and path.
     *
     * @throws DbException Thrown if something went wrong talking to the db.
     */
    public Watch addWatch(String user, String rep, Path path) throws DbException {
        return addWatch(user, rep, path, null);
    }
    
    /**
     * Creates a watch for the given user, recording the rep name, path and constraint.
     *
     * @throws DbException Thrown if something went wrong talking to the db.
     */
    public Watch addWatch(String user, String rep, Path path, WaybackSpec constraint) throws DbException {
        synchronized (dbLock) {
            Watch watch = new Watch(user, rep, path, constraint);
            // Starting from now means the first check reports only changes made after the watch
            // was created.
            watch.setLastChecked(System.currentTimeMillis());    // initially 'last checked' updated to now.
            WatchEAV weav = new WatchEAV(db.get());
            weav.add(watch);
            return watch;
        }
    }

    /**
     * Updates the given Watch in the db.
     *
     * @throws DbException Thrown if something went wrong talking to the db.
     */
    public void updateWatch(Watch watch) throws DbException {
        synchronized (dbLock) {
            WatchEAV weav = new WatchEAV(db.get());
            weav.update(watch);
        }
    }

    /**
     * Deletes the watch referred to by the unique id.
     *
     * @throws DbException Thrown if something went wrong talking to the db.
     */
    public boolean deleteWatch(long id) throws DbException {
        // Returns true whenever the store delete returns without throwing.
        synchronized (dbLock) {
            WatchEAV weav = new WatchEAV(db.get());
            weav.delete(id);
        }
        return true;
    }

    /**
     * Deletes only the first watch matching repository and path, whatever its constraint, and
     * returns false when none matches.
     */
    public boolean deleteWatch(String user, String rep, Path path) throws DbException {
        List userWatches = getWatchesForUser(user);
        ListIterator it = userWatches.listIterator();
        while (it.hasNext()) {
            Watch watch = (Watch) it.next();
            if (watch.isSameEntity(rep, path)) {
                return deleteWatch(watch.getId());
            }
        }
        return false;
    }

    /**
     * Deletes only the first stored watch equivalent to this user, repository, path and
     * constraint, and returns false when none is equivalent.
     */
    public boolean deleteWatch(String user, String rep, Path path, WaybackSpec constraint) throws DbException {
        Watch deleting = new Watch(user, rep, path, constraint);
        List userWatches = getWatchesForUser(user);
        ListIterator it = userWatches.listIterator();
        while (it.hasNext()) {
            Watch watch = (Watch) it.next();
            if (watch.isEquivalent(deleting)) {
                return deleteWatch(watch.getId());
            }
        }
        return false;
    }
}
