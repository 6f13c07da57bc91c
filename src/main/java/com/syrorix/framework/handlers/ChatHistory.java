package com.syrorix.framework.handlers;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.model.ChatMessage;
import com.syrorix.framework.socket.SocketManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The chat texts this side has sent. A text that starts with a command word runs that command
 * with the rest of the text: "/play <uri> [name] [off]" asks the server to play a video into the
 * call, "/stop" stops it.
 */
public final class ChatHistory {
    @NotNull
    private final SocketManager socket;

    @NotNull
    private final CallInfo config;

    private final ArrayList<ChatMessage> messages = new ArrayList<>();

    private final HashMap<String, Function1> commands = new HashMap<>();

    public ChatHistory(@NotNull SocketManager socket, @NotNull CallInfo config) {
        super();
        Intrinsics.checkParameterIsNotNull(socket, "socket");
        Intrinsics.checkParameterIsNotNull(config, "config");
        this.socket = socket;
        this.config = config;
        commands.put("/play", new VideoPlayCommand(this));
        commands.put("/stop", new VideoStopCommand(this));
    }

    public final void add(@NotNull ChatMessage chatMessage) {
        Intrinsics.checkParameterIsNotNull(chatMessage, "chatMessage");
        messages.add(chatMessage);
        // "/play clip.mp4 Demo off" runs "/play" with "clip.mp4 Demo off"; a bare "/stop" gets "".
        String text = chatMessage.getText();
        int space = text.indexOf(' ');
        Function1 command = commands.get(space < 0 ? text : text.substring(0, space));
        if (command != null) {
            command.invoke(space < 0 ? "" : text.substring(space + 1));
        }
    }

    @NotNull
    public final SocketManager getSocket() {
        return socket;
    }

    @NotNull
    public final CallInfo getConfig() {
        return config;
    }
}
