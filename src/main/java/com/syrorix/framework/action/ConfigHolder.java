/*
 * Holds one CallInfo and rejects null at construction; the stored value is private and no method
 * of this class exposes it.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.CallInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ConfigHolder {

  @NotNull private final CallInfo config;

  public ConfigHolder(@NotNull CallInfo config) {
    Intrinsics.checkParameterIsNotNull(config, "config");
    this.config = config;
  }
}
