/*
 * Draws a strip of dots, one per revision from oldest to newest, and builds an HTML image map
 * whose circle areas sit over those dots. renderImage and getImageMap both reorder the history the
 * same way and place revision i at x(i), the mid-height and RADIUS. Because of this, each map area
 * shares its dot's centre and radius, and changing STEP, RADIUS or HEIGHT moves both together.
 */
package com.evbevex.fisheye.vis;

import com.evbevex.fisheye.rep.FileHistory;
import com.evbevex.fisheye.rep.FileRevision;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A small picture of a file's history: one dot per revision, oldest on the left, joined by a
 * line; deleted revisions are hollow. The image map links each dot to that revision.
 */
public class RevisionHistVisualiser {
    private static final int STEP = 16;
    private static final int RADIUS = 5;
    private static final int HEIGHT = 20;

    private final FileHistory hist;

    public RevisionHistVisualiser(FileHistory hist) {
        this.hist = hist;
    }

    public String getImageContentType() {
        return "image/png";
    }

    private List<FileRevision> oldestFirst() {
        List<FileRevision> sorted = new java.util.ArrayList<FileRevision>(hist.getRevisionsSorted());
        // Reverses a new list, so the history's own list is left in its order.
        java.util.Collections.reverse(sorted);
        return sorted;
    }

    private static int x(int i) {
        // Dot i is centred 8 pixels in plus 16 per revision, e.g. i = 2 sits at x = 40.
        return STEP / 2 + i * STEP;
    }

    /** Writes the picture as PNG; false (nothing written) when the history is empty. */
    public boolean renderImage(OutputStream out) throws IOException {
        List<FileRevision> revs = oldestFirst();
        if (revs.isEmpty()) return false;
        // The image is 16 pixels wide per revision, so three revisions make a 48x20 image; ARGB
        // leaves the background transparent.
        BufferedImage image = new BufferedImage(revs.size() * STEP, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.GRAY);
        g.setStroke(new BasicStroke(2));
        // The joining line is drawn before the dots so they cover it; with one revision it has
        // zero length.
        g.drawLine(x(0), HEIGHT / 2, x(revs.size() - 1), HEIGHT / 2);
        for (int i = 0; i < revs.size(); i++) {
            g.setColor(new Color(0x3366cc));
            // A deleted revision is filled white to hide the line under it and then outlined in
            // red; the blue set just above applies only to live revisions.
            if (revs.get(i).isDead()) {
                g.setColor(Color.WHITE);
                g.fillOval(x(i) - RADIUS, HEIGHT / 2 - RADIUS, 2 * RADIUS, 2 * RADIUS);
                g.setColor(new Color(0xdc3912));
                g.drawOval(x(i) - RADIUS, HEIGHT / 2 - RADIUS, 2 * RADIUS, 2 * RADIUS);
            } else {
                g.fillOval(x(i) - RADIUS, HEIGHT / 2 - RADIUS, 2 * RADIUS, 2 * RADIUS);
            }
        }
        g.dispose();
        ImageIO.write(image, "png", out);
        return true;
    }

    /** The areas of the picture, one per revision, linking to "?r=revision". */
    public String getImageMap() {
        StringBuilder sb = new StringBuilder("<map name=\"histimagemap\" id=\"histimagemap\">");
        List<FileRevision> revs = oldestFirst();
        for (int i = 0; i < revs.size(); i++) {
            String r = revs.get(i).getRevision();
            // Each area is a circle centred on its dot at (x(i), 10) with radius 5, so a click on
            // a dot follows ?r= with that revision.
            sb.append("<area shape=\"circle\" coords=\"").append(x(i)).append(',').append(HEIGHT / 2).append(',').append(RADIUS)
                    .append("\" href=\"?r=").append(r).append("\" title=\"").append(r).append("\"/>");
        }
        return sb.append("</map>").toString();
    }
}
