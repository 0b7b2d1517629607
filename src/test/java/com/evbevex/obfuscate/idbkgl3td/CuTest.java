/*
 * Round-trips typed components through _Cu and its text form. The first test appends one component
 * of each type and walks them with skip methods, so each read starts where the previous component
 * ends. It then checks ordering across signs, lengths and pre-1970 dates. The second test prints a
 * mixed item and parses the text back with _FormattedItemParser, requiring identical text and a
 * zero compare; malformed text must fail to parse.
 */
package com.evbevex.obfuscate.idbkgl3td;

import static org.junit.Assert.*;

import java.util.Date;
import org.junit.Test;

public class CuTest {
    @Test
    public void typedComponentsReadBackAndOrder() {
        _Cu cu = _Cu.alloc();
        Date d = new Date(1166000000123L);
        cu.append(new _EntityClass(7)).append(new _Attribute(3)).append("héllo\n").append(-42L)
                .append(1.5f).append(2.25).append(true).append(d).append(new byte[] {1, (byte) 200});
        int off = 0;
        assertEquals(7, cu.entityClassIdAt(off));
        // Entity class and attribute ids are both stepped over with the generic skipComponent,
        // while the later values use their type-specific skip methods.
        off = cu.skipComponent(off);
        assertEquals(3, cu.attributeIdAt(off));
        off = cu.skipComponent(off);
        assertEquals("héllo\n", cu.stringAt(off));
        off = cu.skipString(off);
        assertEquals(-42L, cu.longAt(off));
        off = cu.skipLong(off);
        assertEquals(1.5f, cu.floatAt(off), 0);
        off = cu.skipFloat(off);
        assertEquals(2.25, cu.doubleAt(off), 0);
        off = cu.skipDouble(off);
        assertTrue(cu.booleanAt(off));
        off = cu.skipBoolean(off);
        assertEquals(d, cu.dateAt(off));
        off = cu.skipDate(off);
        assertArrayEquals(new byte[] {1, (byte) 200}, cu.byteArrayAt(off));

        // keys order by their typed values: negative before positive longs, shorter prefix first
        assertTrue(_Cu.alloc(-5L).compare(_Cu.alloc(3L)) < 0);
        assertTrue(_Cu.alloc(3L).compare(_Cu.alloc(300L)) < 0);
        assertTrue(_Cu.alloc("ab").compare(_Cu.alloc("abc")) < 0);
        assertTrue(_Cu.alloc().append(-1.5).compare(_Cu.alloc().append(0.5)) < 0);
        assertTrue(_Cu.alloc().append(new Date(-86_400_000L)).compare(_Cu.alloc().append(new Date(5000))) < 0);
        // A date before the epoch must decode to the same negative millisecond value, not only
        // sort first.
        assertEquals(new Date(-86_400_000L), _Cu.alloc().append(new Date(-86_400_000L)).dateAt(0));
        _Cu.dispose(cu);
    }

    @Test
    public void formattedTextRoundTrips() throws Exception {
        // Quotes, a tab, a non-ASCII char, NaN and negative infinity are included, so the text
        // form must spell each one in a way the parser restores exactly.
        _Cu cu = _Cu.alloc().append(new _EntityClass(12)).append(new _Attribute(5)).append("a \"q\"\t\u00e9")
                .append(123L).append(-7L).append(1.5f).append(1.0E10).append(Double.NaN).append(Float.NEGATIVE_INFINITY)
                .append(false).append(new Date(86_400_000L * 365 * 30 + 5)).append(new byte[] {0, 1, (byte) 255})
                .append("chars".toCharArray()).appendByteString(new byte[] {9, 8}).appendIndex(4).appendInfinity();
        String text = cu.toString();
        _Cu back = _Cu.alloc();
        assertTrue(new _FormattedItemParser(text).matchItemFormattedWithTokens(back));
        assertEquals(text, back.toString());
        assertEquals(0, cu.compare(back));

        _Cu bad = _Cu.alloc();
        // Both an unknown leading token and a bare letter yield false rather than an exception.
        assertFalse(new _FormattedItemParser("?junk").matchItemFormattedWithTokens(bad));
        assertFalse(new _FormattedItemParser("E").matchItemFormattedWithTokens(bad));
    }
}
