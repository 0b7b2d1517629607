/*
 * Runs a FishQuery fully in memory. The query is turned into an AndQuery3 by the subclass,
 * evaluated against the revision cache's item space, and each matching revision id is collected
 * into an int list. That list is then sorted by date if an order is requested, grouped by file,
 * directory or changeset if asked, and paged by offset and duration. The results are wrapped in a
 * SimpleSearchResults. Subclasses supply the revision cache, the Lucene connection and the query
 * translation.
 */
package com.evbevex.fisheye.search.query;

import cern.colt.GenericSorting;
import cern.colt.Swapper;
import cern.colt.function.IntComparator;

import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.search.SearchResults;
import com.evbevex.fisheye.search.SimpleGrouper;
import com.evbevex.fisheye.search.SimpleSearchResults;
import com.evbevex.fisheye.util.CompareUtil;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongList;

import java.io.IOException;

import org.apache.lucene.queryParser.ParseException;

public abstract class BaseQueryEvaluator implements QueryEvaluator {

    protected abstract RevisionCache getRevisionCache();

    protected abstract LuceneConnection getLuceneConnection();

    protected abstract AndQuery3 createQuery3(FishQuery query) throws IOException, DbException;

    protected boolean isCaseSensitive() {
        return getRevisionCache().isCaseSensitive();
    }

    /**
     * Maps the group-by code to a grouper: 2 groups by revision key, 3 by full directory and 4 by
     * changeset id. Any other code returns null, which leaves the results ungrouped with type
     * "revision".
     */
    private SimpleGrouper getGroupByAttribute(FishQuery query) {
        switch (query.getGroupByType()) {
            case 2:
                return new SimpleGrouper.LongAttributeGrouper(CommonSchema.RevInfo.A_REVKEY, "file");
            case 3:
                return new SimpleGrouper.LongAttributeGrouper(CommonSchema.RevInfo.A_FULLDIR, "dir");
            case 4:
                return new SimpleGrouper.StringAttributeGrouper(CommonSchema.RevInfo.A_CSID, "changeset");
            default:
                return null;
        }
    }

    /**
     * Evaluates a query, and presents the results.
     *
     * @param query
     * @return SearchResults that can iterate the results
     * @throws IOException
     * @throws ParseException
     * @throws DbException
     */
    @Override
    public SearchResults performQuery(FishQuery query) throws IOException, ParseException, DbException {
        long t0 = System.currentTimeMillis();
        LuceneConnection conn = getLuceneConnection();



        AndQuery3 bq2 = createQuery3(query);

        // we use in memory evaluation for everything

        _ItemSpace db =getRevisionCache().getInfDb().get();
        // The resulting item space is iterated below with next(cu), one matching item per call.
        _ItemSpace result=bq2.asItemSpace(db, conn);

        int limit = query.getHintInMemoryResultLimit();

        final int STARTSIZE = 256;
        int count = 0;
        IntList revids = new IntArrayList(STARTSIZE);
        _Cu cu = _Cu.alloc();
        boolean exceeded = false;
        // Every match is read even after the limit is passed; the exception comes only after the
        // loop. For example, with limit 2 and three matches, the third match sees count 2 >= 2 and
        // sets exceeded. Exactly limit matches do not throw.
        while (result.next(cu)) {
            if (count >= limit) {
                exceeded = true;
            }
            ++count;

            // The revision id is the first long component of each result item, narrowed to int.
            int revid = (int) (cu.longAt(0));
            revids.add(revid);
        }
        if (exceeded) {
            throw new DbException("your query sucks");
        }

        SearchResults collator = doInMemoryResults(query, db, revids);

        long t1 = System.currentTimeMillis();
        Logs.PERF_LOG.info("qlsearch: inmem q=" + bq2 + " in " + (t1-t0)+"ms");
        return collator;
    }

    private SimpleSearchResults doInMemoryResults(FishQuery query, final _ItemSpace db, IntList revids) throws DbException {
        // Sorting happens before grouping and paging, so groups and pages see the ordered list.
        if (!FishQuery.ORDER_BY_TYPE.NONE.equals(query.getOrderByType())) {
            inMemoryOrderBy(db, revids, query.getOrderByType(), query.getOrderByDirection());
        }

        SimpleGrouper grouper = getGroupByAttribute(query);
        Object[] groupStarts = null;
        String type = "revision";
        if (grouper != null) {
            groupStarts = grouper.group(db, revids);
            type = grouper.getType();
        }

        final SimpleSearchResults collator;

        // Worked paging example: with 10 ids, offset 8 and duration 5, lIndex is 8, maxDuration is
        // 2 and lDuration is 2, so the sublist is ids 8 to 9. An offset of 15 clamps to 10 and
        // yields an empty page. The original size is still passed on.
        if (query.isLimited()) {
            int origSize = revids.size();
            int lIndex = Math.min(query.getLimitOffset().intValue(), origSize);
            int maxDuration = origSize - lIndex;
            int lDuration = Math.min(query.getLimitDuration().intValue(), maxDuration);
            revids = revids.subList(lIndex, lIndex + lDuration);
            collator = new SimpleSearchResults(getRevisionCache(), type, revids, groupStarts, origSize, lIndex, lDuration);

        } else {
            collator = new SimpleSearchResults(getRevisionCache(), type, revids, groupStarts);

        }
        collator.setMetaData(query.getReturnClause());
        return collator;
    }

    /**
     * Sorts revids in place by each revision's date. A parallel list of dates is kept aligned with
     * the ids throughout the sort.
     */
    private void inMemoryOrderBy(final _ItemSpace db, final IntList revids, FishQuery.ORDER_BY_TYPE orderByType, final FishQuery.ORDER_BY_DIR orderByDirection) throws DbException {
        try {
            _Attribute attr = CommonSchema.RevInfo.A_DATE;
            final long defaultVal = 0;
            final int revidsSize = revids.size();
            final LongList values = new LongArrayList(revidsSize);
            _Cu cu = _Cu.alloc();
            for (int i = 0; i < revidsSize; i++) {
                int revid = revids.getInt(i);
                // The key prefix is the entity, the revision id and the date attribute. If an item
                // exists under this prefix, the long just past the prefix is the date; otherwise
                // the revision sorts with 0.
                cu.clear().append(CommonSchema.RevInfo.ENTITY).append(revid).append(attr);
                int pl = cu.length();
                long val = defaultVal;
                if (db.next(cu, pl)) {
                    val = cu.longAt(pl);
                }
                values.add(val);
            }
            final boolean reverse = FishQuery.ORDER_BY_DIR.DESCENDING.equals(orderByDirection);

            // Compares by position in the values list, so values must stay aligned with revids.
            IntComparator comp = new IntComparator() {

                public int compare(int i, int j) {
                    long a = values.getLong(i);
                    long b = values.getLong(j);
                    int r = CompareUtil.compareTo(a, b);
                    return reverse ? -r : r;

                }
            };
            // Swaps both lists together; swapping only revids would let the comparator read dates
            // for the wrong ids.
            Swapper swapper = new Swapper() {

                public void swap(int a, int b) {
                    int itmp = revids.getInt(a);
                    revids.set(a, revids.getInt(b));
                    revids.set(b, itmp);
                    long ltmp = values.getLong(a);
                    values.set(a, values.getLong(b));
                    values.set(b, ltmp);
                }
            };
            // Merge sort is stable, so revisions with equal dates keep their evaluation order. The
            // reverse flag negates each comparison to sort in descending order.
            GenericSorting.mergeSort(0, revidsSize, comp, swapper);

        } catch (IOException e) {
            throw new DbException(e);
        }
    }
}
