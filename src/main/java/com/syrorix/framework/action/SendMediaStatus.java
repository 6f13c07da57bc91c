/*
 * Describes a media status to send for an id: whether video and audio are on, the video size, and
 * an optional JSON extra. An optional CallState filter can be set afterwards with withStatus, and
 * matchesStatus lets a sender check whether the status applies to the current call state. Only the
 * five constructor fields take part in equals, hashCode and toString; the filter does not.
 */
package com.syrorix.framework.action;

import android.graphics.Point;

import com.syrorix.framework.rtc.CallState;

import org.json.JSONObject;

/**
 * 【[Action]】メディアステータスを送出する
 *
 * 通知内容：
 *   [id] 情報対象
 *   [video, audio] true=有効・false=無効
 *   [videoSize] 映像サイズ
 *   [append] 追加情報 (JSONObject、null 可)
 */
public final class SendMediaStatus
{
    /**
     * append is the only reference argument not passed to checkParameterIsNotNull, so it may be null.
     */
    public SendMediaStatus(String id, boolean video, boolean audio, Point videoSize, JSONObject append)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(id, "id");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(videoSize, "videoSize");

        this.id = id;
        this.video = video;
        this.audio = audio;
        this.videoSize = videoSize;
        this.append = append;
    }

    /**
     * When bit 0x10 of mask is set, the append argument is dropped and append becomes null.
     */
    public SendMediaStatus(String id, boolean video, boolean audio, Point videoSize, JSONObject append, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker)
    {
        // Other mask bits are ignored and marker is unused; id and videoSize are still checked by
        // the delegated constructor.
        this(id, video, audio, videoSize, ((mask & 0x10) != 0) ? null : append);
    }

    public final JSONObject getAppend()
    {
        return append;
    }

    // 対象ステータスが未指定なら常に一致とみなす
    public final boolean matchesStatus(CallState callState)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(callState, "status");

        // Example: a fresh instance matches every state, and after withStatus(s) it matches only
        // s, compared by reference.
        if (status != null)
            return status == callState;
        else
            return true;
    }

    public final SendMediaStatus withStatus(CallState callState)
    {
        // Mutates this instance and returns it for chaining, so the last call wins. Passing null
        // clears the filter, because this method does no null check.
        status = callState;
        return this;
    }

    public final boolean isAudio()
    {
        return audio;
    }

    public final String getId()
    {
        return id;
    }

    public final boolean isVideo()
    {
        return video;
    }

    public final Point getVideoSize()
    {
        return videoSize;
    }

    public boolean equals(Object other)
    {
        if (this != other)
        {
            if (!(other instanceof SendMediaStatus))
                return false;
            SendMediaStatus that = (SendMediaStatus)other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(id, that.id))
                return false;
            if (video != that.video)
                return false;
            if (audio != that.audio)
                return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(videoSize, that.videoSize))
                return false;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(append, that.append))
                return false;
        }
        return true;
    }

    public int hashCode()
    {
        String value = id;
        // Folds the fields in the order id, video, audio, videoSize, append, multiplying by 31
        // between each. Booleans add 1 or 0, and a null reference adds 0.
        int hash = (value != null ? value.hashCode() : 0) * 31;
        hash = (hash + (video ? 1 : 0)) * 31;
        hash = (hash + (audio ? 1 : 0)) * 31;
        Point size = videoSize;
        hash = (hash + (size != null ? size.hashCode() : 0)) * 31;
        JSONObject extra = append;
        return hash + (extra != null ? extra.hashCode() : 0);
    }

    public String toString()
    {
        return (new StringBuilder()).append("SendMediaStatus(id=").append(id).append(", video=").append(video).append(", audio=").append(audio).append(", videoSize=").append(videoSize).append(", append=").append(append).append(")").toString();
    }

    private final String id;
    private final boolean video;
    private final boolean audio;
    private final Point videoSize;
    private final JSONObject append;
    private CallState status;
}
