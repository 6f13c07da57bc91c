/*
 * Carries one VideoQuality to apply to the local camera preview. The factory derives it from a
 * CallInfo: it starts from copy() of the settings' primary profile. When the resolution stored
 * under the call's resolution key is valid, it then overrides width, height and frame rate.
 * Equality, hashing and toString use the quality alone.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.config.MediaSettings;
import com.syrorix.framework.model.VideoQuality;

/**
 * 【[Action]】ライブカメラ・プレビューの品質を変更する
 *
 * 通知内容：
 *   [quality] 適用する品質
 */
public final class ChangeLocalVideoQuality
{
    public ChangeLocalVideoQuality(VideoQuality quality)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(quality, "quality");
        this.quality = quality;
    }

    public final VideoQuality getQuality()
    {
        return quality;
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof ChangeLocalVideoQuality))
                return false;
            ChangeLocalVideoQuality that = (ChangeLocalVideoQuality)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(quality, that.quality))
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        VideoQuality videoquality = quality;
        return videoquality == null ? 0 : videoquality.hashCode();
    }

    public String toString()
    {
        return (new StringBuilder()).append("ChangeLocalVideoQuality(quality=").append(quality).append(")").toString();
    }

    private final VideoQuality quality;
    public static final ChangeLocalVideoQualityFactory factory = new ChangeLocalVideoQualityFactory(null);

    public static final class ChangeLocalVideoQualityFactory
    {
        public final ChangeLocalVideoQuality create(CallInfo config)
        {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(config, "config");

            // Edits go to the object that copy() returns, not to the primary profile held by the
            // settings.
            VideoQuality videoquality = config.getSettings().getPrimaryProfile().copy();
            MediaSettings.Resolution mediaresolution = config.getSettings().getResolutions().get(config.getResolutionKey());

            // An invalid resolution leaves the copy as copied, including an fps of 0; the 30 fps
            // default below is applied only on this branch.
            if (mediaresolution.isValid()) {
                videoquality.setWidth(mediaresolution.getWidth());
                videoquality.setHeight(mediaresolution.getHeight());
                // The rate is read again from the primary profile, not from the copy.
                videoquality.setFps(config.getSettings().getPrimaryProfile().getFps());

                // FPS 未設定時は 30 とする
                if (videoquality.getFps() == 0) {
                    // Example: a valid 1280x720 entry with a primary fps of 0 yields 1280x720 at
                    // 30 fps, while a primary fps of 15 stays 15.
                    videoquality.setFps(30);
                }
            }

            return new ChangeLocalVideoQuality(videoquality);
        }

        private ChangeLocalVideoQualityFactory()
        {
        }

        public ChangeLocalVideoQualityFactory(kotlin.jvm.internal.DefaultConstructorMarker marker)
        {
            this();
        }
    }

}
