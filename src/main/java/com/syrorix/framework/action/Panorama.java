/*
 * Names one panorama by a required string id; equality and hash follow the id alone, so two
 * Panorama objects with the same id are interchangeable as map keys.
 */
package com.syrorix.framework.action;

import kotlin.jvm.internal.Intrinsics;

public final class Panorama {
    private final String id;

    public Panorama(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public String toString() {
        return "Panorama(id=" + this.id + ")";
    }

    @Override
    public int hashCode() {
        // The constructor rejects null, so in practice this returns the id's own hash.
        return this.id != null ? this.id.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Panorama) {
                Panorama that = (Panorama) other;
                if (Intrinsics.areEqual(this.id, that.id)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
