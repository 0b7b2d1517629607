/*
 * Checks the query parser in both directions. A parsed query printed with makeQueryString must
 * give back the input text, and odd spellings must print in one normal form. A query built in code
 * must survive printing and reparsing, and malformed text must raise QueryParseException whose
 * message names the fault and its position.
 */
package com.evbevex.fisheye.search.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evbevex.fisheye.Path;

import org.junit.Test;

import java.util.Arrays;

public class FishQueryParserTest {

    /**
     * Passes only if q is already in the printer's normal form, so any spelling that the printer
     * would change makes it fail.
     */
    private static void roundTrip(String q) throws Exception {
        assertEquals(q, FishQueryParser.parse(q).makeQueryString());
    }

    @Test
    public void everyClauseKindReadsBackAsWritten() throws Exception {
        // Covers from dir, in-lists, like, not, and a date range with * as its open end, plus
        // order, group, limit, offset and return; the where clause prints with parentheses around
        // the boolean group.
        roundTrip("select revisions from dir \"trunk/src\" where (author in (\"alice\", \"bob\") and path like \"**/*.java\""
                + " and not comment = \"fix\" and date in [\"2020-01-01T00:00:00.000Z\", *))"
                + " order by date asc group by changeset limit 10 offset 20 return path, author");
        // Inner quotes are backslash-escaped in the query text, so the printer must escape them
        // the same way on output.
        roundTrip("select revisions where ((comment matches \"a \\\"quoted\\\" word\" or content matches \"x\")"
                + " and (added matches \"new line\" or deleted matches \"old\") and comment =~ \"^fix.*\" and csid = \"12\")");
        // Exercises comparison operators, the is and on branch predicates with and without a
        // branch, and path equality, inequality and not like.
        roundTrip("select revisions where (date >= \"2020-01-02T03:04:05.006Z\" and date != \"2021-01-01T00:00:00.000Z\""
                + " and is added and not is deleted and is head on \"br1\" and is head"
                + " and on branch \"br1\" with modified deleted and on branch \"trunk\""
                + " and path = \"/trunk/a.txt\" and path != \"/x\" and path not like \"/tags/**\""
                + " and tag = \"v1\" and tag in (\"v1\", \"v2\"] and fixes = \"JOB-1\" and fixes =~ \"JOB-.*\")");
        // Review clauses take either one quoted id or a parenthesised list of states.
        roundTrip("select revisions where (in review \"CR-1\" or before review (open, closed) or in or before review (draft))"
                + " group by file");
    }

    @Test
    public void precedenceKeywordsAndQuotingAreNormalised() throws Exception {
        // AND binds tighter than OR, so the second and third terms group together. Keywords are
        // case-insensitive, single quotes and bare words come back double-quoted, and the
        // parentheses around is added disappear. Order by date with no direction reads as
        // descending.
        FishQuery q = FishQueryParser.parse("WHERE author = 'al' OR author = bob AND NOT (is added) ORDER BY date");
        assertEquals("select revisions where (author = \"al\" or (author = \"bob\" and not is added)) order by date desc",
                q.makeQueryString());
        assertEquals(FishQuery.ORDER_BY_TYPE.DATE, q.getOrderByType());
        assertEquals(FishQuery.ORDER_BY_DIR.DESCENDING, q.getOrderByDirection());
        // a date alone is midnight UTC
        DateRangeClause d = (DateRangeClause) FishQueryParser.parse("where date in (2020-01-01, *]").getWhereClause();
        // The minimum is in epoch milliseconds. The '(' makes it exclusive and the ']' makes the
        // open maximum inclusive, while '*' leaves the maximum null.
        assertEquals(Long.valueOf(1577836800000L), d.getMinDate());
        assertEquals(null, d.getMaxDate());
        assertTrue(!d.isMinInclusive() && d.isMaxInclusive());
    }

    @Test
    public void builtQueryReadsBack() throws Exception {
        // Builds the query through setters rather than text, then requires the printed form to
        // come back unchanged after a parse and a second print.
        FishQuery q = new FishQuery();
        q.setFromPath(new Path("trunk"));
        AndClause and = new AndClause();
        DateRangeClause from = new DateRangeClause();
        from.setMin(1234567L);
        and.addClause(from);
        // The space in the path checks that the printed value is quoted, so the reparse keeps it
        // whole.
        and.addClause(new PathClause("/trunk/a b.txt", false, false));
        q.setWhereClause(and);
        q.setGroupBy(FishQuery.GROUP_BY_DIR);
        q.setLimit(0, 5);
        q.setReturnClause(Arrays.asList("path"));
        FishQuery back = FishQueryParser.parse(q.makeQueryString());
        assertEquals(q.makeQueryString(), back.makeQueryString());
        // The first sub-clause of the reparsed and-clause is the date range, with its minimum kept
        // exactly.
        assertEquals(Long.valueOf(1234567L), ((DateRangeClause) ((BoolClause) back.getWhereClause()).getSubClauses().next()).getMinDate());
        // GROUP_BY_DIR reads back as group type 3, and the limit of 5 reads back as the limit
        // duration.
        assertEquals(3, back.getGroupByType());
        assertEquals(Integer.valueOf(5), back.getLimitDuration());
    }

    @Test
    public void malformedQueriesAreRefusedWithTheirPosition() {
        // Each pair is a query and the start of the expected message. Positions count from 1: the
        // 14-character "where author =" ends at character 15, and an error in a string points to
        // its opening quote.
        String[][] bad = {
                {"where author =", "Expected a string, found end of query at character 15"},
                {"where author = \"x", "Unterminated string at character 16"},
                {"where date > \"yesterday\"", "Not an ISO 8601 date: yesterday, found 'yesterday' at character 14"},
                {"where comment =~ \"(\"", "Bad regular expression"},
                {"where is head and", "Expected a clause, found end of query"},
                {"where (author = a", "Expected ')'"},
                {"where author = a limit x", "Expected a number, found 'x' at character 24"},
                {"where author = a group by week", "Expected revision, file, dir or changeset"},
                {"where nonsense = 1", "Expected a clause, found 'nonsense' at character 7"},
        };
        for (String[] b : bad) {
            try {
                FishQueryParser.parse(b[0]);
                fail("parsed " + b[0]);
            } catch (QueryParseException e) {
                // Only the prefix is compared, so any text after it, such as a regex detail, may
                // vary.
                assertTrue(b[0] + ": " + e.getMessage(), e.getMessage().startsWith(b[1]));
            }
        }
    }
}
