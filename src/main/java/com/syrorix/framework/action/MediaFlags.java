package com.syrorix.framework.action;

import com.syrorix.framework.AppEventBus;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Which media kinds are selected. equals is not overridden, so instances with the same flags still
 * differ.
 */
public final class MediaFlags {

  private final boolean video;

  private final boolean audio;

  private final boolean screen;

  public final boolean getVideo() {
    return video;
  }

  public final boolean getAudio() {
    return audio;
  }

  public final boolean getScreen() {
    return screen;
  }

  public MediaFlags(boolean video, boolean audio, boolean screen) {
    this.video = video;
    this.audio = audio;
    this.screen = screen;
  }

  // Uses the default for each argument whose bit is set in mask
  public MediaFlags(boolean video, boolean audio, boolean screen, int mask, DefaultConstructorMarker marker) {

    // For example, videoOnly passes mask 6 (bits 2 and 4), which forces audio and screen to false.
    // screenOnly's mask 3 clears video and audio.
    this(
            (mask & 1) != 0 ? false : video,
            (mask & 2) != 0 ? false : audio,
            (mask & 4) != 0 ? false : screen
    );
  }

  public static final class Factory {

    private Factory() {}

    @NotNull
    public final MediaFlags videoOnly() {
      return new MediaFlags(true, false, false, 6, null);
    }

    @NotNull
    public final MediaFlags audioOnly() {
      return new MediaFlags(false, true, false, 4, null);
    }

    @NotNull
    public final MediaFlags screenOnly() {
      return new MediaFlags(false, false, true, 3, null);
    }

    /**
     * Every flag at its default (false): the call is hung up.
     */
    @NotNull
    public final MediaFlags createDefault() {
      return new MediaFlags(false, false, false, 7, null);
    }

    /**
     * The peer ended the call: with the ring enabled the call reconnects and waits again.
     */
    @NotNull
    public final MediaFlags create() {
      return audioOnly();
    }

    /**
     * The back button leaves the call screen: the call is hung up with the peer, as the hang-up button does.
     */
    @NotNull
    public final MediaFlags backPressed() {
      return videoOnly();
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Each call to apply posts a new video-only MediaFlags on AppEventBus.
   */
  public static final class MediaFlagsApplier {

    public final void apply() {
      AppEventBus.post(Companion.videoOnly());
    }
  }

  static {
    Companion = new Factory(null);
  }

  @NotNull
  public static final Factory Companion;
}
