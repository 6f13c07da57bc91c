package com.syrorix.framework.handlers;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.VisibilityCommand;
import com.syrorix.framework.config.MediaSettings;
import com.syrorix.framework.socket.SocketManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the `message:gridLine` inbound event, which shows or hides the grid overlay.
 */
public final class GridLineService {
    @NotNull
    private final SocketManager socket;

    public GridLineService(@NotNull SocketManager socket) {
        super();
        Intrinsics.checkParameterIsNotNull(socket, "socket");
        this.socket = socket;
    }

    // Lets the grid line listener reach the private handler.
    public static final void access$onGridLine(GridLineService service, JSONObject message) {
        service.onGridLine(message);
    }

    /**
     * Register grid Line handler.
     */
    public final void registerGridLine() {
        // GridLineListener passes each message on to onGridLine.
        socket.on("message:gridLine", new GridLineListener(this));
    }

    // Inbound Handlers

    /**
     * Shows or hides the grid line overlay.
     *
     * @param message message with `_isShown` and optional `_lines` column and row.
     */
    private final void onGridLine(JSONObject message) {
        // A missing _isShown reads as false and hides the grid.
        boolean isShown = message.optBoolean("_isShown");
        JSONObject value = message.optJSONObject("_lines");

        VisibilityCommand command = new VisibilityCommand();
        command.setMode(isShown ? VisibilityCommand.VisibilityMode.SHOW : VisibilityCommand.VisibilityMode.HIDE);
        // Without _lines the view is left unset, so only the mode changes. A missing column or row
        // inside _lines becomes 0.
        if (value != null) {
            command.setView(new MediaSettings.GridLine(value.optInt("column"), value.optInt("row")));
        }
        AppEventBus.post(command);
    }
}
