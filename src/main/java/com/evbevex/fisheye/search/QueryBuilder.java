/*
 * Turns a parsed clause tree into a Query3, one visit method per clause kind. Each visit stores
 * its result in the query field, and callers read it back with getQuery after accept. Bool and not
 * clauses recurse by passing this builder to their children and then reading the field. The field
 * therefore acts as a return slot that each nested visit overwrites. Text clauses become Lucene
 * phrase queries joined to a named index. The other clauses map to term, range, lookup, regex or
 * glob queries over schema entities.
 */
package com.evbevex.fisheye.search;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.infinitydb.query3.AntGlobQuery3;
import com.evbevex.fisheye.infinitydb.query3.AnyLongRangeQuery3;
import com.evbevex.fisheye.infinitydb.query3.BooleanQuery3;
import com.evbevex.fisheye.infinitydb.query3.LuceneJoinQuery3;
import com.evbevex.fisheye.infinitydb.query3.NotQuery3;
import com.evbevex.fisheye.infinitydb.query3.OrQuery3;
import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.infinitydb.query3.RegexQuery3;
import com.evbevex.fisheye.infinitydb.query3.TermLookupQuery3;
import com.evbevex.fisheye.infinitydb.query3.TermQuery3;
import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.fisheye.lucene.SmartPhraseQuery;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.CommonQuery3Helper;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.search.query.AbstractTermClause;
import com.evbevex.fisheye.search.query.AddedLineClause;
import com.evbevex.fisheye.search.query.AuthorsClause;
import com.evbevex.fisheye.search.query.BoolClause;
import com.evbevex.fisheye.search.query.Clause;
import com.evbevex.fisheye.search.query.CommentClause;
import com.evbevex.fisheye.search.query.CommentExactMatchClause;
import com.evbevex.fisheye.search.query.CommentRegexClause;
import com.evbevex.fisheye.search.query.ContentClause;
import com.evbevex.fisheye.search.query.CsidExactMatchClause;
import com.evbevex.fisheye.search.query.DateRangeClause;
import com.evbevex.fisheye.search.query.HeadClause;
import com.evbevex.fisheye.search.query.NotClause;
import com.evbevex.fisheye.search.query.OnBranchClause;
import com.evbevex.fisheye.search.query.P4FixesClause;
import com.evbevex.fisheye.search.query.P4FixesRegexClause;
import com.evbevex.fisheye.search.query.PathClause;
import com.evbevex.fisheye.search.query.Query3Clause;
import com.evbevex.fisheye.search.query.RemovedLineClause;
import com.evbevex.fisheye.search.query.ReviewClause;
import com.evbevex.fisheye.search.query.TaggedExactClause;
import com.evbevex.fisheye.search.query.TaggedRangeClause;
import com.evbevex.fisheye.search.quicksearch2.Fields;
import com.evbevex.fisheye.util.AntGlob;
import com.evbevex.obfuscate.idbkgl3td._Cu;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.search.PhraseQuery;

/**
 * Converts a clause to a query.
 */
public abstract class QueryBuilder implements ClauseVisitor {
    /**
     * Holds the result of the most recent visit. A nested visit replaces it, so a caller must read
     * it straight after each accept.
     */
    private Query3 query;
    private Analyzer analyzer;
    /**
     * Used only for exact, non-glob path lookups.
     */
    private boolean caseSensitive;

    protected QueryBuilder(Analyzer analyzer, boolean caseSensitive) {
        this.analyzer = analyzer;
        this.caseSensitive = caseSensitive;
    }

    public Query3 getQuery() {
        return query;
    }

    protected Analyzer getAnalyzer() {
        return analyzer;
    }

    protected void setQuery(Query3 query) {
        this.query = query;
    }

    public void visitTermClause(AbstractTermClause termClause) {
        setQuery(termClause.asQuery3());
    }

    public void visitBoolClause(BoolClause boolClause) throws DbException, IOException {
        int numClauses = boolClause.getNumSubClases();
        // An empty bool clause becomes an OR with no members. A single subclause is visited
        // directly, so it gets no wrapper. Two or more are combined with AND when the clause is
        // required and with OR otherwise.
        if (numClauses == 0) {
            query = new OrQuery3();
        } else if (numClauses == 1) {
            Clause c = (Clause) boolClause.getSubClauses().next();
            c.accept(this);
        } else {
            BooleanQuery3 bq = boolClause.isRequired() ? new AndQuery3() : new OrQuery3();
            Iterator i = boolClause.getSubClauses();
            while (i.hasNext()) {
                Clause c = (Clause) i.next();
                // Clearing the field first means a child that sets nothing adds null, instead of
                // repeating the previous sibling's query.
                query = null;
                c.accept(this);
                bq.addClause(query);
            }
            // Set last, because each child visit has overwritten the field.
            query = bq;
        }
    }

    public void visitAuthorsClause(AuthorsClause authorsClause) {
        OrQuery3 aq = new OrQuery3();
        Iterator i = authorsClause.getAuthors();

        while (i.hasNext()) {
            String author = (String) i.next();

            // Lowercases with Locale.US so that matching does not depend on the default locale.
            // The authors are ORed together, and an empty author list gives an OR with no members.
            String au = author.toLowerCase(Locale.US);
            TermQuery3 t = new TermQuery3(CommonSchema.E_AUTHOR_TO_REVID, au, null);
            aq.addClause(t);

        }
        setQuery(aq);
    }

    public void visitCommentClause(CommentClause commentClause) throws IOException {
        textClause("comment", commentClause.getMatch(), LuceneIndexes.METADATA);
    }

    public void visitDateClause(DateRangeClause dateClause) {
        Long minDate = dateClause.getMinDate();
        Long maxDate = dateClause.getMaxDate();
        // Open ends become the extreme long values. For example, a minimum of 1000 with no maximum
        // searches from 1000 to Long.MAX_VALUE, and the clause still sets the inclusivity of each
        // end.
        long from = (minDate == null) ? Long.MIN_VALUE : minDate.longValue();
        long to = (maxDate == null) ? Long.MAX_VALUE : maxDate.longValue();
        setQuery(new AnyLongRangeQuery3(CommonSchema.E_DATE_TO_REVID, from, dateClause.isMinInclusive(), to, dateClause.isMaxInclusive()));
    }

    public void visitQuery3Clause(Query3Clause clause) {
        setQuery(clause.getQuery());
    }

    public void visitHeadClause(HeadClause headClause) throws IOException {
        String branch = headClause.getBranch();
        // With no branch, the any-branch head set is used, keyed by an empty cursor.
        if (branch != null) {
            setQuery(new TermQuery3(CommonSchema.E_HEAD_IN_BRANCH_TO_REVID, branch, null));
        } else {
            setQuery(new TermQuery3(CommonSchema.E_HEAD_IN_ANY_BRANCH_REVIDS, _Cu.alloc(), null));
        }
    }

    public void visitNotClause(NotClause notClause) throws IOException, DbException {
        // The delegate is visited first so that getQuery returns its query, which is then wrapped.
        notClause.getDelegate().accept(this);
        setQuery(new NotQuery3(getQuery()));
    }

    public void visitCommentExactMatchClause(CommentExactMatchClause commentExactMatchClause) throws DbException {
        String match = commentExactMatchClause.getMatch();
        setQuery(new TermLookupQuery3(CommonSchema.E_COMMENTS, CommonSchema.E_COMMENT_ID_TO_REVID, match, null));
    }

    public void visitCommentRegexClause(CommentRegexClause commentRegexClause) throws DbException {
        Pattern match = commentRegexClause.getMatch();
        setQuery(new RegexQuery3(CommonSchema.E_COMMENTS, CommonSchema.E_COMMENT_ID_TO_REVID, match));
    }

    public void visitPathClause(PathClause pathClause) {
        Query3 q;
        // A glob is matched against path strings. Otherwise an exact path lookup honours
        // caseSensitive. Either result is wrapped in NotQuery3 when the clause is inverted.
        if (pathClause.isGlob()) {
            q = new AntGlobQuery3(CommonSchema.E_PATHS, CommonSchema.E_PATH_ID_TO_REVID, new AntGlob(pathClause.getPattern()));
        } else {
            Path p = new Path(pathClause.getPattern());
            q = CommonQuery3Helper.findRevisionsAtPathQuery3(p, caseSensitive);
        }

        if (pathClause.isInvert()) {
            setQuery(new NotQuery3(q));
        } else {
            setQuery(q);
        }
    }

    public void visitOnBranchClause(OnBranchClause onBranchClause) {
        AndQuery3 q = new AndQuery3();
        String branch = onBranchClause.getBranch();
        // Modified-only clauses need a modified-on-branch entry. Otherwise a modified, unmodified
        // or branch-point entry is enough. The added and deleted flags add further terms that must
        // also match. For example, with modified false and added true the result is
        // AND(OR(mod,unmod,bp), adds).
        if (onBranchClause.isModified()) {
            q.addClause(new TermQuery3(CommonSchema.E_MOD_ON_BRANCH_TO_REVID, branch, null));
        } else {
            OrQuery3 bq = new OrQuery3();
            bq.addClause(new TermQuery3(CommonSchema.E_MOD_ON_BRANCH_TO_REVID, branch, null));
            bq.addClause(new TermQuery3(CommonSchema.E_UNMOD_ON_BRANCH_TO_REVID, branch, null));
            bq.addClause(new TermQuery3(CommonSchema.E_BP_ON_BRANCH_TO_REVID, branch, null));
            q.addClause(bq);
        }
        if (onBranchClause.isAdded()) {
            q.addClause(new TermQuery3(CommonSchema.E_BRANCH_WITH_ADDS_TO_REVID, branch, null));
        }
        if (onBranchClause.isDeleted()) {
            q.addClause(new TermQuery3(CommonSchema.E_BRANCH_WITH_DELETES_TO_REVID, branch, null));
        }
        setQuery(q);
    }

    public void visitTaggedClause(TaggedExactClause taggedExactClause) throws IOException {
        TermLookupQuery3 q = new TermLookupQuery3(CommonSchema.E_TAGS, CommonSchema.E_TAG_TO_REVID, taggedExactClause.getTag(), null);
        setQuery(q);
    }

    public void visitTaggedRangeClause(TaggedRangeClause trc) throws IOException {
        AndQuery3 q = new AndQuery3();
        // The start tag walks forward and the end tag walks back, and AND intersects the two. For
        // example, start A inclusive and end B exclusive keeps A and its descendants that are also
        // predecessors of B, but not B itself. With neither tag set, the AND has no members.
        if (trc.getStartTag() != null) {
            q.addClause(new OpenTagRangeQuery3(trc.getStartTag(), trc.isStartInclusive(), true, false));
        }
        if (trc.getEndTag() != null) {
            q.addClause(new OpenTagRangeQuery3(trc.getEndTag(), trc.isEndInclusive(), false, true));
        }
        setQuery(q);
    }

    public void visitContentClause(ContentClause contentClause) throws IOException {
        textClause("contents", contentClause.getMatch(), LuceneIndexes.CONTENT);
    }

    public void visitCsidExactMatchClause(CsidExactMatchClause csidExactMatchClause) throws IOException {
        Query3 q = new TermQuery3(CommonSchema.E_CSID_TO_REVID, csidExactMatchClause.getMatch(), null);
        setQuery(q);
    }

    public void visitReviewClause(ReviewClause reviewClause) {
        // after is fixed to false, so only the review's revisions and their predecessors can
        // match. isIn decides whether the review's own revisions are kept. Outside Crucible an
        // EmptyQuery3 is used.
        if (AppConfig.isCrucible()) {
            setQuery(new ReviewQuery3(reviewClause.getPermaid(), reviewClause.getMetaStates(), reviewClause.isIn(),
                    false, reviewClause.isBefore()));
        } else {
            setQuery(new EmptyQuery3());
        }
    }

    /**
     * P4 fixes clauses always produce an EmptyQuery3.
     */
    public void visitP4FixesClause(P4FixesClause p4FixesClause) throws IOException {
        setQuery(new EmptyQuery3());
    }

    public void visitP4FixesRegexClause(P4FixesRegexClause p4FixesRegexClause) {
        setQuery(new EmptyQuery3());
    }

    /**
     * The analyzer parses the match text into a phrase on the given field. The join ties that
     * phrase to the named Lucene index.
     */
    private void textClause(String key, String match, LuceneIndexes requiredIndex) throws IOException {
        PhraseQuery pq = SmartPhraseQuery.parsePhrase(getAnalyzer(), key, match);
        setQuery(new LuceneJoinQuery3(pq, requiredIndex));
    }

    public void visitAddedLineClause(AddedLineClause addedLineClause) throws IOException {
        // Added and removed lines both search the DIFFTEXT index, using the field names from
        // Fields.
        textClause(Fields.ADDED.name(0), addedLineClause.getMatch(), LuceneIndexes.DIFFTEXT);
    }

    public void visitRemovedLineClause(RemovedLineClause removedLineClause) throws IOException {
        textClause(Fields.REMOVED.name(0), removedLineClause.getMatch(), LuceneIndexes.DIFFTEXT);
    }

}
