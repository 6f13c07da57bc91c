/*
 * Describes a sound to play by file name and whether it repeats. Companion.create builds the
 * non-looping form, so callers wanting a loop use the two-argument constructor.
 */
package com.syrorix.framework.action;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlaySound {
    private final String file;
    private final boolean loop;
    public static final Companion Companion = new Companion(null);

    public PlaySound(String file, boolean loop) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        this.loop = loop;
    }

    public final String getFile() {
        return this.file;
    }

    public final boolean getLoop() {
        return this.loop;
    }

    @Override
    public String toString() {
        return "PlaySound(file=" + this.file + ", loop=" + this.loop + ")";
    }

    @Override
    public int hashCode() {
        String file = this.file;
        // Loop adds 1 or 0 after the file hash is multiplied by 31, so for the same file the
        // looping and one-shot requests hash exactly one apart.
        return (file != null ? file.hashCode() : 0) * 31 + (this.loop ? 1 : 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PlaySound) {
                PlaySound that = (PlaySound) other;
                if (Intrinsics.areEqual(this.file, that.file) && this.loop == that.loop) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public static final class Companion {
        public final PlaySound create(String file) {
            Intrinsics.checkNotNullParameter(file, "file");
            return new PlaySound(file, false);
        }

        private Companion() {
        }

        /**
         * The static Companion field calls this with a null marker to reach the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
