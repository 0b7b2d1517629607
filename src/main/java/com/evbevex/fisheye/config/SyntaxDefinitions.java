/*
 * Maps file extensions to syntax definitions and runs the chosen definition over a file's text.
 * The constructor builds six definitions and registers each under one or more lower-case
 * extensions. getRegionsForFile picks the definition from the path's extension, falling back to
 * PASS_THRU, then fills a new RegionList from an InputState over the text and returns the regions
 * together with the definition.
 */
package com.evbevex.fisheye.config;

import com.evbevex.fisheye.syntax.InputState;
import com.evbevex.fisheye.syntax.RegionList;
import com.evbevex.fisheye.syntax.SyntaxDefinition;

import java.util.HashMap;
import java.util.Map;

/**
 * The syntax definitions, chosen by file extension; a file with no known extension is plain text.
 */
public class SyntaxDefinitions {
    /** The regions found in a file and the definition that found them. */
    public static class ParseResult {
        private final RegionList regions;
        private final SyntaxDefinition def;

        public ParseResult(RegionList regions, SyntaxDefinition def) {
            this.regions = regions;
            this.def = def;
        }

        public RegionList getRegions() {
            return regions;
        }

        public SyntaxDefinition getSyntaxDefinition() {
            return def;
        }
    }

    /**
     * Keys are extensions without the dot; several keys can share one definition object.
     */
    private final Map<String, SyntaxDefinition> byExtension = new HashMap<String, SyntaxDefinition>();

    public SyntaxDefinitions() {
        // Each definition is given a name, a space-separated keyword list, a line-comment marker,
        // block-comment open and close markers, and a string of quote characters; null stands for
        // a marker the language lacks.
        SyntaxDefinition java = SyntaxDefinition.of("Java",
                "abstract assert boolean break byte case catch char class const continue default do double else enum extends final "
                        + "finally float for goto if implements import instanceof int interface long native new package private protected "
                        + "public return short static strictfp super switch synchronized this throw throws transient try void volatile "
                        + "while true false null", "//", "/*", "*/", "\"'");
        SyntaxDefinition c = SyntaxDefinition.of("C",
                "auto break case char const continue default do double else enum extern float for goto if int long register return "
                        + "short signed sizeof static struct switch typedef union unsigned void volatile while class public private "
                        + "protected virtual namespace template typename new delete this bool true false", "//", "/*", "*/", "\"'");
        SyntaxDefinition js = SyntaxDefinition.of("JavaScript",
                "break case catch const continue default delete do else finally for function if in instanceof let new return switch "
                        + "this throw try typeof var void while with true false null undefined", "//", "/*", "*/", "\"'");
        // Python and Shell pass null for both block markers and have only '#' line comments.
        SyntaxDefinition py = SyntaxDefinition.of("Python",
                "and as assert break class continue def del elif else except finally for from global if import in is lambda not or "
                        + "pass raise return try while with yield None True False", "#", null, null, "\"'");
        SyntaxDefinition sh = SyntaxDefinition.of("Shell",
                "if then else elif fi case esac for while until do done in function return export local", "#", null, null, "\"'");
        // XML has an empty keyword list and no line comment, only the block markers.
        SyntaxDefinition xml = SyntaxDefinition.of("XML", "", null, "<!--", "-->", "\"");
        put(java, "java", "groovy");
        put(c, "c", "h", "cpp", "cc", "hpp", "cs");
        put(js, "js");
        put(py, "py");
        put(sh, "sh");
        put(xml, "xml", "html", "htm", "jsp", "xsd");
    }

    private void put(SyntaxDefinition def, String... extensions) {
        for (String e : extensions) byExtension.put(e, def);
    }

    /** The definition for a file name or path, by its extension; PASS_THRU when none fits. */
    public SyntaxDefinition getSyntaxDefinitionForFile(String name) {
        // A dot counts only when it lies after the last slash and is not the first character of
        // the last segment. For "README", dot=-1 and slash+1=0, so the result is PASS_THRU. For
        // "src/.gitignore", dot=4 and slash+1=4, so it is PASS_THRU as well. For "a/B.JAVA", dot=3
        // and slash+1=2, and the extension becomes "java".
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        if (dot <= slash + 1) return SyntaxDefinition.PASS_THRU;
        SyntaxDefinition def = byExtension.get(name.substring(dot + 1).toLowerCase());
        return def != null ? def : SyntaxDefinition.PASS_THRU;
    }

    /**
     * The path only selects the definition; the text is scanned once, from its start, into a fresh
     * region list.
     */
    public ParseResult getRegionsForFile(String path, CharSequence text) {
        SyntaxDefinition def = getSyntaxDefinitionForFile(path);
        RegionList regions = new RegionList();
        def.generateRegions(new InputState(text), regions);
        return new ParseResult(regions, def);
    }
}
