/*
 * Static helpers in Kotlin extension style, where the first argument is the receiver, that read
 * JSON fields stored as strings and turn them into boolean, int or long values, plus a shallow
 * merge of one object into another. Each reader calls optString with a default of "0", so a
 * missing key takes the same path as an explicit "0" and yields false or 0.
 */
package com.syrorix.framework.animation;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsonExtensions {
   // Only a digits-only value of "1" counts as true.
   public static final boolean optStringToBoolean(JSONObject json, String key) {
      Intrinsics.checkParameterIsNotNull(json, "$this$optStringToBoolean");
      Intrinsics.checkParameterIsNotNull(key, "key");
      String value = json.optString(key, "0");
      if(TextUtils.isDigitsOnly(value)) {
         boolean result;
         // "01" passes the digit check but is not equal to "1", so it still gives false; an empty
         // string is treated as digits-only by isDigitsOnly and also ends here as false.
         if(Intrinsics.areEqual(value, "1")) {
            result = true;
         } else {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   // Values that are not made of digits give 0.
   public static final int optStringToInt(JSONObject json, String key) {
      Intrinsics.checkParameterIsNotNull(json, "$this$optStringToInt");
      Intrinsics.checkParameterIsNotNull(key, "key");
      String value = json.optString(key, "0");
      int result;
      // The empty check is needed because isDigitsOnly accepts "" while parseInt throws on it;
      // "-5" fails the digit check and gives 0, but a long run of digits such as "3000000000"
      // passes and makes parseInt throw NumberFormatException.
      if(!value.isEmpty() && TextUtils.isDigitsOnly(value)) {
         Intrinsics.checkExpressionValueIsNotNull(value, "s");
         result = Integer.parseInt(value);
      } else {
         result = 0;
      }

      return result;
   }

   // Values that are not made of digits give 0.
   public static final long optStringToLong(JSONObject json, String key) {
      Intrinsics.checkParameterIsNotNull(json, "$this$optStringToLong");
      Intrinsics.checkParameterIsNotNull(key, "key");
      String value = json.optString(key, "0");
      long result;
      // As with the int reader, signs give 0, but more than 19 digits passes the check and makes
      // parseLong throw.
      if(!value.isEmpty() && TextUtils.isDigitsOnly(value)) {
         Intrinsics.checkExpressionValueIsNotNull(value, "s");
         result = Long.parseLong(value);
      } else {
         result = 0L;
      }

      return result;
   }

   // Copies every entry of other into json, overwriting keys that already exist.
   public static final void merge(JSONObject json, JSONObject other) throws JSONException {
      Intrinsics.checkParameterIsNotNull(json, "$this$merge");
      // A null other leaves json as it was.
      if(other != null) {
         Iterator keys = other.keys();
         Intrinsics.checkExpressionValueIsNotNull(keys, "m.keys()");

         while(keys.hasNext()) {
            String key = (String)keys.next();
            json.put(key, other.get(key));
         }

      }
   }
}
