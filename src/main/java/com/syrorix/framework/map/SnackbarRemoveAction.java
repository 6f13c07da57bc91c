/*
 * Removes one snackbar from the container's content layout and from its tracking list, keeping the
 * two in step. SnackbarContainer.hide hands it to the fade-out animation's listener. If the
 * snackbar is already gone, for example after dismissAll, removeView finds no child and the list
 * remove returns false, so nothing changes.
 */
package com.syrorix.framework.map;

import android.widget.LinearLayout;

import com.syrorix.framework.Id;
import com.syrorix.framework.view.component.SnackbarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SnackbarRemoveAction extends Lambda implements Function0 {
    final SnackbarContainer container;
    final SnackbarView snackbar;

    SnackbarRemoveAction(SnackbarContainer container, SnackbarView snackbar) {
        super(0);
        this.container = container;
        this.snackbar = snackbar;
    }

    @Override
    public Object invoke() {
        this.doInvoke();
        return Unit.INSTANCE;
    }

    public final void doInvoke() {
        ((LinearLayout) this.container.findCachedView(Id.snackbarContent)).removeView(this.snackbar);
        SnackbarContainer.snackbarsOf(this.container).remove(this.snackbar);
    }
}
