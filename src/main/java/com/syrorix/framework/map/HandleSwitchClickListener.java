/*
 * Handles a click on the map panel's handle switch. If a map service is attached, it is sent the
 * inverse of the switch's checked state. In every case a SwitchHandle event carrying the checked
 * state itself is posted.
 */
package com.syrorix.framework.map;

import android.view.View;
import android.widget.Switch;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.Id;
import com.syrorix.framework.action.SwitchHandle;
import com.syrorix.framework.handlers.GoogleMapService;

final class HandleSwitchClickListener implements View.OnClickListener {
    final MapPanelView owner;

    HandleSwitchClickListener(MapPanelView mapPanelView) {
        this.owner = mapPanelView;
    }

    @Override
    public final void onClick(View view) {
        GoogleMapService mapService = this.owner.getMapService();
        if (mapService != null) {
            Switch handleSwitch = (Switch) this.owner.findViewById(Id.handleSwitch);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(handleSwitch, "handleSwitch");
            mapService.sendSwitchHandle(!handleSwitch.isChecked());
        }
        // The switch is looked up again here because the earlier lookup lives only inside the
        // service branch.
        Switch handleSwitch = (Switch) this.owner.findViewById(Id.handleSwitch);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(handleSwitch, "handleSwitch");
        AppEventBus.post(new SwitchHandle(handleSwitch.isChecked()));
    }
}
