package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.Path;

import java.util.List;
import java.util.Locale;

/**
 * A revision query: the directory it searches under, its where clause, its order, grouping and
 * paging, and the columns it returns. {@link #makeQueryString()} writes it in the query
 * language, which {@link FishQueryParser#parse(String)} reads back:
 * <pre>
 * select revisions [from dir "path"] [where clause] [order by date asc|desc]
 *     [group by file|dir|changeset] [limit n [offset m]] [return column, ...]
 * </pre>
 */
public class FishQuery {
    public enum ORDER_BY_TYPE { NONE, DATE }

    public enum ORDER_BY_DIR { ASCENDING, DESCENDING }

    public static final int GROUP_BY_REVISION = 1;
    public static final int GROUP_BY_FILE = 2;
    public static final int GROUP_BY_DIR = 3;
    public static final int GROUP_BY_CHANGESET = 4;
    static final String[] GROUP_NAMES = {null, "revision", "file", "dir", "changeset"};

    /** Above this many matching revisions a query is refused. */
    public static final int DEFAULT_IN_MEMORY_RESULT_LIMIT = 100000;

    private Path fromPath;
    private Clause whereClause;
    private ORDER_BY_TYPE orderBy = ORDER_BY_TYPE.NONE;
    private ORDER_BY_DIR orderDir = ORDER_BY_DIR.DESCENDING;
    private int groupBy = GROUP_BY_REVISION;
    private Integer limitOffset;
    private Integer limitDuration;
    private List<String> returnClause;
    private int hintInMemoryResultLimit = DEFAULT_IN_MEMORY_RESULT_LIMIT;

    public Path getFromPath() {
        return fromPath;
    }

    public void setFromPath(Path fromPath) {
        this.fromPath = fromPath;
    }

    public Clause getWhereClause() {
        return whereClause;
    }

    public void setWhereClause(Clause whereClause) {
        this.whereClause = whereClause;
    }

    public void setOrderBy(ORDER_BY_TYPE orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderBy(ORDER_BY_TYPE orderBy, ORDER_BY_DIR dir) {
        this.orderBy = orderBy;
        this.orderDir = dir;
    }

    public ORDER_BY_TYPE getOrderByType() {
        return orderBy;
    }

    public ORDER_BY_DIR getOrderByDirection() {
        return orderDir;
    }

    /** One of the GROUP_BY_ constants. */
    public void setGroupBy(int groupBy) {
        this.groupBy = groupBy;
    }

    public int getGroupByType() {
        return groupBy;
    }

    /** Returns at most duration results, starting at offset. */
    public void setLimit(int offset, int duration) {
        this.limitOffset = Integer.valueOf(offset);
        this.limitDuration = Integer.valueOf(duration);
    }

    public boolean isLimited() {
        return limitDuration != null;
    }

    public Integer getLimitOffset() {
        return limitOffset;
    }

    public Integer getLimitDuration() {
        return limitDuration;
    }

    public int getHintInMemoryResultLimit() {
        return hintInMemoryResultLimit;
    }

    public void setHintInMemoryResultLimit(int hintInMemoryResultLimit) {
        this.hintInMemoryResultLimit = hintInMemoryResultLimit;
    }

    /** The columns asked for, or null for the default ones. */
    public List<String> getReturnClause() {
        return returnClause;
    }

    public void setReturnClause(List<String> returnClause) {
        this.returnClause = returnClause;
    }

    public String makeQueryString() {
        StringBuffer buf = new StringBuffer("select revisions");
        if (fromPath != null) {
            buf.append(" from dir ");
            Clause.quoteString(fromPath.getPath(), buf);
        }
        if (whereClause != null) {
            buf.append(" where ");
            whereClause.toString(buf);
        }
        if (orderBy == ORDER_BY_TYPE.DATE) {
            buf.append(" order by date ").append(orderDir == ORDER_BY_DIR.ASCENDING ? "asc" : "desc");
        }
        if (groupBy != GROUP_BY_REVISION && groupBy > 0 && groupBy < GROUP_NAMES.length) {
            buf.append(" group by ").append(GROUP_NAMES[groupBy]);
        }
        if (isLimited()) {
            buf.append(" limit ").append(limitDuration);
            if (limitOffset != null && limitOffset.intValue() != 0) {
                buf.append(" offset ").append(limitOffset);
            }
        }
        if (returnClause != null && !returnClause.isEmpty()) {
            buf.append(" return ");
            String sep = "";
            for (String col : returnClause) {
                buf.append(sep).append(col.toLowerCase(Locale.US));
                sep = ", ";
            }
        }
        return buf.toString();
    }

    public String toString() {
        return makeQueryString();
    }
}
