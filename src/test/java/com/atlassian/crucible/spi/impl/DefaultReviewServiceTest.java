/*
 * Drives DefaultReviewService against a Hibernate store in a fresh temporary directory and an
 * in-memory source named "repo" with two changesets. Each test switches the acting user with as(),
 * which resets the request principal and the Hibernate session. The tests cover review creation
 * from changesets, patches and uploads, comments and replies, workflow and permission checks,
 * listing by file path, and filters. Comment events reach the shared events list through a
 * listener on the event manager that both CommentManager and the service use. Two tests build the
 * service from the Spring context instead of by hand.
 */
package com.atlassian.crucible.spi.impl;

import com.atlassian.crucible.event.CommentCreatedEventImpl;
import com.atlassian.crucible.event.CommentUpdatedEventImpl;
import com.atlassian.crucible.spi.PermId;
import com.atlassian.crucible.spi.TxCallback;
import com.atlassian.crucible.spi.TxTemplate;
import com.atlassian.crucible.spi.data.ChangesetData;
import com.atlassian.crucible.spi.data.CommentData;
import com.atlassian.crucible.spi.data.CustomFieldData;
import com.atlassian.crucible.spi.data.CustomFilterData;
import com.atlassian.crucible.spi.data.DetailedReviewData;
import com.atlassian.crucible.spi.data.FisheyeReviewItemData;
import com.atlassian.crucible.spi.data.GeneralCommentData;
import com.atlassian.crucible.spi.data.ReviewData;
import com.atlassian.crucible.spi.data.ReviewItemData;
import com.atlassian.crucible.spi.data.ReviewerData;
import com.atlassian.crucible.spi.data.UserData;
import com.atlassian.crucible.spi.data.VersionedLineCommentData;
import com.atlassian.crucible.spi.services.FileData;
import com.atlassian.crucible.spi.services.NotFoundException;
import com.atlassian.crucible.spi.services.NotPermittedException;
import com.atlassian.crucible.spi.services.ReviewService;
import com.atlassian.event.EventListener;
import com.atlassian.event.EventManager;
import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.model.managers.CommentManager;
import com.evbevex.crucible.model.managers.CrucibleUserManager;
import com.evbevex.crucible.model.managers.ProjectManager;
import com.evbevex.crucible.revision.FileRevisionInfo;
import com.evbevex.crucible.revision.managers.ContentManager;
import com.evbevex.crucible.revision.source.Source;
import com.evbevex.crucible.revision.source.SourceException;
import com.evbevex.crucible.revision.source.SourceFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.TransactionStatus;

import static org.junit.Assert.*;

public class DefaultReviewServiceTest {
    /**
     * Holds the Hibernate store; the lifecycle test shuts it down and reopens the same directory
     * to read data back as after a restart.
     */
    private File dir;
    /**
     * Every event the registered listener receives; tests clear it before counting the events of
     * one call.
     */
    private final List<Object> events = new ArrayList<Object>();
    /**
     * Built by hand in setUp from the same TxTemplate, ProjectManager, SourceFactory and
     * EventManager that the test set up.
     */
    private DefaultReviewService service;

    /** A repository of two changesets: 1 adds a.txt, 2 changes a.txt and adds b.txt; paths as the repository source gives them. */
    static class TwoChangesets implements Source {
        public String getName() { return "repo"; }
        public boolean isAvailable() { return true; }
        public boolean isAccessible(Principal p) { return true; }

        /**
         * Scans changesets 1 and 2 for an exact path and revision match; for example
         * ("trunk/a.txt", "1") is found in changeset 1, while ("trunk/b.txt", "1") matches nothing
         * and throws SourceException.
         */
        public FileRevisionInfo getFileRevision(String path, String rev) throws SourceException {
            for (String cs : new String[] {"1", "2"}) {
                for (FileRevisionInfo f : getChangeSet(cs)) {
                    if (f.getPath().equals(path) && f.getRevision().equals(rev)) {
                        return f;
                    }
                }
            }
            throw new SourceException("no " + path + "@" + rev);
        }

        /**
         * Only ids "1" and "2" exist; any other id, null included, throws SourceException.
         */
        public List<FileRevisionInfo> getChangeSet(String id) throws SourceException {
            if ("1".equals(id)) {
                return Collections.singletonList(fri("trunk/a.txt", "1", null));
            } else if ("2".equals(id)) {
                return Arrays.asList(fri("trunk/a.txt", "2", "1"), fri("trunk/b.txt", "2", null));
            }
            throw new SourceException("no changeset " + id);
        }

        /**
         * A null ancestor marks an added file (details "added"); otherwise the file is "modified"
         * from that ancestor revision. Every file is authored by alice.
         */
        private static FileRevisionInfo fri(String path, String rev, String ancestor) {
            FileRevisionInfo f = new FileRevisionInfo(path, rev);
            f.setAncestorRevision(ancestor);
            f.setAuthor("alice");
            f.setFileType("text");
            f.setDetails(ancestor == null ? "added" : "modified");
            return f;
        }
    }

    /**
     * Each test gets a new store in which the four users and project CR ("Core") are created in
     * one transaction, so review ids start at CR-1.
     */
    @Before
    public void setUp() throws Exception {
        dir = Files.createTempDirectory("cru").toFile();
        HibernateUtil.init(dir);
        final ProjectManager pm = new ProjectManager();
        TxTemplate tx = new TxTemplate();
        tx.execute(new TxCallback<Object>() {
            public Object doInTransaction(TransactionStatus status) {
                for (String u : new String[] {"alice", "bob", "carol", "dave"}) {
                    CrucibleUserManager.createUser(u);
                }
                return pm.createProject("Core", "CR");
            }
        });
        EventManager em = new EventManager();
        // The listener records every event it is handed, whatever its type, into events.
        em.registerListener("test", new EventListener() {
            public void handleEvent(Object event) { events.add(event); }
            public Class<?>[] getHandledEventClasses() { return new Class<?>[0]; }
        });
        // CommentManager gets the event manager statically; tearDown sets it back to null so that
        // later tests do not publish into this list.
        CommentManager.setEventManager(em);
        SourceFactory sources = new SourceFactory();
        sources.addSource(new TwoChangesets());
        service = new DefaultReviewService(tx, pm, new CrucibleUserManager(), sources, new ContentManager(), em);
    }

    /**
     * Clears the request principal, the static event manager and the Hibernate store, in reverse
     * of their setup in setUp and as().
     */
    @After
    public void tearDown() {
        CrucibleFilter.clearRequestState();
        CommentManager.setEventManager(null);
        HibernateUtil.shutdown();
    }

    /**
     * Closes the current Hibernate session before installing the new principal, so each user's
     * calls run in a new session. A null user stands for an anonymous request.
     */
    private void as(final String user) {
        HibernateUtil.closeSession();
        CrucibleFilter.setRequestState(null, null, new Principal() {
            public String getUserName() { return user; }
        });
    }

    /**
     * Every review is in project CR and names alice, bob and alice as its users; only the name
     * changes between tests.
     */
    private ReviewData newReview(String name) {
        return new ReviewData("CR", name, "desc", new UserData("alice", null), new UserData("bob", null),
                new UserData("alice", null), false);
    }

    /**
     * Only the message varies; the flags, the date and the null fields are the same for every
     * comment the tests add.
     */
    private static GeneralCommentData general(String message) {
        return new GeneralCommentData(message, false, false, false, false, null, new Date(), null, null, null, null);
    }

    @Test
    public void reviewLifecycleIsStoredAndReadBackAfterRestart() throws Exception {
        as("alice");
        PermId<ReviewData> id = service.createReviewFromChangeSets(newReview("First"), "repo",
                Collections.singletonList(new ChangesetData("2"))).getPermaId();
        assertEquals("CR-1", id.getId());
        service.addReviewers(id, new String[] {"carol"});

        List<ReviewItemData> items = service.getReviewItemsForReview(id);
        assertEquals(2, items.size());
        // The test expects a.txt first; its from revision 1 is the ancestor that fri set for
        // changeset 2.
        FisheyeReviewItemData a = (FisheyeReviewItemData) items.get(0);
        assertEquals("trunk/a.txt", a.getToPath());
        assertEquals("1", a.getFromRevision());
        assertEquals("2", a.getToRevision());
        assertTrue(a.getAttributes().isModified());

        // Adding the comment must publish exactly one event, a CommentCreatedEventImpl, to the
        // listener from setUp.
        GeneralCommentData general = service.addGeneralComment(id, general("looks fine"));
        // a new comment is announced as created only
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof CommentCreatedEventImpl);
        // The from range "3", the to range "4-5", the raised defect and the rank metric "major"
        // are all checked after the restart below.
        VersionedLineCommentData line = new VersionedLineCommentData(null, "off by one", false, false, true, false,
                null, new Date(), "3", "4-5", null, null,
                Collections.singletonMap("rank", new CustomFieldData(1, "major")), null);
        service.addComment(a.getPermId(), line);
        as("carol");
        // carol, made a reviewer above, replies to alice's general comment by using its perm id as
        // a comment id.
        service.addReply(new PermId<CommentData>(general.getPermaId().getId()), general("agreed"));
        GeneralCommentData gone = service.addGeneralComment(id, general("typo"));
        // Cleared so that only the update's events are counted; updateComment must publish exactly
        // one CommentUpdatedEventImpl.
        events.clear();
        service.updateComment(new PermId<CommentData>(gone.getPermaId().getId()), general("typo!"));
        // published once, by the public update
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof CommentUpdatedEventImpl);
        service.removeComment(new PermId<CommentData>(gone.getPermaId().getId()));

        as("bob");
        // Approving the draft as bob moves it to Review; carol then completes, and bob summarizes
        // and closes with summary "done".
        assertEquals(ReviewData.State.Review, service.changeState(id, "action:approveReview").getState());
        as("carol");
        service.completeReview(id, true);
        as("bob");
        service.changeState(id, "action:summarizeReview");
        assertEquals(ReviewData.State.Closed, service.closeReviewWithSummary(id, "done").getState());

        // Shutting down and reopening the same directory means that every assertion below reads
        // what was persisted, not in-memory state.
        HibernateUtil.shutdown();
        HibernateUtil.init(dir);
        as("bob");
        DetailedReviewData d = (DetailedReviewData) service.getReview(id, true);
        assertEquals("done", d.getSummary());
        assertEquals(ReviewData.State.Closed, d.getState());
        // carol is the only reviewer and is marked complete, the state left by completeReview(id,
        // true).
        assertEquals(Collections.singleton(new ReviewerData("carol", "carol", true)), d.getReviewers().getReviewers());
        List<GeneralCommentData> generals = d.getGeneralComments().getGeneralComments();
        // Only "looks fine" remains: "typo" was removed, and carol's "agreed" is a reply to it
        // rather than a top-level comment.
        assertEquals(1, generals.size());
        assertEquals("looks fine", generals.get(0).getMessage());
        assertEquals("agreed", generals.get(0).getReplies().get(0).getMessage());
        List<VersionedLineCommentData> lines = d.getVersionedComments().getVersionedComments();
        assertEquals(1, lines.size());
        assertEquals("4-5", lines.get(0).getToLineRange());
        assertEquals("3", lines.get(0).getFromLineRange());
        assertTrue(lines.get(0).isDefectRaised());
        // The metric was given as "major", and the read-back value is expected as "Major".
        assertEquals("Major", lines.get(0).getMetrics().get("rank").getValue());
        // The source gives the path without a leading slash; the lookup uses "/trunk/b.txt" and
        // must still find the one review.
        assertEquals(1, service.getAllReviewsForItem("/trunk/b.txt", "repo", false).size());
    }

    @Test
    public void patchReviewListsItsFiles() {
        as("alice");
        // Two file differences: src/x.c is modified, and src/y.c is added from /dev/null. The test
        // expects the a/ and b/ prefixes to be dropped from the paths.
        String patch = "--- a/src/x.c\t2009-01-01\n+++ b/src/x.c\t2009-01-02\n@@ -1 +1 @@\n-a\n+b\n"
                + "--- /dev/null\n+++ b/src/y.c\n@@ -0,0 +1 @@\n+c\n";
        PermId<ReviewData> id = service.createReviewFromPatch(newReview("Patch"), patch).getPermaId();
        List<ReviewItemData> items = service.getReviewItemsForReview(id);
        assertEquals(2, items.size());
        FisheyeReviewItemData y = (FisheyeReviewItemData) items.get(1);
        assertEquals("src/y.c", y.getToPath());
        assertTrue(y.getAttributes().isAdded());
        // The first review in this fresh store is CR-1, so its patch download URL begins with
        // /cru/CR-1/.
        assertTrue(y.getPatchUrl().startsWith("/cru/CR-1/downloadPatch/"));
        // "hello" holds no file differences, so creation must fail with a RuntimeException; the
        // count of one review below shows that the attempt left nothing behind.
        try {
            service.createReviewFromPatch(newReview("Not a patch"), "hello");
            fail("text without file differences accepted as a patch");
        } catch (RuntimeException expected) {
        }
        assertEquals(1, service.getAllReviews(false).size());

        // The new content comes first and the old content second; z.txt changes from "a\n" to
        // "b\n", so the item is modified and its content is served under review CR-1.
        FisheyeReviewItemData up = service.addFileToReview(id,
                new FileData("z.txt", "text/plain", "new", "UTF-8", new ByteArrayInputStream("b\n".getBytes())),
                new FileData("z.txt", "text/plain", "old", "UTF-8", new ByteArrayInputStream("a\n".getBytes())));
        assertTrue(up.getAttributes().isModified());
        assertTrue(up.getToContentUrl().startsWith("/cru/CR-1/rawcontent/"));
        assertEquals(3, service.getReviewItemsForReview(id).size());
        // Removing the uploaded item brings the count back to the two patch items.
        service.removeReviewItem(id, up.getPermId());
        assertEquals(2, service.getReviewItemsForReview(id).size());
    }

    @Test
    public void workflowAndPermissionRulesAreEnforced() {
        as("alice");
        PermId<ReviewData> id = service.createReview(newReview("Rules")).getPermaId();
        try {
            // A draft cannot be closed; the service throws IllegalStateException.
            service.changeState(id, "action:closeReview");
            fail("closed a draft");
        } catch (IllegalStateException expected) {
        }
        // dave has no part in this review, so he can neither comment nor approve.
        as("dave");
        try {
            service.addGeneralComment(id, general("drive-by"));
            fail("a stranger commented");
        } catch (NotPermittedException expected) {
        }
        try {
            service.changeState(id, "action:approveReview");
            fail("a stranger approved");
        } catch (NotPermittedException expected) {
        }
        as(null);
        try {
            service.getReview(id, false);
            fail("anonymous read a review");
        } catch (NotPermittedException expected) {
        }
        // A missing id raises NotFoundException rather than NotPermittedException, even for the
        // anonymous user.
        try {
            service.getReview(new PermId<ReviewData>("CR-99"), false);
            fail("found a missing review");
        } catch (NotFoundException expected) {
        }
        as("bob");
        // bob may not delete a review that is still live (IllegalArgumentException); once it is
        // abandoned, deletion succeeds and no reviews remain.
        try {
            service.deleteReview(id);
            fail("deleted a live review");
        } catch (IllegalArgumentException expected) {
        }
        service.changeState(id, "action:abandonReview");
        service.deleteReview(id);
        assertTrue(service.getAllReviews(false).isEmpty());
    }

    @Test
    public void springContextHandsOutAWiredService() {
        ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("com/evbevex/crucible/crucible-context.xml");
        try {
            ReviewService rs = (ReviewService) ctx.getBean("reviewService");
            as("alice");
            PermId<ReviewData> id = rs.createReview(newReview("Wired")).getPermaId();
            // Cleared, and the listener is registered only after the review is created, so the
            // count of one comes from the comment alone.
            events.clear();
            ((EventManager) ctx.getBean("eventManager")).registerListener("test", new EventListener() {
                public void handleEvent(Object event) { events.add(event); }
                public Class<?>[] getHandledEventClasses() { return new Class<?>[0]; }
            });
            rs.addGeneralComment(id, general("via the context"));
            assertEquals(1, events.size());
        } finally {
            ctx.close();
        }
    }

    @Test
    public void aReviewOfTwoRevisionsOfAFileIsListedOnceForIt() {
        ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("com/evbevex/crucible/crucible-context.xml");
        try {
            ((SourceFactory) ctx.getBean("sourceFactory")).addSource(new TwoChangesets());
            ReviewService rs = (ReviewService) ctx.getBean("reviewService");
            as("alice");
            // Both changesets touch trunk/a.txt, at revisions 1 and 2, yet the path lookup must
            // list the review once.
            rs.createReviewFromChangeSets(newReview("Both"), "repo", Arrays.asList(new ChangesetData("1"), new ChangesetData("2")));
            assertEquals(Collections.singletonList("Both"), names(rs.getAllReviewsForItem("/trunk/a.txt", "repo", false)));
        } finally {
            ctx.close();
        }
    }

    @Test
    public void aReviewIsListedForItsFileWithOrWithoutALeadingSlash() {
        as("alice");
        PermId<ReviewData> id = service.createReview(newReview("Diff")).getPermaId();
        // The diff is added with a leading slash; both path forms below must find the review.
        service.addFisheyeDiff(id, "repo", null, null, "/trunk/a.txt", "1");
        for (String path : new String[] {"trunk/a.txt", "/trunk/a.txt"}) {
            assertEquals(path, Collections.singletonList("Diff"), names(service.getAllReviewsForItem(path, "repo", false)));
        }
    }

    @Test
    public void filtersSelectByRoleStateCompletionAndTitle() {
        as("alice");
        PermId<ReviewData> draft = service.createReview(newReview("Draft one")).getPermaId();
        PermId<ReviewData> open = service.createReview(newReview("Open one")).getPermaId();
        // Both reviews have carol as reviewer, but only "Open one" is approved out of Draft, so
        // only it counts as uncompleted for her.
        service.addReviewers(draft, new String[] {"carol"});
        service.addReviewers(open, new String[] {"carol"});
        as("bob");
        service.changeState(open, "action:approveReview");

        assertEquals(Collections.singletonList("Open one"), names(service.getUncompletedReviewsForUser("carol")));
        as("carol");
        assertEquals(Collections.singletonList("Open one"), names(service.getFilteredReviews("open", false)));
        service.completeReview(open, true);
        assertTrue(service.getUncompletedReviewsForUser("carol").isEmpty());

        CustomFilterData f = new CustomFilterData();
        f.setReviewer("carol");
        f.setComplete(true);
        // The title "OPEN" matches "Open one", so the title filter ignores case; carol is complete
        // only on that review.
        f.setTitle("OPEN");
        assertEquals(Collections.singletonList("Open one"), names(service.getCustomFilterReviews(f, false)));
        f.setTitle(null);
        f.setComplete(false);
        // With complete false and state Draft, only the unapproved review matches.
        f.setState("Draft");
        assertEquals(Collections.singletonList("Draft one"), names(service.getCustomFilterReviews(f, false)));
    }

    /**
     * Keeps list order, so the assertions compare order as well as names.
     */
    private static List<String> names(List<ReviewData> reviews) {
        List<String> names = new ArrayList<String>();
        for (ReviewData r : reviews) {
            names.add(r.getName());
        }
        return names;
    }
}
