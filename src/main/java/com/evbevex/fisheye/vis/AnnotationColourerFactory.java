package com.evbevex.fisheye.vis;

import com.evbevex.fisheye.rep.Blame;

/**
 * Makes the colourer for an annotate mode ("age", "blame" or "mixed"; any other is by age).
 */
public class AnnotationColourerFactory {
    private AnnotationColourerFactory() {
    }

    public static AnnotationColourer create(Blame blame, String mode) {
        return new AnnotationColourer(blame, mode);
    }
}
