/*
 * One method per clause class of a where clause tree, so an implementation handles each kind in
 * its own method, and a new clause class needs a method here and in every implementation. All but
 * four methods may throw IOException and DbException; the term, authors, date and Query3 methods
 * declare neither, so their implementations cannot pass those checked exceptions on.
 */
package com.evbevex.fisheye.search;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.query.AbstractTermClause;
import com.evbevex.fisheye.search.query.AddedLineClause;
import com.evbevex.fisheye.search.query.AuthorsClause;
import com.evbevex.fisheye.search.query.BoolClause;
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

import java.io.IOException;

/** Visits each kind of clause of a where clause tree. */
public interface ClauseVisitor {
    /**
     * Covers AbstractTermClause, so one method receives every term clause subclass that has no
     * method of its own here.
     */
    void visitTermClause(AbstractTermClause termClause);

    /**
     * Boolean combinations and negation have their own methods, so an implementation decides
     * itself how to combine or negate what the nested clauses give.
     */
    void visitBoolClause(BoolClause boolClause) throws DbException, IOException;

    void visitAuthorsClause(AuthorsClause authorsClause);

    void visitCommentClause(CommentClause commentClause) throws IOException, DbException;

    void visitDateClause(DateRangeClause dateClause);

    void visitQuery3Clause(Query3Clause clause);

    void visitHeadClause(HeadClause headClause) throws IOException, DbException;

    void visitNotClause(NotClause notClause) throws IOException, DbException;

    /**
     * Plain, exact and regex comment clauses are separate classes with separate methods, so each
     * needs its own handling.
     */
    void visitCommentExactMatchClause(CommentExactMatchClause clause) throws IOException, DbException;

    void visitCommentRegexClause(CommentRegexClause clause) throws IOException, DbException;

    void visitPathClause(PathClause pathClause) throws IOException, DbException;

    void visitOnBranchClause(OnBranchClause onBranchClause) throws IOException, DbException;

    /**
     * Exact tags and tag ranges come in as separate classes: TaggedExactClause here and
     * TaggedRangeClause below.
     */
    void visitTaggedClause(TaggedExactClause taggedExactClause) throws IOException, DbException;

    void visitTaggedRangeClause(TaggedRangeClause taggedRangeClause) throws IOException, DbException;

    void visitContentClause(ContentClause contentClause) throws IOException, DbException;

    void visitCsidExactMatchClause(CsidExactMatchClause clause) throws IOException, DbException;

    void visitReviewClause(ReviewClause reviewClause) throws IOException, DbException;

    /**
     * Fixes clauses likewise come in an exact and a regex form, each with its own method.
     */
    void visitP4FixesClause(P4FixesClause clause) throws IOException, DbException;

    void visitP4FixesRegexClause(P4FixesRegexClause clause) throws IOException, DbException;

    /**
     * Added and removed line clauses are separate classes, so an implementation handles each side
     * of a diff in its own method.
     */
    void visitAddedLineClause(AddedLineClause clause) throws IOException, DbException;

    void visitRemovedLineClause(RemovedLineClause clause) throws IOException, DbException;
}
