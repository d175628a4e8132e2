/*
 * Stand-in for the obfuscated fork of kevinsawicki's http-request that the SDK calls (the served
 * http-request 6.0 has other member names, and the fork's URL setter is not in it): only the
 * members the SDK calls, doing real HTTP over HttpURLConnection.
 *
 * Names of the fork: a/b/c/d(CharSequence) = GET/POST/PUT/DELETE; a(int) read timeout, b(int)
 * connect timeout, a(String) User-Agent, b(String) Referer, a(String,String) header, a(Map) and
 * a(Object,Object) form values; a() URL, a(URL) point the request at another URL before it is
 * sent; b() status code, c() "status is 200", d() body text, e() body reader, f() Content-Length.
 * The request is sent on the first call that needs the response.
 */
package com.github.kevinsawicki.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class HttpRequest
{
  /** Thrown for any I/O failure of a request; getCause() gives the IOException. */
  public static class HttpRequestException extends RuntimeException
  {
    private static final long serialVersionUID = 1L;

    public HttpRequestException(IOException cause)
    {
      super(cause);
    }

    @Override
    public IOException getCause()
    {
      return (IOException) super.getCause();
    }
  }

  private static final Pattern CHARSET = Pattern.compile("charset=([^;\\s]+)", Pattern.CASE_INSENSITIVE);

  private URL url;
  private final String method;
  private final Map<String, String> headers = new LinkedHashMap<String, String>();
  private final StringBuilder form = new StringBuilder();
  /**
   * Both timeouts start at 15 seconds here; the library leaves HttpURLConnection's default of
   * zero, which means no limit, until a timeout is set.
   */
  private int connectTimeout = 15000;
  private int readTimeout = 15000;
  private HttpURLConnection connection;
  private int code = -1;
  private byte[] body;

  public HttpRequest(CharSequence url, String method)
  {
    try
    {
      this.url = new URL(url.toString());
    }
    catch (MalformedURLException e)
    {
      throw new HttpRequestException(e);
    }
    this.method = method;
  }

  /** A GET request. */
  public static HttpRequest a(CharSequence url)
  {
    return new HttpRequest(url, "GET");
  }

  /** A POST request. */
  public static HttpRequest b(CharSequence url)
  {
    return new HttpRequest(url, "POST");
  }

  /** A PUT request. */
  public static HttpRequest c(CharSequence url)
  {
    return new HttpRequest(url, "PUT");
  }

  /** A DELETE request. */
  public static HttpRequest d(CharSequence url)
  {
    return new HttpRequest(url, "DELETE");
  }

  /** Read timeout in ms. */
  public HttpRequest a(int timeout)
  {
    readTimeout = timeout;
    return this;
  }

  /** Connect timeout in ms. */
  public HttpRequest b(int timeout)
  {
    connectTimeout = timeout;
    return this;
  }

  /** The User-Agent header. */
  public HttpRequest a(String userAgent)
  {
    return a("User-Agent", userAgent);
  }

  /** The Referer header. */
  public HttpRequest b(String referer)
  {
    return a("Referer", referer);
  }

  /** A request header; a null value is left out. */
  public HttpRequest a(String name, String value)
  {
    if (name != null && value != null)
      headers.put(name, value);
    return this;
  }

  /** Form values sent as the request body (null values are left out). */
  public HttpRequest a(Map<?, ?> values)
  {
    if (values != null)
    {
      for (Map.Entry<?, ?> entry : values.entrySet())
        a(entry.getKey(), entry.getValue());
    }
    return this;
  }

  /** One form value sent in the request body. */
  public HttpRequest a(Object name, Object value)
  {
    if (name == null || value == null)
      return this;
    try
    {
      if (form.length() > 0)
        form.append('&');
      form.append(URLEncoder.encode(name.toString(), "UTF-8")).append('=')
          .append(URLEncoder.encode(value.toString(), "UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      throw new HttpRequestException(e);
    }
    return this;
  }

  /** The URL the request goes to. */
  public URL a()
  {
    return url;
  }

  /** Points the request at another URL (an IP for the same host); only before it is sent. */
  public void a(URL newUrl)
  {
    if (connection != null)
      throw new IllegalStateException("request already sent");
    url = newUrl;
  }

  /** The status code. */
  public int b()
  {
    send();
    return code;
  }

  /** True when the status code is 200. */
  public boolean c()
  {
    return b() == HttpURLConnection.HTTP_OK;
  }

  /** The response body as text, in the charset the response names (UTF-8 otherwise). */
  public String d()
  {
    send();
    return new String(body, charset());
  }

  /** A reader over the response body. */
  public Reader e()
  {
    send();
    // A reader over the buffered bytes, so it can be made again after d(); the library's reader
    // wraps the live response stream.
    return new InputStreamReader(new ByteArrayInputStream(body), charset());
  }

  /** The Content-Length header, or -1. */
  public int f()
  {
    send();
    return connection.getContentLength();
  }

  private Charset charset()
  {
    String type = connection.getContentType();
    if (type != null)
    {
      Matcher matcher = CHARSET.matcher(type);
      if (matcher.find())
      {
        try
        {
          return Charset.forName(matcher.group(1).replace("\"", ""));
        }
        catch (Exception ignored)
        {
        }
      }
    }
    return Charset.forName("UTF-8");
  }

  private void send()
  {
    if (connection != null)
      return;
    try
    {
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      connection = conn;
      conn.setRequestMethod(method);
      conn.setConnectTimeout(connectTimeout);
      conn.setReadTimeout(readTimeout);
      // No caching, and a gzip body is always asked for and unpacked; the library keeps the
      // connection's caching and asks for gzip only through acceptGzipEncoding, unpacking only
      // after uncompress(true).
      conn.setUseCaches(false);
      conn.setRequestProperty("Accept-Encoding", "gzip");
      for (Map.Entry<String, String> header : headers.entrySet())
        conn.setRequestProperty(header.getKey(), header.getValue());
      if (form.length() > 0)
      {
        byte[] data = form.toString().getBytes("UTF-8");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        conn.setFixedLengthStreamingMode(data.length);
        OutputStream out = conn.getOutputStream();
        try
        {
          out.write(data);
        }
        finally
        {
          out.close();
        }
      }
      // The whole body is read into memory together with the status, so asking only for the code
      // still downloads it; the library reads the body stream only when a body method is called.
      code = conn.getResponseCode();
      InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
      body = readAll(in, "gzip".equalsIgnoreCase(conn.getContentEncoding()));
    }
    catch (IOException e)
    {
      throw new HttpRequestException(e);
    }
  }

  private static byte[] readAll(InputStream in, boolean gzip) throws IOException
  {
    if (in == null)
      return new byte[0];
    InputStream stream = gzip ? new GZIPInputStream(in) : in;
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int n;
      while ((n = stream.read(buffer)) != -1)
        out.write(buffer, 0, n);
      return out.toByteArray();
    }
    finally
    {
      stream.close();
    }
  }

  @Override
  public String toString()
  {
    return method + ' ' + url;
  }
}
