/*
 * Holds the media layout and display settings of a call: primary and secondary video profiles and
 * palettes, a capture-notice flag, a map of named resolutions and a list of grid positions. The
 * nested collections are created once in the constructor and refilled from JSON through their own
 * load methods. Profiles and palettes are replaced through setters. A fresh instance starts with
 * default profiles and two independently random palettes. Resolution and Palette use factories for
 * their empty and random instances, and the small value classes compare by all their fields.
 */
package com.syrorix.framework.config;

import com.syrorix.framework.model.VideoQuality;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaSettings implements Serializable {
    private final GridList grids;
    private VideoQuality primaryProfile;
    private Palette primaryPalette;
    private final NoticeSettings notice;
    private final ResolutionMap resolutions;
    private VideoQuality secondaryProfile;
    private Palette secondaryPalette;

    public final static class GridLine implements Serializable {
        private final int column;
        private final int row;

        /**
         * Two lines are equal exactly when column and row match; hashCode combines the same two
         * fields.
         */
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof GridLine) {
                    final GridLine that = (GridLine) o;
                    if (this.column == that.column && this.row == that.row) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public GridLine(final int column, final int row) {
            this.column = column;
            this.row = row;
        }

        public final int getRow() {
            return this.row;
        }

        public final int getColumn() {
            return this.column;
        }

        /**
         * Returns the same value as getColumn; getRowIndex likewise mirrors getRow.
         */
        public final int getColumnIndex() {
            return this.column;
        }

        public final int getRowIndex() {
            return this.row;
        }

        public int hashCode() {
            return ((Integer.hashCode(this.column) * 31) + Integer.hashCode(this.row));
        }

        public String toString() {
            return "GridLine(column=" + this.column + ", row=" + this.row + ")";
        }
    }
    public final static class GridList implements Serializable {
        private final ArrayList<GridLine> lines;

        public GridList() {
            this.lines = new ArrayList<GridLine>();
        }

        public final GridLine getFirst() {
            // Throws IndexOutOfBoundsException while the list is empty, that is before loadFrom or
            // after loading an empty array.
            return this.lines.get(0);
        }

        public final void loadFrom(final JSONArray array) throws JSONException {
            // The old lines are cleared before reading, so a JSONException from a non-object
            // element leaves only the lines read before it.
            this.lines.clear();
            final int length = array.length();
            for (int i = 0; i < length; ++i) {
                JSONObject item = array.getJSONObject(i);
                // Missing column or row keys become 0, so {"row": 2} yields GridLine(column=0,
                // row=2).
                this.lines.add(new GridLine(item.optInt("column", 0), item.optInt("row", 0)));
            }
        }
    }
    public final static class NoticeSettings implements Serializable {
        private boolean captureNotice;

        public final void load(final JSONObject json) {
            // A null object leaves the flag unchanged; an object without captureNotice sets it to
            // false, the optBoolean default.
            if (json != null) {
                this.captureNotice = json.optBoolean("captureNotice");
            }
        }

        public final boolean isCaptureNotice() {
            return this.captureNotice;
        }
    }
    public final static class Resolution implements Serializable {
        /**
         * Shared factory created in the static block below; it builds the empty instances used for
         * unknown keys.
         */
        public static final Resolution.ResolutionFactory factory;
        private final int height;
        private final int width;

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Resolution) {
                    final Resolution that = (Resolution) o;
                    if (this.width == that.width && this.height == that.height) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public Resolution(final int width, final int height) {
            this.width = width;
            this.height = height;
        }

        public final int getHeight() {
            return this.height;
        }

        public final int getWidth() {
            return this.width;
        }

        public final boolean isValid() {
            // Both sides must be positive, so the 0x0 from createEmpty, or any entry loaded
            // without width or height, is invalid.
            return this.width > 0 && this.height > 0;
        }

        static {
            factory = new Resolution.ResolutionFactory();
        }

        public int hashCode() {
            return Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height);
        }

        public String toString() {
            return "Resolution(width=" + this.width + ", height=" + this.height + ")";
        }

        public static final class ResolutionFactory {
            private ResolutionFactory() {
            }

            /**
             * Returns a new 0x0 instance on each call; ResolutionMap.get uses it for unknown keys.
             */
            public final Resolution createEmpty() {
                return new Resolution(0, 0);
            }
        }
    }
    public final static class ResolutionMap implements Serializable {
        /**
         * Keyed by the JSON key names given to load or by put; put replaces an existing entry
         * under the same key.
         */
        private final HashMap<String, Resolution> entries;

        public ResolutionMap() {
            this.entries = new HashMap<>();
        }

        public final Resolution get(final String key) {
            final Resolution resolution = this.entries.get(key);
            // Unknown keys yield an empty Resolution instead of null, so they show up as isValid()
            // being false rather than as a null result.
            if (resolution == null) {
                return Resolution.factory.createEmpty();
            }
            return resolution;
        }

        public final void put(final String key, final Resolution resolution) {
            this.entries.put(key, resolution);
        }

        public final void load(final JSONObject json) throws JSONException {
            // A null object keeps the current entries; otherwise the map is replaced. A value that
            // is not an object throws JSONException after the clear, leaving only the entries read
            // so far.
            if (json != null) {
                this.entries.clear();
                final Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    final JSONObject jsonObject = json.getJSONObject(key);
                    // Missing width or height defaults to 0, which makes that entry invalid.
                    this.put(key, new Resolution(jsonObject.optInt("width", 0), jsonObject.optInt("height", 0)));
                }
            }
        }
    }

    public final NoticeSettings getNotice() {
        return this.notice;
    }

    public final VideoQuality getPrimaryProfile() {
        return this.primaryProfile;
    }

    public final VideoQuality getSecondaryProfile() {
        return this.secondaryProfile;
    }

    public final Palette getPrimaryPalette() {
        return this.primaryPalette;
    }

    public final Palette getSecondaryPalette() {
        return this.secondaryPalette;
    }

    public MediaSettings() {
        this.notice = new NoticeSettings();
        this.resolutions = new ResolutionMap();
        this.grids = new GridList();
        // Both profiles start from the VideoQuality default, while each palette gets its own
        // random color.
        this.primaryProfile = VideoQuality.factory.createDefault();
        this.secondaryProfile = VideoQuality.factory.createDefault();
        this.primaryPalette = Palette.factory.createRandom();
        this.secondaryPalette = Palette.factory.createRandom();
    }

    public final void setPrimaryProfile(final VideoQuality primaryProfile) {
        this.primaryProfile = primaryProfile;
    }

    public final void setSecondaryProfile(final VideoQuality secondaryProfile) {
        this.secondaryProfile = secondaryProfile;
    }

    public final void setPrimaryPalette(final Palette primaryPalette) {
        this.primaryPalette = primaryPalette;
    }

    public final void setSecondaryPalette(final Palette secondaryPalette) {
        this.secondaryPalette = secondaryPalette;
    }

    public final ResolutionMap getResolutions() {
        return this.resolutions;
    }

    public final GridList getGrids() {
        return this.grids;
    }

    public final static class Palette implements Serializable {
        public static final Palette.PaletteFactory factory;
        private final String color;
        private final int width;

        public final String getColor() {
            return this.color;
        }

        public final int getWidth() {
            return this.width;
        }

        public Palette(final String color, final int width) {
            this.color = color;
            this.width = width;
        }

        static {
            factory = new Palette.PaletteFactory();
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof Palette) {
                    final Palette that = (Palette) o;
                    if (Objects.equals(this.color, that.color) && this.width == that.width) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Color hash (0 for null) times 31 plus width, covering the same fields equals
            // compares.
            return (this.color != null ? this.color.hashCode() : 0) * 31 + Integer.hashCode(this.width);
        }

        @Override
        public String toString() {
            return "Palette(color=" + this.color + ", width=" + this.width + ")";
        }

        public static final class PaletteFactory {
            private PaletteFactory() {
            }

            public final Palette createRandom() {
                final Random random = new Random();
                // Each channel is a random int passed through Math.abs and reduced mod 255; the
                // three are then formatted with %02x, so 18, 52 and 171 give #1234ab.
                final Object[] args = {Math.abs(random.nextInt()) % 255, Math.abs(random.nextInt()) % 255, Math.abs(random.nextInt()) % 255};
                // Arrays.copyOf passes the three values as the varargs array for String.format.
                final String format = String.format("#%02x%02x%02x", Arrays.copyOf(args, args.length));
                // Width is fixed at 3 for every random palette.
                return new Palette(format, 3);
            }
        }
    }
}
