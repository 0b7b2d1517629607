/*
 * Builds revision queries and enumerates index terms that satisfy a query. Each find method wraps
 * one term lookup. One is a Lucene query on the parentpaths field. The others are Query3 objects
 * that resolve a path string through E_PATHS into a path-to-revision index, or that query one of
 * two flag indexes. visitMatchingStringTerms walks every distinct string term of an entity class
 * and passes to a StringVisitor each term whose items intersect the query's results.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.infinitydb.query3.TermLookupQuery3;
import com.evbevex.fisheye.infinitydb.query3.TermQuery3;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._AndSpace;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.TermQuery;

public class CommonQuery3Helper {

    public interface StringVisitor {
        /**
         * @param s current string visited
         * @return true to continue iterating, false to stop
         */
        boolean visit(String s);
    }

    /**
     * A null dir becomes the empty path string. The clause is MUST, so only documents whose
     * parentpaths field holds that term match.
     */
    public static BooleanQuery findRevisionsUnderDirQuery(Path dir) {
        BooleanQuery query = new BooleanQuery();
        String dirpath = dir == null ? "" : dir.getPath();
        query.add(new TermQuery(new Term("parentpaths", dirpath)), BooleanClause.Occur.MUST);
        return query;
    }

    /**
     * Resolves dirpath through E_PATHS and looks it up in E_PARENTPATHS_TO_REVID; a null dir
     * becomes the empty string.
     */
    public static AndQuery3 findRevisionsUnderDirQuery3(Path dir, boolean caseSensitive) {
        AndQuery3 query = new AndQuery3();
        String dirpath = dir == null ? "" : dir.getPath(caseSensitive);
        query.addClause(new TermLookupQuery3(CommonSchema.E_PATHS, CommonSchema.E_PARENTPATHS_TO_REVID, dirpath, null));
        return query;
    }

    /**
     * Same shape as findRevisionsUnderDirQuery3, but the lookup goes through E_FULLDIR_TO_REVID.
     */
    public static AndQuery3 findRevisionsInDirQuery3(Path dir, boolean caseSensitive) {
        AndQuery3 query = new AndQuery3();
        String dirpath = dir == null ? "" : dir.getPath(caseSensitive);
        query.addClause(new TermLookupQuery3(CommonSchema.E_PATHS, CommonSchema.E_FULLDIR_TO_REVID, dirpath, null));
        return query;
    }


    /**
     * Looks the path string up in E_PATH_ID_TO_REVID through E_PATHS; a null path becomes the
     * empty string.
     */
    public static AndQuery3 findRevisionsAtPathQuery3(Path path, boolean caseSensitive) {
        AndQuery3 query = new AndQuery3();
        String pathStr = path == null ? "" : path.getPath(caseSensitive);
        query.addClause(new TermLookupQuery3(CommonSchema.E_PATHS, CommonSchema.E_PATH_ID_TO_REVID, pathStr, null));
        return query;
    }

    public static Query3 findDeletedRevisionsQuery3() {
        return new TermQuery3(CommonSchema.E_ISDELETED_TO_REVID, _Cu.alloc(), null);
    }

    public static Query3 findTrunkLikeRevisionQuery() {
        return new TermQuery3(CommonSchema.E_ISTRUNKLIKE_TO_REVID, _Cu.alloc(), null);
    }

    /**
     * The query is turned into an item space once, and that space is reused as the constraint for
     * every term.
     */
    public static void visitMatchingStringTerms(_ItemSpace db, Query3 q, _EntityClass entity, StringVisitor v) throws DbException {
        try {
            LuceneConnection conn = null;
            _ItemSpace constraint = q.asItemSpace(db, conn);
            _Cu cu2 = _Cu.alloc();

            // cu holds only the entity prefix, and prefixLen marks where the term component starts
            // in each item that db.next returns.
            _Cu cu = _Cu.alloc();
            cu.append(entity);
            int prefixLen = cu.length();
            while (db.next(cu, prefixLen)) {
                String term = cu.stringAt(prefixLen);
                int afterTerm = cu.skipString(prefixLen);
                // Cutting the cursor after the term and appending Infinity makes the next db.next
                // skip the remaining items under this term, so each term is visited once.
                cu.setLength(afterTerm).appendInfinity();
                TermQuery3 termq = new TermQuery3(entity, term, null);

                _AndSpace termspace = new _AndSpace();
                termspace.add(constraint);
                termspace.add(termq.asItemSpace(db, conn));

                // cu2 is reset so each probe starts at the beginning of the combined space.
                // Finding one item is enough to show that the term meets the query.
                cu2.clear();
                if (termspace.next(cu2)) {
                    boolean cont = v.visit(term);
                    if (!cont)
                        return;
                }
            }

        } catch (IOException e) {
            throw new DbException(e);
        }
    }
}
