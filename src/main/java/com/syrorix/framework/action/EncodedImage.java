/*
 * Holds encoded image bytes with their MIME type, file name and extension, plus an optional
 * callback that takes a File. The Companion factory builds one by JPEG-compressing a Bitmap in
 * memory. setCallback returns the same instance, so it can be chained onto that result. Unlike the
 * other fields, the callback is mutable and may be null.
 */
package com.syrorix.framework.action;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EncodedImage {

  @NotNull private final byte[] data;

  @NotNull private final String mimeType;

  @NotNull private final String fileName;

  @NotNull private final String extension;

  @Nullable private Function1<? super File, Unit> callback;

  @NotNull
  public final EncodedImage setCallback(@Nullable Function1<? super File, Unit> cb) {
    callback = cb;
    return this;
  }

  @Nullable
  public final Function1<File, Unit> getCallback() {
    // Returns the stored callback typed as Function1<File, Unit>; it is null when none was set.
    return (Function1<File, Unit>) callback;
  }

  /**
   * No null checks run here, and the array is stored as given, so later writes to it show through
   * getData.
   */
  public EncodedImage(@NotNull byte[] data, @NotNull String mimeType, @NotNull String fileName, @NotNull String extension) {
    this.data = data;
    this.mimeType = mimeType;
    this.fileName = fileName;
    this.extension = extension;
  }

  public static final class Factory {

    private Factory() {}

    @NotNull
    public final EncodedImage encodeJpeg(@NotNull Bitmap bmp, int quality) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      Throwable primaryError = null;
      try {
        // quality goes straight to Bitmap.compress, which takes values from 0 to 100.
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        byte[] data = stream.toByteArray();
        // The file name is left empty; only the MIME type and the jpg extension are filled in.
        return new EncodedImage(data, "image/jpg", "", "jpg");
      } catch (Throwable error) {
        primaryError = error;
        throw error;
      } finally {
        // Closes the stream, attaching any close failure to the original error
        CloseableKt.closeFinally(stream, primaryError);
      }
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }
  }

  @NotNull public static final Factory Companion = new Factory(null);
  @NotNull
  public final byte[] getData() {
    return data;
  }
  @NotNull
  public final String getExtension() {
    return extension;
  }

  @NotNull
  public final String getFileName() {
    return fileName;
  }


  @NotNull
  public final String getMimeType() {
    return mimeType;
  }
}
