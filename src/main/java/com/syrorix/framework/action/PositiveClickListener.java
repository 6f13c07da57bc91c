package com.syrorix.framework.action;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class PositiveClickListener
    implements DialogInterface.OnClickListener
{
    /**
     * Ignores dialog and position. It reads the owner's positive callback only when clicked, then
     * calls invoke().
     */
    public final void onClick(DialogInterface dialog, int position)
    {
        ShowDialog.getPositiveCallback(owner).invoke();
    }

    final AlertDialog.Builder builder;
    final ShowDialog owner;

    PositiveClickListener(ShowDialog showDialog, android.app.AlertDialog.Builder dialogBuilder)
    {
        owner = showDialog;
        builder = dialogBuilder;
    }
}
