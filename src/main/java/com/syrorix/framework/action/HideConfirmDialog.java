/*
 * Empty marker type: with no equals override, instances compare by identity.
 */
package com.syrorix.framework.action;

public final class HideConfirmDialog {
}
