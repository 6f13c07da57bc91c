package com.syrorix.framework.action;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class NegativeClickListener
    implements DialogInterface.OnClickListener
{
    /**
     * Ignores dialog and position. It reads the owner's negative callback only when clicked, then
     * calls invoke().
     */
    public final void onClick(DialogInterface dialog, int position)
    {
        ShowDialog.getNegativeCallback(owner).invoke();
    }

    final AlertDialog.Builder builder;
    final ShowDialog owner;

    NegativeClickListener(ShowDialog showDialog, android.app.AlertDialog.Builder dialogBuilder)
    {
        owner = showDialog;
        builder = dialogBuilder;
    }
}
