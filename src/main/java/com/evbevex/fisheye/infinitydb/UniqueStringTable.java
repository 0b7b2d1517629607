/*
 * Keeps distinct strings in an item space under a table entity class, giving each one a numeric
 * id. Three kinds of items share that prefix: a counter item holding the last assigned id, PRIMARY
 * items holding each string as a character long object keyed by id, and SECONDARY items keyed by
 * the string's hash code followed by its id. add first looks the string up through its hash bucket
 * and assigns a new id only when no stored text matches. visit reads the strings back for ids 1 up
 * to the counter, and both search overloads run a pattern over visit and collect the matching ids
 * into an int set.
 */
package com.evbevex.fisheye.infinitydb;

import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.util.AntGlob;
import com.evbevex.fisheye.util.StringUtil;
import com.evbevex.fisheye.util.bitset.SegmentedIntSet;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._CharacterLongObjectReader;
import com.evbevex.obfuscate.idbkgl3td._CharacterLongObjectWriter;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import it.unimi.dsi.fastutil.longs.LongList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Unique String Table is a super-tiny, extremely focused little database of distinct strings,
 * each of which is assigned a unique ID.
 * <p>
 * The table is created as an _EntityClass.
 */
public class UniqueStringTable {
    /**
     * type = 0 : current (max) id
     * type = 1 : primary keys to strings
     * type = 2 : (secondary) hashcodes to primary keys
     */
    private static final _Attribute CURRENT_ID = new _Attribute(0);
    private static final _Attribute PRIMARY = new _Attribute(1);
    private static final _Attribute SECONDARY = new _Attribute(2);

    /**
     * Real ids are never zero, because getNextID starts at 1; get maps this id to null and find
     * maps a null string to it.
     */
    public static final long NULL_ID = 0;
    /**
     * find returns this when the hash bucket holds no id whose stored text equals the string; add
     * treats it as "absent".
     */
    public static final long NOT_FOUND_ID = -1;

    /**
     * Held across add's find-then-insert so that two concurrent add calls on this instance with
     * the same string cannot both miss and get two ids. It is per instance, so it only orders
     * calls made through the same UniqueStringTable.
     */
    private final Object ID_LOCK = new Object();

    private final InfinityDbHandle dbh;
    private final _EntityClass tableClass;

    public UniqueStringTable(InfinityDbHandle dbh, _EntityClass table) {
        this.dbh = dbh;
        tableClass = table;
    }

    public _EntityClass getTableClass() {
        return tableClass;
    }

    /**
     * The result has the same size and order as ids, with one separate lookup per id; a NULL_ID
     * entry gives a null element.
     */
    public List<String> getAll(LongList ids) throws DbException {
        ArrayList<String> result = new ArrayList<String>(ids.size());
        for (int i = 0; i < ids.size(); i++) {
            long id = ids.getLong(i);
            result.add(get(id));
        }
        return result;
    }

    public String get(long id) throws DbException {
        return get(dbh.get(), tableClass, id);
    }
    public static String get(_ItemSpace db, _EntityClass tableClass, long id) throws DbException {
        try {
            // NULL_ID returns null rather than an empty string, so a missing value stays distinct
            // from a stored empty string.
            if (id == NULL_ID) {
                return null;
            }
            StringBuffer buf = new StringBuffer();
            get(buf, db, tableClass, id);
            return buf.toString();
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Appends the string with the given id to the buffer.
     */
    private static void get(StringBuffer buf, _ItemSpace db, _EntityClass tableClass, long id) throws IOException {
        if (id == NULL_ID) {
            return;
        }
        _Cu cu = null;
        try {
            // The key is tableClass, PRIMARY, id, which is the same key addToPrimary writes the
            // string under.
            cu = CuPool.alloc();
            cu.append(tableClass).append(PRIMARY).append(id);
            _CharacterLongObjectReader in = new _CharacterLongObjectReader(db, cu);
            int c;
            // The reader returns -1 at the end of the stored characters, and each char is appended
            // to the caller's buffer in order.
            while (-1 != (c = in.read())) {
                buf.append((char) c);
            }
            in.close();
        } finally {
            CuPool.free(cu);
        }
    }

    public long find(String s) throws DbException {
        return find(dbh.get(), tableClass, s);
    }
    public static long find(_ItemSpace db, _EntityClass tableClass, String s) throws DbException {
        // A null string maps to NULL_ID, which keeps it consistent with get(0) returning null;
        // add(null) therefore returns 0 and writes nothing.
        if(s==null) return 0;
        // Different strings can share a hash code, so the bucket may hold several ids and each one
        // is checked against its stored text.
        int hashcode = hashcode(s);
        _Cu cu = _Cu.alloc();
        try {
            StringBuffer buf = new StringBuffer();
            cu.append(tableClass).append(SECONDARY).append(hashcode);
            final int pkLen = cu.length();
            for(;;) {
                // next moves cu to the next item that still starts with tableClass, SECONDARY,
                // hashcode; once the bucket is exhausted the answer is NOT_FOUND_ID.
                if(!db.next(cu, pkLen)) return -1;
                // The long right after the prefix is the id that addToSecondary appended after the
                // hash code.
                long sid = cu.longAt(pkLen);
                buf.setLength(0);
                get(buf, db, tableClass, sid);
                if (StringUtil.equal(s, buf)) {
                    return sid;
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            cu.dispose();
        }

    }

    public SortedIntSet search(Pattern pat) throws DbException {
        return search(dbh.get(), tableClass, pat);
    }

    public static SortedIntSet search(_ItemSpace db, _EntityClass tableClass, final Pattern pat) throws DbException {
        final SortedIntSet result = new SegmentedIntSet();
        // A single Matcher is reused and reset for each string. find means that a match anywhere
        // in the string counts, not only a match of the whole string.
        final Matcher matcher = pat.matcher("");
        visit(db, tableClass, new Visitor() {
            public boolean visit(long id, CharSequence s) {
                if (s != null) {
                    matcher.reset(s);
                    if (matcher.find()) {
                        result.set((int) id);
                    }
                }
                // Always continues, so every id from 1 up to the counter is tested.
                return true;
            }
        });
        return result;
    }

    public SortedIntSet search(final AntGlob pattern) throws DbException {
        return search(dbh.get(), tableClass, pattern);
    }

    public static SortedIntSet search(_ItemSpace db, _EntityClass tableClass, final AntGlob pattern) throws DbException {
        final SortedIntSet result = new SegmentedIntSet();
        visit(db, tableClass, new Visitor() {
            public boolean visit(long id, CharSequence str) {
                if (str != null) {
                    if (pattern.matches(str)) {
                        result.set((int) id);
                    }
                }
                return true;
            }
        });
        return result;
    }

    /**
     * The CharSequence passed in is a buffer that visit reuses, so it is cleared and refilled for
     * the next id; a visitor must copy it if it needs to keep the text.
     */
    public interface Visitor {
        /**
         * @return <tt>true</tt> to continue, <tt>false</tt> to end
         */
        boolean visit(long id, CharSequence s);
    }

    public static void visit(_ItemSpace db, _EntityClass tableClass, Visitor v) throws DbException {
        visit(db, tableClass, v, 0);
    }

    public void visit(Visitor v, int startId) throws DbException {
        visit(dbh.get(), tableClass, v, startId);
    }

    public static void visit(_ItemSpace db, _EntityClass tableClass, Visitor v, int startId) throws DbException {
        try {
            long t0 = System.currentTimeMillis();
            long max = getMaxId(db, tableClass);
            StringBuffer buf = new StringBuffer();
            // Ids start at 1, so a startId of 0 or below is raised to 1.
            int id = Math.max(startId, 1);
            // The loop stops before the value from getMaxId, which is one past the last id
            // assigned.
            for (; id < max; id++) {
                buf.setLength(0);
                get(buf, db, tableClass, id);
                boolean cont = v.visit(id, buf);
                if (!cont) break;
            }
            long t1 = System.currentTimeMillis();
            if (Logs.PERF_LOG.isDebugEnabled()) {
                // id is where the loop stopped, either at max or at the id whose visitor returned
                // false.
                Logs.PERF_LOG.debug("visited UST " + tableClass + "over " + id + " iterations in " + (t1 - t0) + "ms");
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public long add(String s) throws DbException {
        try {
            synchronized (ID_LOCK) {
                // find runs inside the lock, so the check and the inserts below are ordered
                // against every other add on this instance.
                long id = find(s);
                if (id != -1) return id;

                id = getNextID();
                // The primary text is written before the secondary entry, because find reaches ids
                // only through the secondary entry and then reads the text back.
                addToPrimary(id, s);
                addToSecondary(id, s);
                return id;
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    private void addToPrimary(long id, String s) throws IOException, DbException {
        _Cu cu = _Cu.alloc();
        try {
            cu.append(tableClass).append(PRIMARY).append(id);
            _CharacterLongObjectWriter out = new _CharacterLongObjectWriter(dbh.get(), cu);
            try {
                out.write(s);
            } finally {
                out.close();
            }
        } finally {
            cu.dispose();
        }
    }

    private void addToSecondary(long id, String s) throws DbException, IOException {
        int hashcode = hashcode(s);
        _Cu cu = _Cu.alloc();
        try {
            _ItemSpace db = dbh.get();
            // The key is tableClass, SECONDARY, hashcode, id, so all ids with the same hash sort
            // together and find can scan them with a prefix that ends at the hash code.
            cu.append(tableClass).append(SECONDARY); // "key-slot"
            cu.append(hashcode).append(id);
            db.insert(cu);
        } finally {
            cu.dispose();
        }
    }

    /**
     * Reads the last assigned id from the first item under the CURRENT_ID prefix, adds one, and
     * writes it back; an empty table yields 1. For example, a stored 41 returns 42 and leaves 42
     * stored. The synchronized block is reentrant, so calling it from add while add holds ID_LOCK
     * does not block.
     */
    private long getNextID() throws DbException, IOException {
        synchronized (ID_LOCK) {
            _Cu cu = _Cu.alloc();
            try {
                _ItemSpace db = dbh.get();
                cu.append(tableClass).append(CURRENT_ID);
                int p1 = cu.length();
                long nextid;
                if (db.next(cu, p1)) {
                    nextid = cu.longAt(p1) + 1;
                } else {
                    nextid = 1;
                }
                cu.setLength(p1);
                cu.append(nextid);
                // The update with prefix length p1 replaces the stored counter value under the
                // CURRENT_ID prefix.
                db.update(cu, p1);
                return nextid;
            }
            finally {
                cu.dispose();
            }
        }
    }

    /**
     * Same read as getNextID but with no write. It returns one past the last assigned id, so a
     * stored 42 gives 43 and visit covers 1 to 42, while an empty table gives 1 and visit does
     * nothing.
     */
    private static long getMaxId(_ItemSpace db, _EntityClass tableClass) throws IOException {
        _Cu cu = _Cu.alloc();
        try {
            cu.append(tableClass).append(CURRENT_ID);
            int p1 = cu.length();
            long nextid;
            if (db.next(cu, p1)) {
                nextid = cu.longAt(p1) + 1;
            } else {
                nextid = 1;
            }
            return nextid;
        }
        finally {
            cu.dispose();
        }
    }

    public long getMaxId() throws DbException {
        try {
            return getMaxId(dbh.get(), tableClass);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * A very simple hashCode generator that returns the same hashcode as java.lang.String.
     *
     * @return s' hashcode
     */
    private static int hashcode(String s) {
        // The arithmetic wraps on int overflow just as String.hashCode does. For "ab": h = 31*0 +
        // 97 = 97, then 31*97 + 98 = 3105.
        int h = 0;
        final int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            h = 31 * h + c;
        }
        return h;
    }
}
