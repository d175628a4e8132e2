/*
 * Converts between JSON and Date for Gson. Numbers are taken as epoch milliseconds, text is tried
 * against each pattern in turn, and output always uses the first pattern.
 */
package com.sollalix.zhuishushenqi.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the API's dates: ISO 8601 text in UTC ("2016-05-01T08:30:00.000Z", with or without the
 * milliseconds) or a number of epoch milliseconds. Dates are written back as ISO 8601 text.
 */
public final class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date>
{
  private static final String[] PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };

  private static SimpleDateFormat format(String pattern)
  {
    // A new formatter is made for each call because SimpleDateFormat is not thread-safe. UTC
    // applies to every pattern, the date-only one too, so "2016-05-01" is read as midnight UTC.
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format;
  }

  @Override
  public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
  {
    // JSON null, and blank text further down, give a null Date, not an error.
    if (json == null || json.isJsonNull())
      return null;
    JsonPrimitive primitive = json.getAsJsonPrimitive();
    if (primitive.isNumber())
      return new Date(primitive.getAsLong());
    String text = primitive.getAsString().trim();
    if (text.length() == 0)
      return null;
    // Order matters here, because parse accepts text that merely begins with a match. "2016-05-01
    // 08:30:00" would lose its time if "yyyy-MM-dd" were tried first, so the longer patterns come
    // first.
    for (String pattern : PATTERNS)
    {
      try
      {
        return format(pattern).parse(text);
      }
      catch (ParseException ignored)
      {
      }
    }
    // Text that matches no pattern fails the whole parse.
    throw new JsonParseException("not a date: " + text);
  }

  @Override
  public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context)
  {
    return new JsonPrimitive(format(PATTERNS[0]).format(src));
  }
}
