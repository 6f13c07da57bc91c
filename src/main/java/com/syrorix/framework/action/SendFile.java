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
        d.g.b.j.b(fileName, "fileName");
        d.g.b.j.b(mimeType, "mimeType");
        d.g.b.j.b(fileDataBytes, "fileDataBytes");
        this.fileName = fileName;
        this.mimeType = mimeType;
        // The byte array is kept as passed, so the caller's later changes to it show in
        // getFileData.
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
        return d.k.o.a(mimeType, "image/", false, 2, null);
    }

    private final String fileName;
    private final String mimeType;
    private final byte[] fileData;
    public static final SendFileFactory factory = new SendFileFactory(null);

    public static final class SendFileFactory
    {
        public final SendFile create(ChatMessage message)
        {
            d.g.b.j.b(message, "message");
            String s = message.getFileName();
            String s1 = message.getMimeType();
            byte abyte0[] = message.getBase64Bytes();
            // When the message has no base64 bytes, create never returns; at the latest, throw
            // null raises a NullPointerException.
            if (abyte0 == null)
            {
                d.g.b.j.a();
                throw null;
            } else
            {
                // fileName and mimeType come straight from the message, with no change.
                return new SendFile(s, s1, abyte0);
            }
        }

        private SendFileFactory()
        {
        }

        public SendFileFactory(d.g.b.g marker)
        {
            this();
        }
    }

}
