package com.syrorix.framework.call.onetoone;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.PointVideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

final class PointVideoHandler extends Lambda implements Function1 {
    final OneToOneCall owner;

    PointVideoHandler(OneToOneCall oneToOneCall) {
        super(1);
        this.owner = oneToOneCall;
    }

    @Override
    public Object invoke(Object args) {
        handle((Object[]) args);
        return Unit.INSTANCE;
    }

    /**
     * On message:pointVideo, posts the peer's pointer as a point in the frame it was measured in.
     * Missing fields give the default (cleared) pointer.
     */
    public final void handle(Object[] args) {
        Intrinsics.checkParameterIsNotNull(args, "args");
        JSONObject json = (JSONObject) args[0];
        PointVideo cleared = PointVideo.Companion.defaultRect();
        AppEventBus.post(new PointVideo(json.optInt("_x", cleared.getX()), json.optInt("_y", cleared.getY()), json.optInt("_width", 100), json.optInt("_height", 100)));
    }
}
