/*
 * Holds the linked panoramas reachable from one view as a list of Link values, each a description,
 * a heading and a panorama id. Link converts to and from JSON objects whose keys are description,
 * heading and pano, so the JSON name pano maps to the panoId field. Links itself only wraps the
 * list and takes part in equality, hashing and printing.
 */
package com.syrorix.framework.action;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class Links {
    private final List<com.syrorix.framework.action.Links.Link> links;

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this object's
     * equality, hash and text.
     */
    public Links(List<Link> links) {
        Intrinsics.checkNotNullParameter(links, "links");
        this.links = links;
    }

    @Override
    public int hashCode() {
        return this.links != null ? this.links.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        // Lists compare element by element through Link.equals, so two Links with equal entries in
        // the same order are equal.
        if (this != other) {
            if (other instanceof Links) {
                Links that = (Links) other;
                if (Intrinsics.areEqual(this.links, that.links)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        return "Links(links=" + this.links + ")";
    }

    public static final class Link {
        private final String description;
        /**
         * Compared with Float.compare, so a NaN heading equals another NaN heading while 0.0f and
         * -0.0f differ.
         */
        private final float heading;
        private final String panoId;
        public static final Companion Companion = new Companion(null);

        public Link(String description, float heading, String panoId) {
            Intrinsics.checkNotNullParameter(description, "description");
            Intrinsics.checkNotNullParameter(panoId, "panoId");
            this.description = description;
            this.heading = heading;
            this.panoId = panoId;
        }

        public final JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("description", this.description);
            // Boxed before put so the value is stored as a number under the heading key.
            json.put("heading", Float.valueOf(this.heading));
            json.put("pano", this.panoId);
            return json;
        }

        @Override
        public String toString() {
            return "Link(description=" + this.description + ", heading=" + this.heading + ", panoId=" + this.panoId + ")";
        }

        @Override
        public int hashCode() {
            String description = this.description;
            return ((description != null ? description.hashCode() : 0) * 31 + Float.hashCode(this.heading)) * 31 + (this.panoId != null ? this.panoId.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Link) {
                    Link that = (Link) other;
                    if (Intrinsics.areEqual(this.description, that.description) && Float.compare(this.heading, that.heading) == 0 && Intrinsics.areEqual(this.panoId, that.panoId)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public static final class Companion {
            private Companion() {
            }

            /**
             * Missing keys do not throw: optString gives an empty string, so the non-null checks
             * pass, and optDouble gives NaN, which becomes a NaN heading.
             */
            public final Links.Link fromJson(JSONObject json) {
                Intrinsics.checkNotNullParameter(json, "json");
                String description = json.optString("description");
                Intrinsics.checkNotNullExpressionValue(description, "json.optString(\"description\")");
                // The double is narrowed to float, so 90.25 survives exactly while 0.1 is stored
                // as the nearest float.
                float heading = (float) json.optDouble("heading");
                String panoId = json.optString("pano");
                Intrinsics.checkNotNullExpressionValue(panoId, "json.optString(\"pano\")");
                return new Links.Link(description, heading, panoId);
            }

            /**
             * The static Companion field is built through this constructor, passing null for the
             * marker.
             */
            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
