/*
 * Builds JSON payloads for chat text, file and chat-delete messages and emits them through the
 * shared SocketManager, addressed with the from and to values of the CallInfo. The constructor
 * creates a ChatHistory from the same socket and config, and sendChatText adds each outgoing text
 * to it before emitting. registerChatHandlers attaches inbound listeners on the same three event
 * names that the send methods emit. Each event name equals the payload's _prefix followed by its
 * _id, for example "cd:" plus "chatdel".
 */
package com.syrorix.framework.handlers;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.model.ChatMessage;
import com.syrorix.framework.socket.SocketManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends chat text, file and chat-delete messages over the socket and adds each
 * sent text to the [ChatHistory].
 */
public final class ChatService {
    @NotNull
    private final SocketManager socket;

    @NotNull
    private final CallInfo config;

    @NotNull
    private final ChatHistory chatHistory;

    public ChatService(@NotNull SocketManager socket, @NotNull CallInfo config) {
        super();
        // Both checks run before any field is set, so a null argument throws before a service is
        // built.
        Intrinsics.checkParameterIsNotNull(socket, "socket");
        Intrinsics.checkParameterIsNotNull(config, "config");
        this.socket = socket;
        this.config = config;
        // The history gets this service's own socket and config rather than separate ones.
        this.chatHistory = new ChatHistory(this.socket, this.config);
    }

    // Default-argument bridge: bit 2 of mask means isLogOnly was omitted (false).
    public static void sendChatText$default(ChatService chatService, ChatMessage chatMessage, boolean isLogOnly, int mask, Object marker) {
        // With mask 2 the call is sendChatText(message, false) whatever isLogOnly holds; with mask
        // 0 the given isLogOnly is used.
        chatService.sendChatText(chatMessage, (mask & 2) != 0 ? false : isLogOnly);
    }

    /**
     * Register chat text, chat delete, and file handlers.
     */
    public final void registerChatHandlers() {
        // Inbound and outbound traffic share these event names, so renaming one side also means
        // changing the matching send method below.
        socket.on("ch:text", ChatTextListener.INSTANCE);
        socket.on("file:send", FileMessageHandler.INSTANCE);
        socket.on("cd:chatdel", ChatDeleteListener.INSTANCE);
    }

    /**
     * Send a ChatMessage delete JSONObject via socket.
     *
     * @param chatMessage The message to delete.
     */
    public final void sendChatDelete(@NotNull ChatMessage chatMessage) throws JSONException {
        Intrinsics.checkParameterIsNotNull(chatMessage, "chatMessage");
        JSONObject message = new JSONObject();
        message.put("_prefix", "cd:");
        message.put("_id", "chatdel");
        // The delete goes out with _from as well as _to, and, like the other two types, with
        // _isLogged set to true.
        message.put("_isLogged", true);
        message.put("_from", config.getFrom());
        message.put("_to", config.getTo());
        // The message is identified only by getId; unlike the two send methods, this one does not
        // call ensureId.
        message.put("_chatTextId", chatMessage.getId());

        socket.emit("cd:chatdel", message);
    }

    /**
     * Send a ChatMessage text message via socket.
     *
     * @param chatMessage The ChatMessage data class to be sent.
     */
    public final void sendChatText(@NotNull ChatMessage chatMessage, boolean isLogOnly) {
        // The try/rethrow wrapper lets the checked JSONException from put escape without a throws
        // clause; sendChatDelete declares it instead.
        try {
            Intrinsics.checkParameterIsNotNull(chatMessage, "chatMessage");
            JSONObject message = new JSONObject();
            message.put("_prefix", "ch:");
            message.put("_id", "text");
            message.put("_isLogged", true);
            message.put("_message", chatMessage.getText());
            message.put("_icon", chatMessage.toDataUrl());
            // The sender id from config is passed to ensureId, and the id it returns becomes
            // _chatTextId.
            message.put("_chatTextId", chatMessage.ensureId(config.getFrom()));
            message.put("_to", config.getTo());
            message.put("_isLogOnly", isLogOnly);

            // The history is updated before the emit, so if emit throws, the message is still in
            // the history.
            chatHistory.add(chatMessage);

            socket.emit("ch:text", message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Send a ChatMessage file message via socket.
     *
     * @param chatMessage The ChatMessage data class to be sent.
     */
    public final void sendFile(@NotNull ChatMessage chatMessage) {
        try {
            Intrinsics.checkParameterIsNotNull(chatMessage, "chatMessage");
            JSONObject message = new JSONObject();
            message.put("_prefix", "file:");
            message.put("_id", "send");
            message.put("_isLogged", true);
            message.put("_icon", chatMessage.toDataUrl());
            message.put("_filename", chatMessage.getFileName());
            message.put("_binary", String.valueOf(chatMessage.getBase64Data()));
            message.put("_filetype", chatMessage.getMimeType());
            message.put("_chatTextId", chatMessage.ensureId(config.getFrom()));
            // File messages are not added to ChatHistory, and unlike text messages they carry
            // _from.
            message.put("_from", config.getFrom());
            message.put("_to", config.getTo());

            socket.emit("file:send", message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChatService) {
                ChatService service = (ChatService) other;
                // Only socket and config are compared, so two services built from the same pair
                // are equal even though each holds its own ChatHistory.
                if (Intrinsics.areEqual(socket, service.socket) && Intrinsics.areEqual(config, service.config)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        SocketManager socket = this.socket;
        // For example, a socket hash of 2 and a config hash of 5 give 2 * 31 + 5 = 67.
        int hash = (socket != null ? socket.hashCode() : 0) * 31;
        CallInfo config = this.config;
        return hash + (config != null ? config.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ChatService(socket=" + socket + ", config=" + config + ")";
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The method never returns normally; its RuntimeException return type only lets callers
        // end the branch with throw rethrow(thrown).
        throw (T) thrown;
    }
}
