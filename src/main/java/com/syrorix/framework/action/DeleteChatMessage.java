/*
 * Describes a chat message to remove together with a flag saying whether it is the local user's
 * own. The Companion factory builds a bare ChatMessage that holds only the given id and sets the
 * flag to true or false. Equality and hashing use both the message and the flag.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.model.ChatMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DeleteChatMessage {

  @NotNull private final ChatMessage chatMessage;

  private final boolean mine;

  @NotNull
  public final ChatMessage getChatMessage() {
    return this.chatMessage;
  }

  public final boolean getMine() {
    return this.mine;
  }

  /**
   * The isMine argument is stored in the mine field, while toString still labels it isMine.
   */
  public DeleteChatMessage(@NotNull ChatMessage chatMessage, boolean isMine) {
    Intrinsics.checkParameterIsNotNull(chatMessage, "chatMessage");
    this.chatMessage = chatMessage;
    this.mine = isMine;
  }

  public static final class Factory {

    @NotNull
    public final DeleteChatMessage ofMine(@NotNull String textId) {
      Intrinsics.checkParameterIsNotNull(textId, "textId");
      // Only the id is set on the fresh ChatMessage; every other property keeps its newly
      // constructed value.
      ChatMessage msg = new ChatMessage();
      msg.setId(textId);
      return new DeleteChatMessage(msg, true);
    }
    @NotNull
    public final DeleteChatMessage ofOther(@NotNull String textId) {
      Intrinsics.checkParameterIsNotNull(textId, "textId");
      // Same as ofMine except the flag is false, so ofMine(x) and ofOther(x) never compare equal.
      ChatMessage msg = new ChatMessage();
      msg.setId(textId);
      return new DeleteChatMessage(msg, false);
    }

    private Factory() {}

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  static {
    Companion = new Factory(null);
  }

  @NotNull
  public static final Factory Companion;

  public boolean equals(Object other) {
    if (this != other) {

      if (!(other instanceof DeleteChatMessage)) return false;

      DeleteChatMessage that = (DeleteChatMessage) other;

      // Message equality relies on ChatMessage.equals, so two id-only messages match only if that
      // method treats them as equal.
      if (!Intrinsics.areEqual(this.chatMessage, that.chatMessage) || !(this.mine == that.mine)) return false;
    }
    return true;
  }

  public int hashCode() {
    ChatMessage chatMessage = this.chatMessage;
    int result = (chatMessage != null ? chatMessage.hashCode() : 0) * 31;
    int mineHash = this.mine ? 1 : 0;

    return result + mineHash;
  }

  @NotNull
  public String toString() {
    return "DeleteChatMessage(chatMessage=" + this.chatMessage + ", isMine=" + this.mine + ")";
  }
}
