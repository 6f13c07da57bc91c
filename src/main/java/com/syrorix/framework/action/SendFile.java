/*
 * Carries a file to send: name, MIME type and raw bytes. The factory takes these three from a
 * ChatMessage, and isImage classifies the file by its MIME prefix. There is no equals override, so
 * instances compare by identity, and the byte array is held by reference.
 */
package com.syrorix.framework.action;

import com.syrorix.framework.model.ChatMessage;

/**
 * 【[Action]】ファイルを送出する
 *
 * 通知内容：
 *   ファイル名・MIME情報・ファイルデータ
 */
public final class SendFile
{
    public SendFile(String fileName, String mimeType, byte[] fileDataBytes)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(mimeType, "mimeType");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fileDataBytes, "fileDataBytes");
        this.fileName = fileName;
        this.mimeType = mimeType;
        fileData = fileDataBytes;
    }

    public final byte[] getFileData()
    {
        return fileData;
    }

    public final String getFileName()
    {
        return fileName;
    }

    public final String getMimeType()
    {
        return mimeType;
    }

    public final boolean isImage()
    {
        // Case-sensitive prefix test: "image/png" gives true, while "Image/PNG" or
        // "application/pdf" give false.
        return kotlin.text.StringsKt.startsWith(mimeType, "image/", false);
    }

    private final String fileName;
    private final String mimeType;
    private final byte[] fileData;
    public static final SendFileFactory factory = new SendFileFactory(null);

    public static final class SendFileFactory
    {
        public final SendFile create(ChatMessage message)
        {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");
            String fileName = message.getFileName();
            String mimeType = message.getMimeType();
            byte bytes[] = message.getBase64Bytes();
            // A message without bytes makes create throw instead of building a SendFile with no
            // data; a null name or type is rejected by the constructor.
            if (bytes == null)
            {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            } else
            {
                return new SendFile(fileName, mimeType, bytes);
            }
        }

        private SendFileFactory()
        {
        }

        public SendFileFactory(kotlin.jvm.internal.DefaultConstructorMarker marker)
        {
            this();
        }
    }

}
