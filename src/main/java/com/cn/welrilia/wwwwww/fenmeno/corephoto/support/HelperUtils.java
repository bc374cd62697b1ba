/*
 * Builds fresh lists of the operations and layouts the editors show, each call making new objects
 * so no list is shared between screens. The lists are indexed by position: an editor stores or
 * passes an index and later looks it up in a list built by the same method, so the order here is
 * part of the contract between screens. findLayout picks a layout by cell count from a list of
 * loadGrids or loadCurves, and getFullUrl maps a server thumbnail address to its full image.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.support;

import android.content.Context;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve.*;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.*;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.effect.Effect;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.frame.Frame;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.pattern.Pattern;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.resolution.Resolution;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.shape.Shape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the operation lists the editors show (patterns, effects, frames, shapes, resolutions) and maps
 * thumbnail URLs to full-size ones.
 */
public class HelperUtils {

    /**
     * Number of pattern tiles under assets/thumbs/patterns (0.jpg to 19.jpg).
     */
    public static final int PATTERN_COUNT = 20;

    /**
     * The operations a background can take through applyOperation(0x01000000 + index): the
     * pattern tiles, sampled from texture unit textureIndex. Same order as loadPatterns, so a menu
     * position is also an index here.
     */
    public static List loadOperations(int textureIndex) {
        // Delegating keeps the background list and the pattern menu in step; changing the order of
        // either would shift the indexes that applyOperation reads.
        return loadPatterns(textureIndex);
    }

    public static List loadPatterns(int textureIndex) {
        List patterns = new ArrayList();
        // The id equals the list index, so list position i is tile i.jpg.
        for (int id = 0; id < PATTERN_COUNT; id++) {
            patterns.add(new Pattern(id, textureIndex));
        }
        return patterns;
    }

    /**
     * The Effect lists' colour effects, each a new texel made from the old one (thumbnails in
     * assets/thumbs/effects).
     */
    public static List loadEffects() {
        List effects = new ArrayList();
        // Each second argument is a GLSL expression over the vec3 texel;
        // doContrastSaturationBrightness, doColorBalance and doVignette are called by name, so the
        // shader that receives the expression must define them.
        effects.add(new Effect("grey", "doContrastSaturationBrightness(texel, 1.0, 0.0, 1.0)"));
        // Starts from the same expression as grey and then scales each channel: a grey of 0.5
        // becomes (0.6, 0.5, 0.4).
        effects.add(new Effect("sepia", "doContrastSaturationBrightness(texel, 1.0, 0.0, 1.0) * vec3(1.2, 1.0, 0.8)"));
        // Each channel is mirrored within 0 to 1: 0.2 becomes 0.8.
        effects.add(new Effect("invert", "vec3(1.0) - texel"));
        effects.add(new Effect("warm", "doColorBalance(texel, 0.4, 0.1, -0.4)"));
        effects.add(new Effect("cool", "doColorBalance(texel, -0.4, 0.0, 0.4)"));
        effects.add(new Effect("contrast", "doContrastSaturationBrightness(texel, 1.0, 1.1, 1.4)"));
        effects.add(new Effect("faded", "doContrastSaturationBrightness(texel, 1.1, 0.6, 0.7)"));
        effects.add(new Effect("vignette", "doVignette(texel, 0.8)"));
        return effects;
    }

    /**
     * One Frame per png in assets/textures/frames, in name order, so a stored index keeps its
     * frame between runs.
     */
    public static List loadFrames(Context context) {
        List frames = new ArrayList();
        try {
            // Arrays.sort orders by String.compareTo, by char value, so "frame10.png" sorts before
            // "frame2.png".
            String[] names = context.getAssets().list("textures/frames");
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    if (name.endsWith(".png")) {
                        // The four characters of ".png" are cut: "gold.png" gives a Frame named
                        // "gold"; files with other endings are skipped and take no index.
                        frames.add(new Frame(name.substring(0, name.length() - 4)));
                    }
                }
            }
        } catch (IOException e) {
        }
        return frames;
    }

    /**
     * Shapes prefix1 .. prefixN from assets/thumbs/shapes; the mask is read from textureIndex.
     */
    public static List loadShapes(String prefix, int count, int textureIndex, boolean isSimple) {
        List shapes = new ArrayList();
        // Ids start at 1, unlike patterns: count 3 with prefix "s" gives s1, s2, s3, so list index
        // i holds id i + 1.
        for (int id = 1; id <= count; id++) {
            shapes.add(new Shape(prefix, null, id, textureIndex, isSimple));
        }
        return shapes;
    }

    /**
     * Output aspect ratios (width / height) with their thumbnails in assets/thumbs/resolutions.
     */
    public static List loadResolutions() {
        List list = new ArrayList();
        // Ratios are width over height, so 3:4 is 0.75, a portrait shape, and 16:9 is about 1.78.
        list.add(new Resolution("reso_1_1.png", 1f));
        list.add(new Resolution("reso_3_4.png", 3f / 4f));
        list.add(new Resolution("reso_4_3.png", 4f / 3f));
        list.add(new Resolution("reso_9_16.png", 9f / 16f));
        list.add(new Resolution("reso_16_9.png", 16f / 9f));
        return list;
    }

    /**
     * The grid layouts, by cell count (R11 .. R66). The template screen and the collage editor
     * share this order, so an index passed between them picks the same layout.
     */
    public static List<ILayout> loadGrids() {
        // Indexes refer to list positions, not class names, so a layout added anywhere but the end
        // shifts every index after it.
        List<ILayout> list = new ArrayList<>();
        list.add(new R11());
        list.add(new R12());
        list.add(new R13());
        list.add(new R14());
        list.add(new R21());
        list.add(new R22());
        list.add(new R23());
        list.add(new R24());
        list.add(new R25());
        list.add(new R26());
        list.add(new R31());
        list.add(new R32());
        list.add(new R33());
        list.add(new R34());
        list.add(new R35());
        list.add(new R36());
        list.add(new R37());
        list.add(new R38());
        list.add(new R39());
        list.add(new R310());
        list.add(new R311());
        list.add(new R312());
        list.add(new R41());
        list.add(new R42());
        list.add(new R43());
        list.add(new R44());
        list.add(new R45());
        list.add(new R46());
        list.add(new R47());
        list.add(new R48());
        list.add(new R49());
        list.add(new R410());
        list.add(new R411());
        list.add(new R412());
        list.add(new R51());
        list.add(new R52());
        list.add(new R53());
        list.add(new R54());
        list.add(new R55());
        list.add(new R56());
        list.add(new R57());
        list.add(new R58());
        list.add(new R59());
        list.add(new R510());
        list.add(new R511());
        list.add(new R512());
        list.add(new R61());
        list.add(new R62());
        list.add(new R63());
        list.add(new R64());
        list.add(new R65());
        list.add(new R66());
        return list;
    }

    /**
     * The curved layouts, in the same way as loadGrids.
     */
    public static List<ILayout> loadCurves() {
        List<ILayout> list = new ArrayList<>();
        list.add(new D414());
        list.add(new D421());
        list.add(new D422());
        list.add(new D423());
        list.add(new D424());
        return list;
    }

    /**
     * The first layout of the list with count cells, or the first layout when none has.
     */
    public static ILayout findLayout(List<ILayout> layouts, int count) {
        // A linear scan in list order, so of two layouts with the same cell count the earlier one
        // is returned.
        for (ILayout layout : layouts) {
            if (layout.getCellCount() == count) {
                return layout;
            }
        }
        // An empty list would throw IndexOutOfBoundsException here; the lists from loadGrids and
        // loadCurves are never empty.
        return layouts.get(0);
    }

    /**
     * Server lists give thumbnails under .../small/...; the full image has the same name under
     * .../full/....
     */
    public static String getFullUrl(String url) {
        // ".../small/3.jpg" becomes ".../full/3.jpg"; replace changes every occurrence of the text
        // in the URL.
        return url.replace("small", "full");
    }
}
