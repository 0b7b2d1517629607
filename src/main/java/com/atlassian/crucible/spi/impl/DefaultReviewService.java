/*
 * Exposes the review API as a Spring-registered service that creates reviews, attaches files,
 * patches and changesets, manages comments, reviewers and state changes, and answers queries. A
 * typical entry point resolves its target through one of the getRequired helpers, which throw
 * NotFoundException on a miss. It then checks an action such as "action:viewReview" for the
 * effective principal, works on the domain model through the static manager classes, and converts
 * the result with buildReviewData, buildReviewItemData or the comment builders. Most mutating
 * entry points, and getReviewers, run inside txTemplate.execute callbacks, while most reads run
 * directly. The attachMethod and fromRevision fields are set through setters and passed unchanged
 * to every changeset addition.
 */
package com.atlassian.crucible.spi.impl;

import com.atlassian.crucible.event.CommentUpdatedEventImpl;
import com.atlassian.crucible.spi.PermId;
import com.atlassian.crucible.spi.TxCallback;
import com.atlassian.crucible.spi.TxTemplate;
import com.atlassian.crucible.spi.data.ActionData;
import com.atlassian.crucible.spi.data.Actions;
import com.atlassian.crucible.spi.data.ChangesetData;
import com.atlassian.crucible.spi.data.CommentData;
import com.atlassian.crucible.spi.data.Comments;
import com.atlassian.crucible.spi.data.CustomFieldData;
import com.atlassian.crucible.spi.data.CustomFieldDefData;
import com.atlassian.crucible.spi.data.CustomFieldValue;
import com.atlassian.crucible.spi.data.CustomFieldValueType;
import com.atlassian.crucible.spi.data.CustomFilterData;
import com.atlassian.crucible.spi.data.DetailedReviewData;
import com.atlassian.crucible.spi.data.FisheyeReviewItemAttibutes;
import com.atlassian.crucible.spi.data.FisheyeReviewItemData;
import com.atlassian.crucible.spi.data.GeneralCommentData;
import com.atlassian.crucible.spi.data.ReviewData;
import com.atlassian.crucible.spi.data.ReviewItemData;
import com.atlassian.crucible.spi.data.ReviewItems;
import com.atlassian.crucible.spi.data.ReviewerData;
import com.atlassian.crucible.spi.data.Reviewers;
import com.atlassian.crucible.spi.data.Transitions;
import com.atlassian.crucible.spi.data.VersionInfo;
import com.atlassian.crucible.spi.data.VersionedLineCommentData;
import com.atlassian.crucible.spi.services.FileData;
import com.atlassian.crucible.spi.services.NotFoundException;
import com.atlassian.crucible.spi.services.NotPermittedException;
import com.atlassian.crucible.spi.services.ReviewService;
import com.atlassian.event.EventManager;
import com.atlassian.plugin.spring.AvailableToPlugins;
import com.evbevex.crucible.configuration.metrics.FieldDefinition;
import com.evbevex.crucible.configuration.metrics.MetricsConfig;
import com.evbevex.crucible.configuration.metrics.MetricsManager;
import com.evbevex.crucible.model.Comment;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.CustomField;
import com.evbevex.crucible.model.FileRevisionException;
import com.evbevex.crucible.model.FileRevisionExtraInfo;
import com.evbevex.crucible.model.Patch;
import com.evbevex.crucible.model.PermaIdFormatException;
import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.model.RevisionComment;
import com.evbevex.crucible.model.StateTransition;
import com.evbevex.crucible.model.managers.CommentManager;
import com.evbevex.crucible.model.managers.CrucibleUserManager;
import com.evbevex.crucible.model.managers.FRXManager;
import com.evbevex.crucible.model.managers.FileRevisionManager;
import com.evbevex.crucible.model.managers.PatchManager;
import com.evbevex.crucible.model.managers.ProjectManager;
import com.evbevex.crucible.model.managers.ReviewManager;
import com.evbevex.crucible.model.managers.RevisionCommentManager;
import com.evbevex.crucible.model.managers.UserActionManager;
import com.evbevex.crucible.revision.FileRevisionInfo;
import com.evbevex.crucible.revision.managers.ContentManager;
import com.evbevex.crucible.revision.source.Source;
import com.evbevex.crucible.revision.source.SourceException;
import com.evbevex.crucible.revision.source.SourceFactory;
import com.evbevex.crucible.tags.ReviewUtil;
import com.evbevex.crucible.upload.UploadItem;
import com.evbevex.crucible.upload.UploadManager;
import com.evbevex.crucible.util.PatchReviewCreationHelper;
import com.evbevex.crucible.util.ReviewCreationHelper;
import com.evbevex.crucible.view.ReviewFilters;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RevInfoKey;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.TransactionStatus;

/**
 * Default implementation of the ReviewService API.
 */
@Component ("reviewService")
@AvailableToPlugins
public class DefaultReviewService implements ReviewService {
    // Runs each mutating callback in a transaction and supplies the effective principal and user
    // login, which the permission checks, source lookups and comment authorship all depend on.
    private TxTemplate txTemplate;
    private ProjectManager projectManager;
    private final CrucibleUserManager crucibleUserManager;
    // Passed as-is to ReviewCreationHelper.addChangeSet for every changeset added; it is not set
    // by the constructor, so it stays null until setAttachMethod is called.
    private String attachMethod;

    // Also passed to every addChangeSet call. The method parameters and locals named fromRevision
    // in addFisheyeDiff and buildReviewItemData shadow this field and never read it.
    private String fromRevision;

    // Turns a repository name plus the caller's login into a Source, so repository access happens
    // under the caller's identity.
    private SourceFactory sourceFactory;
    // Builds revision objects, both from uploaded content (makeCrucibleRevision) and from a source
    // path and revision (getCrucibleRevision).
    private ContentManager contentManager;
    // Used only for comment-updated events; comment-created events go through CommentManager
    // instead.
    private EventManager eventManager;

    public String getFromRevision() {
        return fromRevision;
    }

    // Only affects changesets added after the call; reviews already built keep whatever value was
    // used at the time.
    public void setFromRevision(String fromRevision) {
        this.fromRevision = fromRevision;
    }

    public String getAttachMethod() {
        return attachMethod;
    }

    // Like setFromRevision, this is read on each later changeset addition, so changing it mid-run
    // affects only subsequent calls.
    public void setAttachMethod(String attachMethod) {
        this.attachMethod = attachMethod;
    }

    // Spring injects the six collaborators here; the two configurable string fields are left for
    // the setters.
    @Autowired
    public DefaultReviewService(TxTemplate txTemplate, ProjectManager projectManager,
            CrucibleUserManager crucibleUserManager, SourceFactory sourceFactory, ContentManager contentManager,
            EventManager eventManager) {
        this.txTemplate = txTemplate;
        this.projectManager = projectManager;
        this.crucibleUserManager = crucibleUserManager;
        this.sourceFactory = sourceFactory;
        this.contentManager = contentManager;
        this.eventManager = eventManager;
    }

    // Creates an empty review in one transaction and returns its summary data, without reviewers,
    // items or comments.
    public ReviewData createReview(final ReviewData reviewData) {
        return txTemplate.execute(new TxCallback<ReviewData>() {
            public ReviewData doInTransaction(TransactionStatus status) {
                Review review = createReviewFromReviewData(reviewData);

                return buildReviewData(review, false, false);
            }
        });
    }

    // Creates the review, uploads the trimmed patch text as a plain-text upload owned by the
    // effective user, links the patch to the review and adds every revision it contains. For a
    // review whose permaId is P, the upload is named "P-patch.txt".
    public ReviewData createReviewFromPatch(final ReviewData reviewData, final String patch) {
        return txTemplate.execute(new TxCallback<ReviewData>() {
            public ReviewData doInTransaction(TransactionStatus status) {
                Review review = createReviewFromReviewData(reviewData);
                try {
                    // The uploader is resolved from the effective principal's user name, not from
                    // the author named in reviewData.
                    UploadItem ui = UploadManager.createUploadItem(
                            Utils.getUserByName(txTemplate.getEffectivePrincipal().getUserName(), crucibleUserManager),
                            review.getPermaId() + "-patch.txt",
                            patch.trim(),
                            "text/plain",
                            "patch for review " + review.getPermaId());

                    Patch p = PatchManager.createPatch(ui);
                    p.setReview(review);
                    // Runs only after p.setReview, so the patch already belongs to the review when
                    // its revisions are added.
                    PatchReviewCreationHelper.addAllPatchRevsToReview(p, review);
                    return buildReviewData(review, false, false);

                } catch (SourceException se) {
                    throw new RuntimeException(se);
                } catch (IOException ioe) {
                    throw new RuntimeException(ioe);
                }
            }
        });
    }

    // Creates the review, resolves the repository under the caller's login and adds each changeset
    // by id in list order. An empty list yields a review with no items.
    public ReviewData createReviewFromChangeSets(final ReviewData reviewData, final String repository,
            final List<ChangesetData> changesets) {
        return txTemplate.execute(new TxCallback<ReviewData>() {
            public ReviewData doInTransaction(TransactionStatus status) {
                try {
                    Review review = createReviewFromReviewData(reviewData);
                    // The source is resolved after the review exists, so an unknown repository
                    // fails after createReviewFromReviewData has already run inside the same
                    // callback.
                    Source s = sourceFactory
                            .getSource(repository, txTemplate.getEffectiveUserLogin());
                    ReviewCreationHelper ch = new ReviewCreationHelper(s, review, contentManager);
                    // The uploader user is looked up again on every iteration, and attachMethod
                    // and fromRevision come from the instance fields.
                    for (ChangesetData changeset : changesets) {
                        ch.addChangeSet(Utils.getUserByName(txTemplate.getEffectivePrincipal().getUserName(),
                                crucibleUserManager), changeset.getId(), attachMethod, fromRevision);
                    }
                    return buildReviewData(review, false, false);

                } catch (SourceException se) {
                    throw new RuntimeException(se);
                }
            }
        });
    }

    // Order matters. The project key is resolved first (unknown key gives
    // IllegalArgumentException), then "action:createReview" is checked on that project, and only
    // then is the review created. Author, moderator and creator are validated after creation, so a
    // blank name throws once ReviewManager.createReview has already run.
    private Review createReviewFromReviewData(ReviewData reviewData) {
        Project project = projectManager.getProjectByKey(reviewData.getProjectKey());
        if (project == null) {
            throw new IllegalArgumentException("No project found with key " + reviewData.getProjectKey());
        }
        requirePermission("action:createReview", project);
        Review review = ReviewManager.createReview(projectManager, project, reviewData.getName());
        review.setDescription(reviewData.getDescription());

        // Author
        String author = reviewData.getAuthor().getUserName();
        if (author == null || "".equals(author)) {
            throw new IllegalArgumentException("Review author has to be specified.");
        }
        // The name is resolved to a user object through Utils with the injected user manager; the
        // same happens for moderator and creator below.
        review.setAuthor(Utils.getUserByName(author, crucibleUserManager));

        // Moderator
        String moderator = reviewData.getModerator().getUserName();
        if (moderator == null || "".equals(moderator)) {
            throw new IllegalArgumentException("Review moderator has to be specified.");
        }
        review.setModerator(Utils.getUserByName(moderator, crucibleUserManager));

        // Creator
        String creator = reviewData.getCreator().getUserName();
        if (creator == null || "".equals(creator)) {
            throw new IllegalArgumentException("Review creator has to be specified.");
        }
        review.setCreator(Utils.getUserByName(creator, crucibleUserManager));

        // Copies whether reviewers may add themselves; addReviewers relies on this flag to decide
        // whether it checks a permission.
        review.setAllowReviewerToJoin(reviewData.isAllowReviewersToJoin());

        return review;
    }

    // Looks the review up by the string inside the PermId. A missing review gives
    // NotFoundException carrying the id; PermaIdFormatException is declared for ids the manager
    // cannot parse.
    private Review getRequiredReview(PermId<ReviewData> id) throws PermaIdFormatException {
        Review review = ReviewManager.getReviewByPermaId(id.getId());
        if (review == null) {
            throw new NotFoundException("No review exists with permId '" + id.getId() + "'", id);
        }
        return review;
    }

    // The numeric database id comes from getCommentId, so a malformed perm id fails there with
    // NumberFormatException before any lookup happens.
    private Comment getRequiredComment(PermId<CommentData> id) {
        Comment comment = CommentManager.getById(getCommentId(id));
        if (comment == null) {
            throw new NotFoundException(String.format("No comment exists with permId '%s'", id.getId()), id);
        }

        return comment;
    }

    // Review items are looked up by perm id alone, independent of any review.
    private FileRevisionExtraInfo getRequiredFileRevisionExtraInfo(PermId<ReviewItemData> id) {
        FileRevisionExtraInfo frx = FRXManager.getByPermaId(id.getId());
        if (frx == null) {
            throw new NotFoundException(String.format("No file revision info exists with permId '%s'", id.getId()), id);
        }
        return frx;
    }

    // Requires "action:modifyReviewFiles" on the review, then adds each changeset through a
    // ReviewCreationHelper bound to the caller's source.
    public ReviewData addChangesetsToReview(final PermId<ReviewData> id, final String repository,
            final List<ChangesetData> changesets) {
        return txTemplate.execute(new TxCallback<ReviewData>() {
            // SourceException is declared on the callback here, so it propagates through
            // txTemplate instead of being wrapped as in createReviewFromChangeSets.
            public ReviewData doInTransaction(TransactionStatus status) throws SourceException {
                Review review = getRequiredReview(id);
                requireReviewPermission("action:modifyReviewFiles", review);
                ReviewData reviewData = buildReviewData(review, false, false);
                Source s = sourceFactory.getSource(repository,
                        txTemplate.getEffectiveUserLogin());
                ReviewCreationHelper ch = new ReviewCreationHelper(s, review, contentManager);
                for (ChangesetData changeset : changesets) {
                    ch.addChangeSet(Utils.getUserByName(txTemplate.getEffectivePrincipal().getUserName(),
                            crucibleUserManager), changeset.getId(), attachMethod, fromRevision);
                }
                return reviewData;
            }
        });
    }

    // Adds a further patch to an existing review after checking "action:modifyReviewFiles",
    // numbering the upload after the patches already found for the review.
    public ReviewData addPatchToReview(final PermId<ReviewData> id, final String patch) {
        return txTemplate.execute(new TxCallback<ReviewData>() {
            public ReviewData doInTransaction(TransactionStatus status) throws IOException, FileRevisionException {
                Review review = getRequiredReview(id);
                requireReviewPermission("action:modifyReviewFiles", review);

                // prepare n for patch-n.txt
                List<Patch> patches = PatchManager.findReviewPatches(review);
                // The count becomes the file-name suffix: with two existing patches on review P,
                // the new upload is "P-patch-2.txt".
                int noOfPatches = patches.size();

                UploadItem ui = UploadManager.createUploadItem(
                        Utils.getUserByName(txTemplate.getEffectivePrincipal().getUserName(), crucibleUserManager),
                        review.getPermaId() + "-patch-" + noOfPatches + ".txt",
                        patch.trim(),
                        "text/plain",
                        "patch for review " + review.getPermaId()
                );

                Patch p = PatchManager.createPatch(ui);
                p.setReview(review);
                PatchReviewCreationHelper.addAllPatchRevsToReview(p, review);
                // includeReviewItems is true, but details is false, so buildReviewData returns
                // summary data and the items are not included.
                return buildReviewData(review, false, true);
            }
        });
    }

    // Uploads file as the reviewed "to" revision and, when diff is given, uploads diff first as
    // its "from" revision. The checks run in this order: review lookup,
    // "action:modifyReviewFiles", uploader lookup. A null file is rejected only after all three.
    public FisheyeReviewItemData addFileToReview(final PermId<ReviewData> id, final FileData file, final FileData diff) {
        return txTemplate.execute(new TxCallback<FisheyeReviewItemData>() {
            public FisheyeReviewItemData doInTransaction(TransactionStatus status) throws Exception {
                Review review = getRequiredReview(id);
                requireReviewPermission("action:modifyReviewFiles", review);
                CrucibleUser author = Utils
                        .getUserByName(txTemplate.getEffectivePrincipal().getUserName(), crucibleUserManager);
                // Every revision uploaded through this method uses "UPLOAD:" followed by the
                // review's numeric id as its source name, so uploads are grouped per review.
                String sourceName = "UPLOAD:" + review.getId();
                CrucibleRevision fromRev = null;

                if (file != null) {
                    if (diff != null) {
                        // A null charset on the diff falls back to the JVM default charset name;
                        // the file upload below applies the same fallback.
                        UploadItem fromUi = UploadManager.createUploadItem(author,
                                diff.getName(),
                                diff.getInputStream(),
                                diff.getContentType(),
                                diff.getDescription(),
                                diff.getCharSet() == null ? Charset.defaultCharset().name() : diff.getCharSet());
                        // getFromFRI builds revision info for the diff upload, which becomes the
                        // from revision that getToFRI receives below.
                        FileRevisionInfo fromFri = UploadManager.getFromFRI(fromUi, author.getUserName(), diff.getName(),
                                diff.getDescription(), diff.getContentType());
                        fromRev = contentManager.makeCrucibleRevision(sourceName, fromFri);
                        fromRev.setUploadItem(fromUi);
                    }

                    UploadItem toUi = UploadManager.createUploadItem(author,
                            file.getName(),
                            file.getInputStream(),
                            file.getContentType(),
                            file.getDescription(),
                            file.getCharSet() == null ? Charset.defaultCharset().name() : file.getCharSet());
                    // fromRev is null when no diff was given, so getToFRI must cope with a missing
                    // predecessor.
                    FileRevisionInfo toFri = UploadManager.getToFRI(toUi, fromRev, author.getUserName(), file.getName(),
                            file.getDescription(), file.getContentType());
                    CrucibleRevision toRev = contentManager.makeCrucibleRevision(sourceName, toFri);
                    toRev.setUploadItem(toUi);

                    // addFileRevision creates the review item; setFromRevision is called even when
                    // fromRev is null, leaving the item without a from side.
                    FileRevisionExtraInfo frx = review.addFileRevision(toRev);
                    frx.setFromRevision(fromRev);
                    // A null patch makes buildReviewItemData build raw-content URLs for both
                    // revisions instead of a patch download suffix.
                    return buildReviewItemData(frx, null);
                } else {
                    throw new IllegalArgumentException("fileToReview cannot be be null");
                }
            }
        });
    }

    // Loads every review, keeps those the caller may view, and converts them without items. The
    // three caches live only for this call and are shared across the loop, so repeated permission
    // and transition lookups can be reused.
    public List<ReviewData> getAllReviews(boolean details) {
        List<ReviewData> reviewDataList = new ArrayList<ReviewData>();
        Collection<Review> reviews = ReviewManager.getReviews();

        ReviewUtil.AllowedActionsCache permissionCache = new ReviewUtil.AllowedActionsCache();
        ReviewUtil.AllowedTransitionsCache transitionCache = new ReviewUtil.AllowedTransitionsCache();
        ReviewUtil.ActionAllowedCache actionPermissionCache = new ReviewUtil.ActionAllowedCache();

        for (Review r : reviews) {
            if (hasReviewPermission("action:viewReview", r, actionPermissionCache)) {
                // includeReviewItems is false here, so detailed results carry reviewers, comments,
                // actions and transitions but no items.
                reviewDataList.add(buildReviewData(r, details, false, permissionCache, transitionCache));
            }
        }

        return reviewDataList;
    }

    // Runs outside a transaction and requires "action:viewReview". Items are included only when
    // details is true, because buildReviewData consults includeReviewItems only then.
    public ReviewData getReview(final PermId<ReviewData> id, final boolean details) {
        Review review = getRequiredReview(id);

        requireReviewPermission("action:viewReview", review);

        return buildReviewData(review, details, true);
    }

    // Passes a null cache, so actions are computed fresh for the effective principal on every
    // call.
    public List<ActionData> getAllowedActionsForReview(final PermId<ReviewData> id) {
        Review review = getRequiredReview(id);
        return prepareAllowedActions(review, null);
    }

    // Converts each allowed action for the effective principal into an ActionData holding only the
    // action name. permissionCache may be null.
    private List<ActionData> prepareAllowedActions(Review review, ReviewUtil.AllowedActionsCache permissionCache) {
        List<ActionData> actionData = new ArrayList<ActionData>();
        Collection<UserActionManager.Action> actions = UserActionManager.getInstance()
                .getAllowedActions(txTemplate.getEffectivePrincipal(), review, permissionCache);
        for (UserActionManager.Action action : actions) {
            actionData.add(new ActionData(action.getName()));
        }
        return actionData;
    }

    // Like getAllowedActionsForReview, this uses no cache and only the review lookup before
    // computing the transitions.
    public List<ActionData> getAllowedTransitionsForReview(final PermId<ReviewData> id) {
        Review review = getRequiredReview(id);
        return prepareAllowedTransitions(txTemplate.getEffectivePrincipal(), review, null);
    }

    // Keeps only each transition's action name, in the order ReviewUtil.getStateActions returns
    // them.
    private List<ActionData> prepareAllowedTransitions(Principal principal, Review review,
            ReviewUtil.AllowedTransitionsCache cache) {
        List<ActionData> transitionData = new ArrayList<ActionData>();
        for (StateTransition stateTransition : ReviewUtil.getStateActions(principal, review, cache)) {
            transitionData.add(new ActionData(stateTransition.getActionName()));
        }
        return transitionData;
    }

    // Converts the requested enum states to their toString forms in array order, queries reviews
    // in those states, then filters by view permission using call-scoped caches.
    public List<ReviewData> getReviewsInStates(ReviewData.State[] states, boolean details) {
        List<ReviewData> reviewDataList = new ArrayList<ReviewData>();
        String[] statesAsStrings = new String[states.length];
        int i = 0;
        for (ReviewData.State s : states) {
            statesAsStrings[i++] = s.toString();
        }

        Collection<Review> reviews = ReviewManager.getReviewsInStates(statesAsStrings);

        ReviewUtil.AllowedActionsCache permissionCache = new ReviewUtil.AllowedActionsCache();
        ReviewUtil.AllowedTransitionsCache transitionCache = new ReviewUtil.AllowedTransitionsCache();
        ReviewUtil.ActionAllowedCache actionPermissionCache = new ReviewUtil.ActionAllowedCache();

        for (Review r : reviews) {
            if (hasReviewPermission("action:viewReview", r, actionPermissionCache)) {
                reviewDataList.add(buildReviewData(r, details, false, permissionCache, transitionCache));
            }
        }

        return reviewDataList;
    }

    // Shortcut with null caches, used for single-review results where caching across reviews has
    // nothing to reuse.
    private ReviewData buildReviewData(Review r, boolean details, boolean includeReviewItems) {
        return buildReviewData(r, details, includeReviewItems, null, null);
    }

    // With details false, returns the plain summary from Utils.buildReviewData, and
    // includeReviewItems is ignored. With details true, wraps it and adds all reviewers,
    // optionally the items, non-deleted general and versioned comments, and the actions and
    // transitions computed for the effective principal.
    private ReviewData buildReviewData(Review r, boolean details, boolean includeReviewItems,
            ReviewUtil.AllowedActionsCache permissionCache, ReviewUtil.AllowedTransitionsCache transitionCache) {

        ReviewData review = Utils.buildReviewData(r);
        if (details) {
            DetailedReviewData detailedReview = new DetailedReviewData(review);
            detailedReview.setReviewers(new Reviewers(prepareReviewersData(r, ReviewerStatus.ALL)));
            if (includeReviewItems) {
                detailedReview.setReviewItems(new ReviewItems(prepareReviewItemsForReview(r)));
            }
            detailedReview.setGeneralComments(new Comments(prepareGeneralComments(r)));
            detailedReview.setVersionedComments(new Comments(prepareAllRevisionComments(r), true));
            List<ActionData> actionData = prepareAllowedActions(r, permissionCache);
            List<ActionData> transitionData = prepareAllowedTransitions(txTemplate.getEffectivePrincipal(), r, transitionCache);
            detailedReview.setTransitions(new Transitions(transitionData));
            detailedReview.setActions(new Actions(actionData));
            return detailedReview;
        } else {
            return review;
        }
    }

    // Adds a repository diff as a review item. The to revision is always resolved; the from
    // revision only when fromPath is neither null nor "". The returned data echoes the caller's
    // arguments plus the new item's perm id, rather than data read back from the resolved
    // revisions.
    public ReviewItemData addFisheyeDiff(final PermId<ReviewData> id, final String repositoryName,
            final String fromPath, final String fromRevision, final String toPath, final String toRevision) {
        return txTemplate.execute(new TxCallback<ReviewItemData>() {
            public ReviewItemData doInTransaction(TransactionStatus status) {
                Review review = getRequiredReview(id);
                requireReviewPermission("action:modifyReviewFiles", review);
                Source source = sourceFactory.getSource(repositoryName, txTemplate.getEffectiveUserLogin());
                // Resolving goes through the caller's source, so a path or revision the caller
                // cannot reach fails inside getCrucibleRevision.
                CrucibleRevision to = getFileRevision(source, toPath, toRevision);
                FileRevisionExtraInfo frxInfo = review.addFileRevision(to);
                if (fromPath != null && !"".equals(fromPath)) {
                    CrucibleRevision from = getFileRevision(source, fromPath, fromRevision);
                    frxInfo.setFromRevision(from);
                }

                ReviewItemData newReview = new FisheyeReviewItemData(repositoryName, fromPath, fromRevision, toPath,
                        toRevision);
                newReview.setPermIdAsString(frxInfo.getPermaId());
                return newReview;
            }
        });
    }

    // Wraps the path and revision string in a RevInfoKey and delegates to the content manager.
    private CrucibleRevision getFileRevision(Source source, String path, String revision) {
        return contentManager.getCrucibleRevision(source, new RevInfoKey(new Path(path), revision));
    }

    // Requires "action:modifyReviewFiles" on the review named by reviewId, then looks the item up
    // by its own perm id and removes it from that review.
    public void removeReviewItem(final PermId<ReviewData> reviewId, final PermId<ReviewItemData> itemId) {
        txTemplate.execute(new TxCallback<Void>() {
            public Void doInTransaction(TransactionStatus status) {
                Review review = getRequiredReview(reviewId);
                requireReviewPermission("action:modifyReviewFiles", review);
                FileRevisionExtraInfo frx = getRequiredFileRevisionExtraInfo(itemId);
                review.removeFRX(frx);
                return null;
            }
        });
    }


    // Scans the review's items linearly for a matching perm id. For the match, it checks whether
    // the item's revision came from a patch so the result carries either a patch download suffix
    // or raw-content URLs. With no match, it throws NotFoundException whose message names both
    // ids.
    public FisheyeReviewItemData getReviewItem(PermId<ReviewData> reviewDataPermId,
            PermId<ReviewItemData> reviewItemDataPermId) {
        final Review review = getRequiredReview(reviewDataPermId);
        requireReviewPermission("action:viewReview", review);
        for (FileRevisionExtraInfo frx : review.getFrxs()) {
            if (frx.getPermaId().equals(reviewItemDataPermId.getId())) {
                Patch patch = PatchManager.findPatch(frx.getFileRevision());
                return buildReviewItemData(frx, patch);
            }
        }

        throw new NotFoundException(String.format("%s not found under %s", reviewItemDataPermId.getId(),
                reviewDataPermId.getId()));
    }

    // Requires "action:viewReview", then converts every item of the review.
    public List<ReviewItemData> getReviewItemsForReview(PermId<ReviewData> id) {
        Review review = getRequiredReview(id);
        requireReviewPermission("action:viewReview", review);
        return prepareReviewItemsForReview(review);
    }

    // Each item needs its own patch lookup; a null result means the item came from a repository or
    // direct upload.
    private List<ReviewItemData> prepareReviewItemsForReview(Review review) {
        Collection<FileRevisionExtraInfo> frxs = review.getFrxs();
        List<ReviewItemData> data = new ArrayList<ReviewItemData>(frxs.size());
        for (FileRevisionExtraInfo frx : frxs) {
            Patch patch = PatchManager.findPatch(frx.getFileRevision());
            data.add(buildReviewItemData(frx, patch));
        }
        return data;
    }

    // Runs outside a transaction. It resolves the repository under the caller's login and fetches
    // review/revision rows for the path. Rows whose first element is not a Review are skipped, and
    // each review appears at most once.
    public List<ReviewData> getAllReviewsForItem(String path, String repositoryName, boolean details) {
        Source s = sourceFactory.getSource(repositoryName, txTemplate.getEffectiveUserLogin());
        List<Object[]> r = FileRevisionManager.getReviewsAndRevisionsForPath(s, path);
        List<ReviewData> reviews = new ArrayList<ReviewData>();
        ReviewUtil.AllowedActionsCache permissionCache = new ReviewUtil.AllowedActionsCache();
        ReviewUtil.AllowedTransitionsCache transitionCache = new ReviewUtil.AllowedTransitionsCache();
        Set<Review> seen = new HashSet<Review>();  // one row per revision of the path in a review
        for (Object[] objects : r) {
            if (objects[0] instanceof Review) {
                Review review = (Review) objects[0];
                // seen.add runs first, so a review is checked for permission only once even when
                // it has several rows, and a denied review is not re-checked.
                if(seen.add(review) && hasReviewPermission("action:viewReview", review)) {
                    reviews.add(buildReviewData((Review) objects[0], details, false, permissionCache, transitionCache));
                }
            }
        }
        return reviews;
    }

    // Builds the item view. A patch item gets urlSuffix "/cru/P/downloadPatch/7/my+fix.patch" for
    // review P, patch id 7 and original name "my fix.patch", since URLEncoder turns spaces into
    // '+'. A non-patch item instead gets raw-content URLs, where a path like "src/A.java" is
    // encoded as "src%2FA.java".
    private FisheyeReviewItemData buildReviewItemData(FileRevisionExtraInfo frx, Patch patch) {
        String patchTemplate = "/cru/%s/downloadPatch/%s/%s";
        String itemTemplate = "/cru/%s/rawcontent/%s/%s";

        boolean isPatch = patch != null;

        String urlSuffix = null;
        if (isPatch) {
            try {
                urlSuffix = String.format(patchTemplate, frx.getReview().getPermaId(),
                        Integer.toString(patch.getId().intValue()),
                        URLEncoder.encode(patch.getUploadItem().getOriginalName(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run in
                // practice.
                throw new RuntimeException("Couldn't encode file name: '" + patch.getUploadItem().getOriginalName() + "'.");
            }
        }

        String toContentUrl = null;
        String fromContentUrl = null;
        FisheyeReviewItemAttibutes attrs;
        CrucibleRevision fileRevision = frx.getFileRevision();
        // Change flags come from the revision's detail flags; a null isDeletion() is treated as
        // false so the attributes constructor gets a primitive.
        if (fileRevision != null) {
            attrs = new FisheyeReviewItemAttibutes(
                    fileRevision.isDetailSetTrue("added"),
                    fileRevision.isDeletion() == null ? false : fileRevision.isDeletion(),
                    fileRevision.isDetailSetTrue("modified"),
                    fileRevision.isDetailSetTrue("moved"),
                    fileRevision.isDetailSetTrue("copied")
            );
            try {
                // Patch items get no to-content URL; their content is reached through urlSuffix
                // instead.
                if (!isPatch)
                    toContentUrl = String.format(itemTemplate, frx.getReview().getPermaId(),
                            Integer.toString(fileRevision.getId().intValue()),
                            URLEncoder.encode(fileRevision.getPath(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Coulnd't encode revision file name: '" + fileRevision.getPath() + "'.", e);
            }
        } else {
            attrs = new FisheyeReviewItemAttibutes();
        }

        // This local shadows the fromRevision field and holds the item's from side, which may be
        // null.
        CrucibleRevision fromRevision = frx.getFromRevision();
        if (fromRevision != null && !isPatch) {
            try {
                fromContentUrl = String.format(itemTemplate, frx.getReview().getPermaId(),
                        Integer.toString(fromRevision.getId().intValue()),
                        URLEncoder.encode(fromRevision.getPath(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Coulnd't encode from-revision file name: '" + fromRevision.getPath() + "'.", e);
            }
        }


        // Without a file revision, the source name, paths, revisions and author become "", the
        // commit date null, and convertFileType receives "".
        return new FisheyeReviewItemData(
                fileRevision != null && fileRevision.getSourceName() != null ? fileRevision.getSourceName() : "",
                fromRevision != null ? fromRevision.getPath() : "",
                fromRevision != null ? fromRevision.getRevision() : "",
                fromContentUrl,
                fileRevision != null ? fileRevision.getPath() : "",
                fileRevision != null ? fileRevision.getRevision() : "",
                toContentUrl,
                attrs,
                frx.getPermaId(),
                urlSuffix,
                Utils.convertFileType(fileRevision != null ? fileRevision.getFileType() : ""),
                fileRevision != null ? fileRevision.getAuthorName() : "",
                fileRevision != null ? fileRevision.getCommitDate() : null
        );
    }

    // Creates one comment and attaches it to the item's to revision, using the to-line range when
    // one is given. A second revision comment on the from revision is added only when the item has
    // one and a from-line range is supplied; both share the comment and its create date. The
    // caller's data object is returned with the new perma id set.
    public VersionedLineCommentData addComment(final PermId<ReviewItemData> id, final VersionedLineCommentData comment) {
        return txTemplate.execute(new TxCallback<VersionedLineCommentData>() {
            public VersionedLineCommentData doInTransaction(TransactionStatus status) {
                FileRevisionExtraInfo frx = getRequiredFileRevisionExtraInfo(id);

                // The permission is checked on the item's owning review, because the item id alone
                // identifies the review.
                requireReviewPermission("action:commentOnReview", frx.getReview());

                // createComment rejects input that carries replies and applies any metrics before
                // anything is attached to the item.
                Comment c = createComment(frx.getReview(), comment);
                RevisionComment rc = RevisionCommentManager.createAndAddRevisionComment(c, frx, frx.getFileRevision());
                rc.setCreateDate(comment.getCreateDate());
                if (comment.getToLineRange() != null) {
                    rc.setLineRange(comment.getToLineRange());
                }

                if (frx.getFromRevision() != null && comment.getFromLineRange() != null) {
                    rc = RevisionCommentManager.createAndAddRevisionComment(c, frx, frx.getFromRevision());
                    rc.setCreateDate(comment.getCreateDate());
                    rc.setLineRange(comment.getFromLineRange());
                }

                // The created event fires only after both revision comments are attached, so
                // listeners see the comment fully linked.
                CommentManager.publishCommentCreatedEvent(c);

                comment.setPermaIdAsString(c.getPermaId());
                return comment;
            }
        });
    }

    // Requires "action:commentOnReview", creates a comment by the effective user, adds it at
    // review level, publishes the created event and returns the input with its new perma id.
    public GeneralCommentData addGeneralComment(final PermId<ReviewData> id, final GeneralCommentData comment) {
        return txTemplate.execute(new TxCallback<GeneralCommentData>() {
            public GeneralCommentData doInTransaction(TransactionStatus status) {
                Review review = getRequiredReview(id);
                requireReviewPermission("action:commentOnReview", review);
                Comment c = createComment(review, comment);
                review.addComment(c);

                CommentManager.publishCommentCreatedEvent(c);
                comment.setPermaIdAsString(c.getPermaId());
                return comment;
            }
        });
    }

    // A comment tied to a revision is wrapped in a CommentPair with only its to-side revision
    // comment set and rendered as versioned data; any other comment is rendered as a general
    // comment.
    public CommentData getComment(PermId<CommentData> id) {
        Comment c = getRequiredComment(id);
        requireReviewPermission("action:viewReview", c.getReview());

        if (c.getRevisionComment() != null) {
            CommentManager.CommentPair commentPair = new CommentManager.CommentPair(c);
            commentPair.setRevisionComment(c.getRevisionComment());

            return buildVersionedLineCommentData(commentPair);
        } else {
            return buildGeneralCommentData(c);
        }

    }

    // Takes the part after the first ':' when there is one, otherwise the whole id. For example,
    // "X:42" and "42" both give 42. "a:b:3" yields "b", and any non-numeric token throws
    // NumberFormatException.
    private Integer getCommentId(PermId<CommentData> commentId) {
        String[] cIdTokens = commentId.getId().split(":");
        String id = cIdTokens.length > 1 ? cIdTokens[1] : cIdTokens[0];
        return Integer.parseInt(id);
    }

    // Requires "action:commentOnReview", overwrites the comment from newContent, then fires an
    // update event through eventManager, unlike the create paths, which use CommentManager.
    public void updateComment(final PermId<CommentData> commentId, final GeneralCommentData newContent) {
        txTemplate.execute(new TxCallback<Void>() {
            public Void doInTransaction(TransactionStatus status) {
                Comment comment = getRequiredComment(commentId);
                requireReviewPermission("action:commentOnReview", comment.getReview());

                // Resolves to the private updateComment(CommentData, Comment) overload because the
                // argument types differ from this public method's.
                updateComment(newContent, comment);
                publishCommentUpdatedEvent(comment);
                return null;
            }
        });
    }


    // Publishes a single comment by id after checking "action:commentOnReview" on its review.
    public void postComment(final PermId<CommentData> commentId) {
        txTemplate.execute(new TxCallback<Void>() {
            public Void doInTransaction(TransactionStatus status) {
                Comment c = getRequiredComment(commentId);
                requireReviewPermission("action:commentOnReview", c.getReview());
                CommentManager.publishComment(c);
                return null;
            }
        });
    }

    // Publishes the effective user's draft comments on the review; the user is looked up with the
    // one-argument Utils.getUserByName.
    public void postComments(final PermId<ReviewData> id) {
        txTemplate.execute(new TxCallback<Void>() {
            public Void doInTransaction(TransactionStatus status) {
                Review review = getRequiredReview(id);
                requireReviewPermission("action:commentOnReview", review);
                CommentManager.publishDraftComments(review, Utils.getUserByName(txTemplate.getEffectivePrincipal().getUserName()));
                return null;
            }
        });
    }

    // Sets the deleted flag rather than removing the comment; the listing and reply builders then
    // skip it.
    public void removeComment(final PermId<CommentData> commentId) {
        txTemplate.execute(new TxCallback<Void>() {
            public Void doInTransaction(TransactionStatus status) {
                Comment comment = getRequiredComment(commentId);
                requireReviewPermission("action:commentOnReview", comment.getReview());
                comment.setDeleted(true);
                return null;
            }
        });
    }

    // The reply belongs to the same review as its parent and is created by the effective user.
    // Because createComment rejects nested replies, each call adds exactly one reply.
    public GeneralCommentData addReply(final PermId<CommentData> commentId, final GeneralCommentData comment) {
        return txTemplate.execute(new TxCallback<GeneralCommentData>() {
            public GeneralCommentData doInTransaction(TransactionStatus status) {
                Comment c = getRequiredComment(commentId);
                requireReviewPermission("action:commentOnReview", c.getReview());
                Comment reply = createComment(c.getReview(), comment);
                c.addComment(reply);

                CommentManager.publishCommentCreatedEvent(reply);
                comment.setPermaIdAsString(reply.getPermaId());

                return comment;
            }
        });
    }

    // The author is always the effective user, whatever user the input data names. The message is
    // passed to CommentManager.createComment and then set again by updateComment along with the
    // other fields.
    private Comment createComment(Review review, CommentData newContent) {
        Comment comment = CommentManager.createComment(newContent.getMessage(), review,
                getEffectiveCrucibleUser());
        updateComment(newContent, comment);
        return comment;
    }

    // Overwrites message, create date, defect flags, draft and deleted unconditionally. Non-empty
    // replies throw IllegalArgumentException only after those fields were written. Each metric
    // entry first removes the comment's existing field of the same name, then rebuilds it from the
    // entry's config version. If that config defines no field for the key, the old value stays
    // removed and nothing replaces it.
    private Comment updateComment(CommentData newContent, Comment comment) {
        comment.setMessage(newContent.getMessage());
        comment.setCreateDate(newContent.getCreateDate());

        comment.setDefectApproved(newContent.isDefectApproved());
        comment.setDefectRaised(newContent.isDefectRaised());
        comment.setDraft(newContent.isDraft());
        comment.setDeleted(newContent.isDeleted());

        if (newContent.getReplies() != null && newContent.getReplies().size() > 0) {
            throw new IllegalArgumentException(
                    "You cannot specify replies when creating a comment via the API");
        }

        Map<String, CustomFieldData> metrics = newContent.getMetrics();
        // A null metrics map leaves existing custom fields untouched; only keys present in the map
        // are replaced.
        if (metrics != null) {
            for (Map.Entry<String, CustomFieldData> entry : metrics.entrySet()) {
                CustomField oldField = comment.getFieldByName(entry.getKey());
                if (oldField != null) {
                    comment.removeField(oldField);
                }

                CustomFieldData fieldData = entry.getValue();

                // The config is chosen per entry, so one update can mix metric values from
                // different config versions; an unknown version throws IllegalArgumentException.
                MetricsConfig config = MetricsManager.INSTANCE.getConfig(fieldData.getConfigVersion());
                if (config == null) {
                    throw new IllegalArgumentException("Unknown metrics version: " + fieldData.getConfigVersion());
                }
                Map<String, FieldDefinition> commentFields = config.getCommentFields();
                if (commentFields != null) {
                    FieldDefinition fd = commentFields.get(entry.getKey());
                    if (fd != null) {
                        CustomField f = fd.makeCustomField(fieldData.getValue());
                        comment.addField(f);
                    }
                }
            }
        }

        return comment;
    }

    // Pairs the comment with its review in the event, as listeners receive both.
    private void publishCommentUpdatedEvent(Comment comment) {
        eventManager.publishEvent(new CommentUpdatedEventImpl(comment.getReview(), comment));
    }

    // Describes each comment field of the requested metrics version, with its type code mapped by
    // getCustomFieldType, default value and named values. An unknown version gives
    // NotFoundException. Output order follows the config map's key iteration.
    public List<CustomFieldDefData> getMetrics(int metricsVersion) {
        List<CustomFieldDefData> metadata = new ArrayList<CustomFieldDefData>();
        MetricsConfig config = MetricsManager.INSTANCE.getConfig(metricsVersion);
        if (config == null) {
            throw new NotFoundException("Unknown metrics version: " + metricsVersion);
        }
        Map<String, FieldDefinition> commentFields = config.getCommentFields();

        for (String s : commentFields.keySet()) {
            FieldDefinition fieldDefinition = commentFields.get(s);
            CustomFieldDefData field = new CustomFieldDefData();
            field.setConfigVersion(metricsVersion);
            field.setType(getCustomFieldType(fieldDefinition.getType(), fieldDefinition.getName()));
            field.setName(fieldDefinition.getName());
            field.setLabel(fieldDefinition.getLabel());
            field.setDefaultValue(new CustomFieldValue(fieldDefinition.getDefaultValueKey(),
                    fieldDefinition.getDefaultValue()));
            Set<String> names = fieldDefinition.getNamedValueNames();
            // Named values are added in the iteration order of the set getNamedValueNames returns.
            for (String name : names) {
                field.getValues().add(new CustomFieldValue(name, fieldDefinition.getNamedValue(name)));
            }

            metadata.add(field);
        }

        return metadata;
    }


    // Requires "action:viewReview" and returns only the review-level comments that are not
    // deleted.
    public List<GeneralCommentData> getGeneralComments(PermId<ReviewData> id) {
        Review review = getRequiredReview(id);
        requireReviewPermission("action:viewReview", review);

        return prepareGeneralComments(review);
    }

    // Replies are included recursively through buildGeneralCommentData, which is where deleted
    // replies are dropped.
    private List<GeneralCommentData> prepareGeneralComments(Review review) {
        Set<Comment> comments = review.getComments();
        List<GeneralCommentData> commentDatas = new ArrayList<GeneralCommentData>(comments.size());
        for (Comment c : comments) {
            if (!c.isDeleted()) {
                commentDatas.add(buildGeneralCommentData(c));
            }
        }
        return commentDatas;
    }

    // Lists an item's non-deleted comments after checking "action:viewReview" on the item's owning
    // review.
    public List<VersionedLineCommentData> getVersionedComments(PermId<ReviewItemData> id) {
        FileRevisionExtraInfo frx = getRequiredFileRevisionExtraInfo(id);
        requireReviewPermission("action:viewReview", frx.getReview());

        return prepareVersionedComments(frx);
    }

    // getCommentPairs already groups to-side and from-side revision comments of the same comment,
    // so each comment is rendered once.
    private List<VersionedLineCommentData> prepareVersionedComments(FileRevisionExtraInfo frx) {
        List<VersionedLineCommentData> data = new ArrayList<VersionedLineCommentData>();
        for (CommentManager.CommentPair comment : frx.getCommentPairs()) {
            if (!comment.getComment().isDeleted()) {
                data.add(buildVersionedLineCommentData(comment));
            }
        }

        return data;
    }

    // Returns every non-deleted line comment across all items of the review.
    public List<VersionedLineCommentData> getAllRevisionComments(PermId<ReviewData> id) {
        Review review = getRequiredReview(id);
        requireReviewPermission("action:viewReview", review);
        return prepareAllRevisionComments(review);
    }

    private List<VersionedLineCommentData> prepareAllRevisionComments(Review review) {
        List<VersionedLineCommentData> data = new ArrayList<VersionedLineCommentData>();

        // Revision comments are fetched for the whole review and then paired, so a comment
        // anchored on both revisions becomes one entry with both line ranges.
        List<RevisionComment> revisionComments = CommentManager.getRevisionComments(review);
        Collection<CommentManager.CommentPair> commentPairs = CommentManager.createCommentPairs(revisionComments);

        for (CommentManager.CommentPair comment : commentPairs) {
            if (!comment.getComment().isDeleted()) {
                data.add(buildVersionedLineCommentData(comment));
            }
        }

        return data;
    }

    // Listing replies requires "action:commentOnReview" on the parent comment's review.
    public List<GeneralCommentData> getReplies(PermId<CommentData> commentId) {
        Comment c = getRequiredComment(commentId);
        requireReviewPermission("action:commentOnReview", c.getReview());

        return buildRepliesList(c);
    }

    // Builds the to-review filter for the named user, while the view permission is checked for the
    // effective principal. The "review" projection returns Review objects directly rather than
    // ids.
    public List<ReviewData> getUncompletedReviewsForUser(String userName) {
        List<ReviewData> reviewDataList = new ArrayList<ReviewData>();
        ReviewFilters reviewFilters = new ReviewFilters(Utils.getUserByName(userName, this.crucibleUserManager));
        Collection<Review> reviews = ReviewManager
                .getReviewsAsRolesInStates(reviewFilters.getToReviewFilterDef(), null, "review", null);

        ReviewUtil.AllowedActionsCache permissionCache = new ReviewUtil.AllowedActionsCache();
        ReviewUtil.AllowedTransitionsCache transitionCache = new ReviewUtil.AllowedTransitionsCache();

        for (Review r : reviews) {
            if (hasReviewPermission("action:viewReview", r)) {
                reviewDataList.add(buildReviewData(r, false, false, permissionCache, transitionCache));
            }
        }

        return reviewDataList;
    }

    // Returns an empty list when there is no effective principal. A filter key can map to several
    // filter definitions, and their review ids are collected in a HashSet, so a review matching
    // two of them appears once. Result order follows that set. An unknown key throws
    // RuntimeException.
    public List<ReviewData> getFilteredReviews(String filter, boolean details) {
        List<ReviewData> reviewDataList = new ArrayList<ReviewData>();
        Principal user = txTemplate.getEffectivePrincipal();
        if (user != null) {
            ReviewFilters reviewFilters = new ReviewFilters(Utils.getUserFromPrincipal(user, this.crucibleUserManager));
            List<ReviewFilters.FilterDef> filterList = reviewFilters.getFilterDefsByKey(filter);
            if (filterList.isEmpty()) {
                throw new RuntimeException("Filter '" + filter + "' not defined");
            }

            Collection<Integer> ids = new HashSet<Integer>();
            for (ReviewFilters.FilterDef filterDef : filterList) {
                ids.addAll(ReviewManager
                        .getReviewsAsRolesInStates(filterDef, null, "review.id", "review.id"));
            }

            ReviewUtil.AllowedActionsCache permissionCache = new ReviewUtil.AllowedActionsCache();
            ReviewUtil.AllowedTransitionsCache transitionCache = new ReviewUtil.AllowedTransitionsCache();
            ReviewUtil.ActionAllowedCache actionPermissionCache = new ReviewUtil.ActionAllowedCache();

            for (Integer id : ids) {
                // Each id is reloaded individually before the view check and conversion.
                Review r = ReviewManager.getById(id);
                if (hasReviewPermission("action:viewReview", r, actionPermissionCache)) {
                    reviewDataList.add(buildReviewData(r, details, false, permissionCache, transitionCache));
                }
            }

        }
        return reviewDataList;
    }

    // Starts from the user's custom filter definition, overrides it with the supplied criteria,
    // and passes the title separately to the query. An empty result is returned when there is no
    // effective principal.
    public List<ReviewData> getCustomFilterReviews(CustomFilterData filter, boolean details) {
        List<ReviewData> reviewDataList = new ArrayList<ReviewData>();
        Principal user = txTemplate.getEffectivePrincipal();
        if (user != null) {
            ReviewFilters reviewFilters = new ReviewFilters(Utils.getUserFromPrincipal(user, this.crucibleUserManager));

            ReviewFilters.FilterDef filterDef = reviewFilters.getCustomFilterDef();
            adjustCustomFilter(filter, filterDef);

            Collection<Integer> ids = ReviewManager
                    .getReviewsAsRolesInStates(filterDef, filter.getTitle(), "review.id", "review.id");

            ReviewUtil.AllowedActionsCache permissionCache = new ReviewUtil.AllowedActionsCache();
            ReviewUtil.AllowedTransitionsCache transitionCache = new ReviewUtil.AllowedTransitionsCache();
            ReviewUtil.ActionAllowedCache actionPermissionCache = new ReviewUtil.ActionAllowedCache();

            for (Integer id : ids) {
                Review r = ReviewManager.getById(id);
                if (hasReviewPermission("action:viewReview", r, actionPermissionCache)) {
                    reviewDataList.add(buildReviewData(r, details, false, permissionCache, transitionCache));
                }
            }

        }

        return reviewDataList;
    }

    // Overrides each criterion only when the supplied value is non-empty. A project key must exist
    // and needs "action:viewReview" on that project. States are split on commas without trimming,
    // so "A, B" gives {"A", " B"}. The three boolean flags are always copied, even when the caller
    // left them at their defaults.
    private void adjustCustomFilter(CustomFilterData filter, ReviewFilters.FilterDef filterDef) {
        if (filter.getProject() != null && !"".equals(filter.getProject())) {
            Project project = projectManager.getProjectByKey(filter.getProject());
            if (project == null) {
                throw new RuntimeException("No project found with key " + filter.getProject());
            }
            filterDef.project = project;
            requirePermission("action:viewReview", project);
        }
        if (filter.getState() != null) {
            filterDef.state = filter.getState().split(",");
        }
        if (filter.getAuthor() != null && !"".equals(filter.getAuthor())) {
            // Users are looked up with the static CrucibleUserManager.getUserByName rather than
            // the injected manager, as are creator, moderator and reviewer below.
            filterDef.author = CrucibleUserManager.getUserByName(filter.getAuthor());
        }
        if (filter.getCreator() != null && !"".equals(filter.getCreator())) {
            filterDef.creator = CrucibleUserManager.getUserByName(filter.getCreator());
        }
        if (filter.getModerator() != null && !"".equals(filter.getModerator())) {
            filterDef.moderator = CrucibleUserManager.getUserByName(filter.getModerator());
        }
        if (filter.getReviewer() != null && !"".equals(filter.getReviewer())) {
            filterDef.reviewer = CrucibleUserManager.getUserByName(filter.getReviewer());
        }
        filterDef.orRoles = filter.isOrRoles();
        filterDef.complete = filter.isComplete();
        filterDef.allReviewersComplete = filter.isAllReviewersComplete();
    }


    // Returns constant version data built on each call; nothing is queried.
    public VersionInfo getVersionInfo() {
        return new VersionInfo("1.6.6.1", "2009-03-16");
    }

    // Order of checks: the review must be in a dead state, the effective user must exist as a
    // user, then "action:deleteReview" must be allowed. If ReviewManager.deleteReview reports
    // false, a RuntimeException naming the id is thrown.
    public void deleteReview(PermId<ReviewData> id) {
        Review review = getRequiredReview(id);
        if (!review.getState().isDeadState()) {
            throw new IllegalArgumentException("The review " + id
                    + " is not in the Abandoned state, and so cannot be deleted.");
        }
        String userName = txTemplate.getEffectivePrincipal().getUserName();
        String action = "action:deleteReview";
        CrucibleUser user = CrucibleUserManager.getUserByName(userName);
        if (user == null) {
            throw new IllegalArgumentException("The user named '" + userName + "' is not a Crucible user.");
        }
        requireReviewPermission(action, review);
        if (!ReviewManager.deleteReview(review)) {
            throw new RuntimeException("Failed to delete review " + id);
        }

    }

    // Validates the action name through UserActionManager and passes the canonical name to
    // ReviewManager.changeState along with the effective user. An unknown name gives
    // IllegalArgumentException. Returns summary data read after the change.
    public ReviewData changeState(final PermId<ReviewData> id, final String action) {
        return txTemplate.execute(new TxCallback<ReviewData>() {
            public ReviewData doInTransaction(TransactionStatus status) throws Exception {
                Review review = getRequiredReview(id);
                CrucibleUser user = getEffectiveCrucibleUser();

                UserActionManager.Action act = UserActionManager.getInstance().getAction(action);
                if (act == null) {
                    throw new IllegalArgumentException("Action named '" + action + "' is not a valid review action");
                }

                ReviewManager.changeState(review, act.getName(), user);
                return buildReviewData(review, false, false);
            }
        });
    }

    // Applies the Close action first and only then stores the summary, both in one transaction, so
    // a failed state change leaves the summary unset.
    public ReviewData closeReviewWithSummary(final PermId<ReviewData> id, final String message) {
        return txTemplate.execute(new TxCallback<ReviewData>() {
            public ReviewData doInTransaction(TransactionStatus status) throws Exception {
                Review review = getRequiredReview(id);
                CrucibleUser user = getEffectiveCrucibleUser();

                ReviewManager.changeState(review, ReviewService.Action.Close.getActionString(), user);
                review.setSummary(message);

                return buildReviewData(review, false, false);
            }
        });
    }

    // Marking complete and incomplete are checked against different actions, and both apply only
    // to the effective user.
    public void completeReview(final PermId<ReviewData> id, final boolean complete) {
        txTemplate.execute(new TxCallback<Void>() {
            public Void doInTransaction(TransactionStatus status) throws Exception {
                Review review = getRequiredReview(id);
                CrucibleUser user = getEffectiveCrucibleUser();
                if (complete) {
                    requireReviewPermission("action:completeReview", review);
                    review.setReviewerComplete(user);
                } else {
                    requireReviewPermission("action:uncompleteReview", review);
                    review.setReviewerIncomplete(user);
                }
                return null;
            }
        });

    }

    // Resolves the effective principal through the injected user manager; used wherever the acting
    // user must be an object rather than a name.
    private CrucibleUser getEffectiveCrucibleUser() {
        return Utils.getUserFromPrincipal(txTemplate.getEffectivePrincipal(), crucibleUserManager);
    }

    // Requires view permission on the parent and again on each child; hidden children are skipped
    // and the rest are returned as summaries.
    public List<ReviewData> getChildReviews(PermId<ReviewData> id) {
        Review review = getRequiredReview(id);
        requireReviewPermission("action:viewReview", review);

        List<ReviewData> reviewDataList = new ArrayList<ReviewData>();
        Collection<Review> reviews = review.getChildReviews();

        for (Review r : reviews) {
            if (hasReviewPermission("action:viewReview", r)) {
                reviewDataList.add(buildReviewData(r, false, false));
            }
        }

        return reviewDataList;
    }


    //-------------------------------------------------------------------------------------------------------
    // Helper Methods
    //-------------------------------------------------------------------------------------------------------

    private Map<String, CustomFieldData> buildMetrics(Comment c) {
        // Walks the comment's field definitions and emits only those that have a value, keyed by
        // field name with the config version and human-readable value.
        Map<String, CustomFieldData> metrics = new HashMap<String, CustomFieldData>();
        for (String name : c.getFieldDefinitions().keySet()) {
            CustomField cf = c.getFieldByName(name);
            if (cf != null) {
                metrics.put(name, new CustomFieldData(cf.getConfigVersion(), cf.getHrValue()));
            }
        }
        return metrics;
    }

    // Maps the numeric type codes -1 to 3 onto the enum; for example, 2 gives BOOLEAN. Any other
    // code throws IllegalArgumentException naming the field.
    private CustomFieldValueType getCustomFieldType(int typeValue, String name) {
        CustomFieldValueType type;

        switch (typeValue) {
            case -1:
                type = CustomFieldValueType.NOT_SET;
                break;

            case 0:
                type = CustomFieldValueType.STRING;
                break;

            case 1:
                type = CustomFieldValueType.INTEGER;
                break;

            case 2:
                type = CustomFieldValueType.BOOLEAN;
                break;

            case 3:
                type = CustomFieldValueType.DATE;
                break;

            default:
                throw new IllegalArgumentException(
                        "Custom field " + name + " with unknown type code:" + typeValue);

        }
        return type;
    }

    // Takes the item from the to-side revision comment, falling back to the from side. Each side's
    // line range is null when that side is absent, and replies, metrics and the reply-to id come
    // from the shared comment.
    private VersionedLineCommentData buildVersionedLineCommentData(CommentManager.CommentPair commentPair) {
        FileRevisionExtraInfo frx = commentPair.getRevisionComment() != null ?
                commentPair.getRevisionComment().getFrx() : commentPair.getFromRevisionComment().getFrx();
        CrucibleUser user = commentPair.getComment().getUser();
        return new VersionedLineCommentData(
                new PermId<ReviewItemData>(frx.getPermaId()),
                commentPair.getComment().getMessage(),
                commentPair.getComment().isDraft(),
                commentPair.getComment().isDeleted(),
                commentPair.getComment().isDefectRaised(),
                commentPair.getComment().isDefectApproved(),
                Utils.createUserData(user),
                commentPair.getComment().getCreateDate(),
                commentPair.getFromRevisionComment() == null ? null : commentPair.getFromRevisionComment().getLineRange(),
                commentPair.getRevisionComment() == null ? null : commentPair.getRevisionComment().getLineRange(),
                commentPair.getComment().getPermaId(),
                buildRepliesList(commentPair.getComment()),
                buildMetrics(commentPair.getComment()),
                getReplyToCommentPermId(commentPair.getComment())
        );
    }

    // Builds the general-comment view; nested replies come from buildRepliesList, which recurses
    // back into this method.
    private GeneralCommentData buildGeneralCommentData(Comment c) {
        CrucibleUser user = c.getUser();
        return new GeneralCommentData(
                c.getMessage(),
                c.isDraft(),
                c.isDeleted(),
                c.isDefectRaised(),
                c.isDefectApproved(),
                Utils.createUserData(user),
                c.getCreateDate(),
                c.getPermaId(),
                buildRepliesList(c),
                buildMetrics(c),
                getReplyToCommentPermId(c)
        );
    }

    // Returns null for top-level comments, otherwise the perm id of the parent comment.
    private String getReplyToCommentPermId(Comment c) {
        Comment replyTo = c.getReplyToComment();
        return replyTo == null ? null : replyTo.getPermaId();
    }

    // Recurses through buildGeneralCommentData, so the whole reply tree is built; a deleted reply
    // is dropped together with all of its own replies.
    private List<GeneralCommentData> buildRepliesList(Comment comment) {
        Set<Comment> replies = comment.getComments();
        List<GeneralCommentData> repliesData = new ArrayList<GeneralCommentData>(replies.size());
        for (Comment c : replies) {
            if (!c.isDeleted()) {
                repliesData.add(buildGeneralCommentData(c));
            }
        }

        return repliesData;
    }

    // Selects which reviewers prepareReviewersData keeps, based on whether each one is in the
    // review's completed set.
    enum ReviewerStatus {
        ALL, COMPLETED, UNCOMPLETED
    }

    // Unlike most reads, this runs inside txTemplate and requires "action:viewReview" before
    // collecting reviewers.
    private Set<ReviewerData> getReviewers(final PermId<ReviewData> id, final ReviewerStatus reviewerStatus) {
        return
                txTemplate.execute(new TxCallback<Set<ReviewerData>>() {
                    public Set<ReviewerData> doInTransaction(TransactionStatus status) {
                        Review review = getRequiredReview(id);
                        requireReviewPermission("action:viewReview", review);
                        return prepareReviewersData(review, reviewerStatus);
                    }
                });
    }

    // Each reviewer is tested against the completed set once and kept according to the status: ALL
    // keeps everyone, with the completed flag carried in the data.
    private Set<ReviewerData> prepareReviewersData(Review review, ReviewerStatus reviewerStatus) {
        Set<ReviewerData> reviewers = new HashSet<ReviewerData>();
        Set<CrucibleUser> completedReviewers = review.getCompletedReviewers();
        for (CrucibleUser u : review.getReviewers()) {
            boolean completed = completedReviewers.contains(u);
            switch (reviewerStatus) {
                case ALL:
                    reviewers.add(new ReviewerData(u.getUserName(), u.getDisplayName(), completed));
                    break;
                case COMPLETED:
                    if (completed) {
                        reviewers.add(new ReviewerData(u.getUserName(), u.getDisplayName(), completed));
                    }
                    break;
                case UNCOMPLETED:
                    if (!completed) {
                        reviewers.add(new ReviewerData(u.getUserName(), u.getDisplayName(), completed));
                    }
                    break;
            }
        }
        return reviewers;
    }

    // These three public methods differ only in the status passed to getReviewers.
    public Set<ReviewerData> getAllReviewers(PermId<ReviewData> id) {
        return getReviewers(id, ReviewerStatus.ALL);
    }

    public Set<ReviewerData> getCompletedReviewers(PermId<ReviewData> id) {
        return getReviewers(id, ReviewerStatus.COMPLETED);
    }

    public Set<ReviewerData> getUncompletedReviewers(PermId<ReviewData> id) {
        return getReviewers(id, ReviewerStatus.UNCOMPLETED);
    }

    // Users are resolved and added one at a time, so an unknown name throws RuntimeException after
    // earlier names in the array have already been added within this callback.
    public void addReviewers(final PermId<ReviewData> id, final String[] userNames) {
        txTemplate.execute(new TxCallback<Void>() {
            public Void doInTransaction(TransactionStatus status) throws DbException {
                Review review = getRequiredReview(id);
                if (!review.isAllowReviewerToJoin()) {
                    // only users who can manage review can add reviewers if
                    // reviewers' joining is not allowed
                    requireReviewPermission("action:modifyReviewFiles", review);
                }
                for (String userName : userNames) {
                    CrucibleUser user = getCrucibleUser(userName);
                    review.addReviewer(user);
                }

                return null;
            }
        });
    }

    // Uses the injected manager's findUserByName, which declares DbException; a null result
    // becomes a RuntimeException naming the user.
    private CrucibleUser getCrucibleUser(String userName) throws DbException {
        CrucibleUser user = crucibleUserManager.findUserByName(userName);
        if (user == null) {
            throw new RuntimeException("The user named '" + userName + "' is not a Crucible user.");
        }
        return user;
    }

    // Requires "action:modifyReviewFiles" regardless of the join setting, then resolves the name
    // and removes that reviewer.
    public void removeReviewer(final PermId<ReviewData> id, final String userName) {
        txTemplate.execute(new TxCallback<Void>() {
            public Void doInTransaction(TransactionStatus status) throws Exception {
                Review review = getRequiredReview(id);
                requireReviewPermission("action:modifyReviewFiles", review);

                CrucibleUser user = getCrucibleUser(userName);

                review.removeReviewer(user);

                return null;
            }
        });
    }

    // Project-level check for the effective principal, used where no review exists yet, such as
    // creation and project filters.
    private boolean hasReviewPermission(String actionName, Project project) {
        return ReviewUtil.principalCanDoProjectAction(txTemplate.getEffectivePrincipal(), actionName, project);
    }

    // Review-level check without a cache; used for single reviews and for loops that create no
    // action cache.
    private boolean hasReviewPermission(String actionName, Review review) {
        return ReviewUtil.principalCanDoReviewAction(txTemplate.getEffectivePrincipal(), actionName, review);
    }

    // Same check as above, but shares results through a cache that the list queries create per
    // call.
    private boolean hasReviewPermission(String actionName, Review review,
            ReviewUtil.ActionAllowedCache permissionsCache) {
        return ReviewUtil.principalCanDoReviewAction(txTemplate.getEffectivePrincipal(), actionName, review,
                permissionsCache);
    }

    // Throws NotPermittedException using the action's display name; the action name must be known
    // to UserActionManager for the message to be built.
    private void requirePermission(String actionName, Project project) {
        if (!hasReviewPermission(actionName, project)) {
            UserActionManager.Action a = UserActionManager.getInstance().getAction(actionName);
            throw new NotPermittedException(
                    "You do not have permission to " + a.getDisplayName() + " in project " + project.getName()
            );
        }
    }

    // Same pattern as requirePermission, but at review level, naming the review through its
    // toString in the message.
    private void requireReviewPermission(String actionName, Review review) {
        if (!hasReviewPermission(actionName, review)) {
            UserActionManager.Action a = UserActionManager.getInstance().getAction(actionName);
            throw new NotPermittedException(
                    "You do not have permission to " + a.getDisplayName() + " the review " + review.toString()
            );
        }
    }
}
