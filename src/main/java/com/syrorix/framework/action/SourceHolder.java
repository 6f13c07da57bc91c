/*
 * Declares a Source accessor and an empty nested Source interface.
 */
package com.syrorix.framework.action;

public final class SourceHolder {

    public final Source getSource() {
        throw null;
    }

    public interface Source {
    }

}
