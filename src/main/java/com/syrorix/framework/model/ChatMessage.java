/*
 * A chat message model holding text, an id, a type, and optional content kept as a base64 payload
 * with its MIME type and as an in-memory Bitmap. The nested factory builds each message kind: file
 * content arrives as a data URL or raw bytes that parseDataUrl splits into MIME type and payload,
 * images arrive as data URLs decoded by setBitmapFromDataUrl, and toDataUrl turns the bitmap back
 * into a PNG data URL. The bitmap is marked transient, so serializers that honour that modifier
 * carry only the string fields, and recycleBitmap releases it when the message is done.
 */
package com.syrorix.framework.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.util.Date;

public final class ChatMessage {
   /**
    * Shared factory instance; null fills the constructor marker.
    */
   public static final ChatMessage.ChatMessageFactory factory = new ChatMessage.ChatMessageFactory(null);
   private String base64Data;
   private transient Bitmap bitmap;
   /**
    * Empty strings are the unset state; ensureId relies on "" to decide whether to make an id.
    */
   private String fileName = "";
   private String id = "";
   private String mimeType = "";
   private String text = "";
   private ChatMessage.MessageType type;

   /**
    * New messages default to MyMessage until a factory method or setType changes it.
    */
   public ChatMessage() {
      this.type = ChatMessage.MessageType.MyMessage;
   }

   // Creates an id from the name and the current time when none is set yet.
   public final String ensureId(String name) {
      Intrinsics.checkParameterIsNotNull(name, "name");
      // Only an empty id is replaced, so ids given through setId or the factory stay; for name
      // "user" at 12345 ms the id becomes "user-12345".
      if(Intrinsics.areEqual(this.id, "")) {
         this.id = name + "-" + (new Date()).getTime();
      }

      return this.id;
   }

   public final byte[] getBase64Bytes() {
      String data = this.base64Data;
      if(data == null) {
         return null;
      }

      // Base64.decode throws IllegalArgumentException if the stored payload is not valid base64.
      return Base64.decode(data, Base64.DEFAULT);
   }

   public final Bitmap getBitmap() {
      return this.bitmap;
   }

   public final String getBase64Data() {
      return this.base64Data;
   }

   public final String getFileName() {
      return this.fileName;
   }

   public final String getId() {
      return this.id;
   }

   public final String getMimeType() {
      return this.mimeType;
   }

   public final String getText() {
      return this.text;
   }

   public final ChatMessage.MessageType getType() {
      return this.type;
   }

   // Takes the MIME type between ':' and ';' and the payload after the comma; spaces in the payload become '+'.
   public final void parseDataUrl(String data) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      // The lazy group stops at the first ';', so "data:image/png;base64,AAAA" gives "image/png".
      this.mimeType = new Regex(":(.+?);").find(data, 0).getGroupValues().get(1);
      // The last comma-separated piece is kept, so text with no comma is used whole; spaces become
      // '+' to restore base64 whose '+' signs were turned into spaces, as URL form decoding does.
      String payload = StringsKt.replace(CollectionsKt.last(StringsKt.split(data, new String[]{","}, false, 0)), " ", "+", false);
      this.base64Data = payload;
   }

   public final void recycleBitmap() {
      Bitmap current = this.bitmap;
      if(current != null) {
         // recycle releases the pixel memory, and clearing the field afterwards keeps getBitmap
         // from returning a recycled bitmap.
         current.recycle();
      }

      this.bitmap = null;
   }

   public final void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
   }

   public final void setBitmapFromDataUrl(String data) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      // Same payload extraction as parseDataUrl, but the MIME type is dropped and only the bitmap
      // is set; decodeByteArray returns null when the bytes are not an image, which leaves bitmap
      // null.
      byte[] bytes = Base64.decode(StringsKt.replace(CollectionsKt.last(StringsKt.split(data, new String[]{","}, false, 0)), " ", "+", false), Base64.DEFAULT);
      this.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
   }

   public final void setFileName(String fileName) {
      Intrinsics.checkParameterIsNotNull(fileName, "<set-?>");
      this.fileName = fileName;
   }

   public final void setId(String id) {
      Intrinsics.checkParameterIsNotNull(id, "<set-?>");
      this.id = id;
   }

   public final void setText(String text) {
      Intrinsics.checkParameterIsNotNull(text, "<set-?>");
      this.text = text;
   }

   public final void setType(ChatMessage.MessageType type) {
      Intrinsics.checkParameterIsNotNull(type, "<set-?>");
      this.type = type;
   }

   public final String toDataUrl() {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      Bitmap current = this.bitmap;
      if(current != null) {
         StringBuilder builder = new StringBuilder();
         if(current != null) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            current.compress(Bitmap.CompressFormat.PNG, 100, stream);
         }

         builder.append("data:image/png;base64,");
         // Base64.DEFAULT wraps the output with line breaks, which the decode paths above accept.
         builder.append(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
         return builder.toString();
      } else {
         // Without a bitmap there is nothing to encode, so callers must handle null.
         return null;
      }
   }

   public static final class ChatMessageFactory {
      private ChatMessageFactory() {
      }

      public ChatMessageFactory(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * binary must already be base64 because it is placed straight into the data URL, while icon
       * is a data URL decoded into the thumbnail; the text is the file name with a fixed notice
       * appended.
       */
      public final ChatMessage createFileMessage(String fileName, String fileType, String binary, String icon, String textId) {
         Intrinsics.checkParameterIsNotNull(fileName, "fileName");
         Intrinsics.checkParameterIsNotNull(fileType, "fileType");
         Intrinsics.checkParameterIsNotNull(binary, "binary");
         Intrinsics.checkParameterIsNotNull(icon, "icon");
         Intrinsics.checkParameterIsNotNull(textId, "textId");
         ChatMessage message = new ChatMessage();
         message.setFileName(fileName);
         message.setText(fileName + " が届きました。");
         message.parseDataUrl("data:" + fileType + ";base64," + binary);
         message.setBitmapFromDataUrl(icon);
         message.setId(textId);
         message.setType(ChatMessage.MessageType.FileMessage);
         return message;
      }

      /**
       * Raw bytes are base64-encoded (flag 0 equals DEFAULT) and sent through the same data URL
       * parsing as the string variant; text and id stay empty here, so ensureId can fill the id
       * later.
       */
      public final ChatMessage createFileMessage(String fileName, String fileType, byte[] content, Bitmap bitmap) {
         Intrinsics.checkParameterIsNotNull(fileName, "fileName");
         Intrinsics.checkParameterIsNotNull(fileType, "fileType");
         Intrinsics.checkParameterIsNotNull(content, "content");
         String dataUrl = "data:" + fileType + ";base64," + Base64.encodeToString(content, 0);
         ChatMessage message = new ChatMessage();
         message.setFileName(fileName);
         message.parseDataUrl(dataUrl);
         message.setBitmap(bitmap);
         message.setType(ChatMessage.MessageType.FileMessage);
         return message;
      }

      /**
       * bitmap may be null for a text-only message.
       */
      public final ChatMessage createMyMessage(String text, Bitmap bitmap) {
         Intrinsics.checkParameterIsNotNull(text, "text");
         ChatMessage message = new ChatMessage();
         message.setType(ChatMessage.MessageType.MyMessage);
         message.setText(text);
         message.setBitmap(bitmap);
         return message;
      }

      /**
       * base64Image may be a full data URL or bare base64, since only the part after the last
       * comma is decoded.
       */
      public final ChatMessage createOtherUserMessage(String base64Image, String text, String textId) {
         Intrinsics.checkParameterIsNotNull(base64Image, "base64Image");
         Intrinsics.checkParameterIsNotNull(text, "message");
         Intrinsics.checkParameterIsNotNull(textId, "textId");
         ChatMessage message = new ChatMessage();
         message.setBitmapFromDataUrl(base64Image);
         message.setText(text);
         message.setId(textId);
         message.setType(ChatMessage.MessageType.OtherUserMessage);
         return message;
      }

      /**
       * System messages carry only text; id, file fields and bitmap stay at their defaults.
       */
      public final ChatMessage createSystemMessage(String text) {
         Intrinsics.checkParameterIsNotNull(text, "message");
         ChatMessage message = new ChatMessage();
         message.setText(text);
         message.setType(ChatMessage.MessageType.SystemMessage);
         return message;
      }
   }

   public static enum MessageType {
      MyMessage,
      OtherUserMessage,
      FileMessage,
      SystemMessage;
   }
}
