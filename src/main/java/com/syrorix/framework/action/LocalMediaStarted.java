/*
 * An empty class with no fields; each instance equals only itself.
 */
package com.syrorix.framework.action;

public final class LocalMediaStarted {
}
