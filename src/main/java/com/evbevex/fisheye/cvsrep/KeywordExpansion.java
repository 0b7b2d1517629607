package com.evbevex.fisheye.cvsrep;

/**
 * A CVS keyword expansion mode (the -k option of a file): kv, kvl, k, o, b, v.
 */
public final class KeywordExpansion {
    public static final KeywordExpansion KFLAG_KV = new KeywordExpansion("kv");
    public static final KeywordExpansion KFLAG_KVL = new KeywordExpansion("kvl");
    public static final KeywordExpansion KFLAG_K = new KeywordExpansion("k");
    public static final KeywordExpansion KFLAG_O = new KeywordExpansion("o");
    public static final KeywordExpansion KFLAG_B = new KeywordExpansion("b");
    public static final KeywordExpansion KFLAG_V = new KeywordExpansion("v");

    private static final KeywordExpansion[] ALL = {KFLAG_KV, KFLAG_KVL, KFLAG_K, KFLAG_O, KFLAG_B, KFLAG_V};

    private final String name;

    private KeywordExpansion(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The mode named (with or without a leading "-k"); kv, the CVS default, when unknown or null. */
    public static KeywordExpansion forName(String name) {
        if (name != null) {
            String n = name.startsWith("-k") ? name.substring(2) : name;
            for (KeywordExpansion k : ALL) {
                if (k.name.equals(n)) return k;
            }
        }
        return KFLAG_KV;
    }

    public String toString() {
        return name;
    }
}
