/*
 * Names a remote connection by integer index and is compared and hashed by that index.
 */
package com.syrorix.framework.action;

import org.jetbrains.annotations.NotNull;

public final class DisconnectRemote {

  private final int index;

  public final int getIndex() {
    return this.index;
  }

  public DisconnectRemote(int index) {
    this.index = index;
  }

  public boolean equals(Object other) {
    if (this != other) {

      if (!(other instanceof DisconnectRemote)) return false;

      DisconnectRemote that = (DisconnectRemote) other;

      if (!(this.index == that.index)) return false;
    }
    return true;
  }

  public int hashCode() {
    // Integer.hashCode returns the value itself, so index 3 hashes to 3.
    return Integer.hashCode(this.index);
  }

  @NotNull
  public String toString() {
    return "DisconnectRemote(index=" + this.index + ")";
  }
}
