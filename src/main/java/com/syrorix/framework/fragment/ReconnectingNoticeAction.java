/*
 * Shared callback used after a retry has ended the call. It posts three events on AppEventBus: a
 * MediaFlags event, a Reconnect request, and an alert message.
 */
package com.syrorix.framework.fragment;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.MediaFlags;
import com.syrorix.framework.action.Reconnect;
import com.syrorix.framework.action.ShowAlert;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReconnectingNoticeAction extends Lambda implements Function0 {
    public static final ReconnectingNoticeAction INSTANCE = new ReconnectingNoticeAction();

    ReconnectingNoticeAction() {
        super(0);
    }

    public final void execute() {
        // The posts go out in this order, so subscribers receive the media change before the
        // reconnect request and the alert.
        AppEventBus.post(new MediaFlags(false, false, false, 7, null));
        AppEventBus.post(new Reconnect());
        AppEventBus.post(ShowAlert.ShowAlertFactory.create(ShowAlert.factory, "再接続中です", 0, 2, null));
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
