/*
 * Sends one HTTP request per call through the Apache DefaultHttpClient and parses the reply into a
 * JSONObject. Overloads cover a plain GET, a JSON object body, a URL-encoded form, a string map,
 * and a JSON array body. Each request method builds its own client and shuts its connection
 * manager down in a finally block, so no connection is shared between calls. The only shared state
 * is the static timestamp taken at class load, which errorMessaage puts into its report text. The
 * GET overload swallows failures and returns null, get returns an empty string, and the POST
 * overloads log and rethrow.
 */
package com.fenlalia.comman.utils.network;

import android.content.Context;
import android.util.Log;

import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so callers use the class without creating an instance.
 */
public class HttpConnector {

    /**
     * These are evaluated once at class load, so startTime never changes afterwards.
     */
    static Calendar calendar = Calendar.getInstance();
    /**
     * The HH pattern gives a 24-hour clock, and the Calendar above uses the default time zone, so
     * startTime is local wall-clock time.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static String startTime = dateFormat.format(calendar.getTime());

    /**
     * Sends a GET with a 60 s connect timeout and a 90 s read timeout. Returns null on any
     * failure, including a body that is not a JSON object.
     */
    public static JSONObject getJSONObject(String mURL) {
        // Stays null unless a body is both read and parsed, which is how every failure path in
        // this method reports itself.
        JSONObject json = null;
        // Declared outside the try so the finally block can reach it; it is still null if building
        // the parameters throws first.
        HttpClient client = null;
        try {
            HttpParams httpParams = new BasicHttpParams();

            HttpConnectionParams.setConnectionTimeout(httpParams, 60 * 1000); // 60 sec
            HttpConnectionParams.setSoTimeout(httpParams, 90 * 1000); // 90 sec
            client = new DefaultHttpClient(httpParams);
            // The URL is used unchanged, so any query string must already be encoded; an invalid
            // URL makes the HttpGet constructor throw IllegalArgumentException, which the
            // catch-all turns into a null return.
            HttpGet post = new HttpGet(mURL);

            // The status code is not checked, so an error page is parsed like any other body; if
            // that page is not a JSON object, the JSONException is caught and null is returned.
            HttpResponse resp = client.execute(post);

            InputStream stream;
            // A response with no body has a null entity, and the NullPointerException that follows
            // is also caught below.
            stream = resp.getEntity().getContent();
            if (stream != null) {
                String data = convertInputStreamToString(stream);
                json = new JSONObject(data);
            }

        } catch (Exception e) {
            Utility.debugger("jvs getJSONObject Exception message..." + e.toString());
            // String.valueOf turns a null localized message into the text "null" before it is
            // logged.
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }

        return json;

    }

    /**
     * Passing null key and trust managers makes the TLS context use the platform defaults. This
     * sets the default only for HttpsURLConnection; the DefaultHttpClient requests in this class
     * do not use it.
     */
    public static void trustEveryone() {
        try {

            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, new SecureRandom());
            // The default factory is static, so this affects every HttpsURLConnection created
            // later in the process, not just ones from this class.
            HttpsURLConnection.setDefaultSSLSocketFactory(
                    context.getSocketFactory());
        } catch (Exception e) {
            // A failure here is only printed, and the previous default socket factory stays in
            // place.
            e.printStackTrace();
        }
    }

    /**
     * Posts the JSON object as a UTF-8 application/json body. Only a 10 s connect timeout is set
     * here; no read timeout is set.
     */
    public static JSONObject getJSONObject(String mURL, JSONObject params) throws IOException, JSONException {
        try {
            JSONObject json = null;
            // Used only for the elapsed-seconds log line, which is written only on the success
            // path.
            long start = System.currentTimeMillis();
            HttpClient httpClient = new DefaultHttpClient();
            // The timeout goes on the client's own parameter object after construction, so it
            // applies to every request this client executes.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            try {
                HttpPost postRequest = new HttpPost(mURL);

                // params must not be null; a null makes toString throw NullPointerException, which
                // the catch-all logs and rethrows.
                StringEntity input = new StringEntity(params.toString(), HTTP.UTF_8);
                Header mHeader = new BasicHeader(HTTP.CONTENT_TYPE, "application/json");
                input.setContentType(mHeader);
                postRequest.setEntity(input);
                // All four POST overloads send the same fixed User-Agent value.
                postRequest.setHeader("User-Agent", "android");
                HttpResponse response = httpClient.execute(postRequest);

                if (response != null) {
                    // Unlike the other POST overloads, this reads the whole body rather than its
                    // first line, so a multi-line JSON reply still parses here.
                    String result = EntityUtils.toString(response.getEntity());
                    json = new JSONObject(result);
                    long timeElapsed = System.currentTimeMillis() - start;
                    // toSeconds truncates, so for example 2500 ms is logged as 2.
                    Utility.debugger("jvs time in seconds>>>" + TimeUnit.MILLISECONDS.toSeconds(timeElapsed));
                }
            } catch (MalformedURLException e) {
                Utility.debugger("jvs getJSONObject2 MalformedURLException message..." + e.toString());
                errorMessaage(e.toString());
                // The string built by errorMessaage is discarded here; only the rethrow affects
                // the caller.
                throw (e);

            } catch (SocketTimeoutException e) {
                // SocketTimeoutException and MalformedURLException both extend IOException, so
                // these clauses must stay above the IOException clause, or the compiler rejects
                // them as unreachable.
                Utility.debugger("jvs getJSONObject2 SocketTimeoutException message..." + e.getMessage());
                Utility.debugger("jvs getJSONObject2 SocketTimeoutException string..." + e.toString());
                throw (e);

            } catch (IOException e) {
                Utility.debugger("jvs getJSONObject2 IOException message..." + e.toString());
                throw (e);

            } catch (org.json.JSONException e) {
                Utility.debugger("jvs getJSONObject2 JSONException message..." + e.toString());
                throw (e);
            } catch (Exception e) {
                Utility.debugger("jvs getJSONObject2 Exception message..." + e.toString());
                throw (e);
            } finally {
                // This also runs after each rethrow, so the connection manager is shut down before
                // the exception leaves the method.
                httpClient.getConnectionManager().shutdown();
            }
            // Null only when execute returned no response; otherwise the result is a parsed object
            // or an exception.
            return json;
        } catch (Throwable t) {
            // Lets the original checked exception reach the caller unchanged.
            throw HttpConnector.<RuntimeException>sneakyThrow(t);
        }

    }

    /**
     * Sends the pairs as a URL-encoded form body.
     */
    public static JSONObject getJSONObject(String mURL, ArrayList<NameValuePair> postParameters) throws IOException, JSONException {
        try {
            JSONObject json = null;
            HttpClient httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
            BufferedReader bufferedReader = null;
            InputStreamReader inputStreamReader = null;
            try {
                HttpPost postRequest = new HttpPost(mURL);
                // Each pair becomes name=value joined by &, so for example the pairs (a,1) and
                // (b,"x y") are sent as a=1&b=x+y.
                UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters);
                postRequest.setEntity(formEntity);
                postRequest.setHeader("User-Agent", "android");
                HttpResponse response = httpClient.execute(postRequest);

                if (response != null) {
                    // The reader decodes with the platform default charset, not the charset named
                    // in the response headers.
                    inputStreamReader = new InputStreamReader(response.getEntity().getContent());
                    bufferedReader = new BufferedReader(inputStreamReader);
                    // Only the first line of the response is parsed, so the server must return the
                    // JSON on a single line.
                    String result = bufferedReader.readLine();
                    // An empty body makes readLine return null, and the parser rejects that by
                    // throwing, which reaches the caller through the catch clauses below.
                    json = new JSONObject(result);
                }
            }
            catch (MalformedURLException e) {
                Utility.debugger("MalformedURLException");
                e.printStackTrace();
                throw (e);
            } catch (SocketTimeoutException e) {
                Utility.debugger("SocketTimeoutException");
                e.printStackTrace();
                throw (e);
            } catch (IOException e) {
                Utility.debugger("IOException");
                e.printStackTrace();
                throw (e);
            } catch (org.json.JSONException e) {
                Utility.debugger("JSONException");
                e.printStackTrace();
                throw (e);
            } catch (Exception e) {
                Utility.debugger("Exception");
                e.printStackTrace();
                throw (e);
            } finally {
                // Both readers wrap the same response stream, so closing the first one already
                // closes that stream.
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                httpClient.getConnectionManager().shutdown();
            }
            return json;
        } catch (Throwable t) {
            // The same rethrow path as the JSON object overload, so checked exceptions keep their
            // original type.
            throw HttpConnector.<RuntimeException>sneakyThrow(t);
        }
    }

    /**
     * The map entries are wrapped under a single "data" key, e.g. {a=1} is sent as
     * {"data":{"a":"1"}}.
     */
    public static JSONObject getJSONObject(String mURL, HashMap<String, String> postParameters) throws IOException, JSONException {
        JSONObject json = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        // Stays null when the body could not be built, which is why the finally block checks it
        // before calling shutdown.
        HttpClient httpClient = null;

        try {
            JSONObject params = new JSONObject();
            try {
                JSONObject param = new JSONObject();

                // A null map throws here, and the catch below turns that into a null return
                // without sending any request. A null value makes put remove the key, so such
                // entries are left out of the body.
                for (String key : postParameters.keySet()) {
                    param.put(key, postParameters.get(key));
                }
                params.put("data", param);
            }
            catch (Exception e1) {
                e1.printStackTrace();
                // If building the body fails, no request is sent and the method returns null.
                params = null;
            }
            if (params != null) {
                httpClient = new DefaultHttpClient();
                HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
                HttpPost postRequest = new HttpPost(mURL);

                StringEntity input = new StringEntity(params.toString(), HTTP.UTF_8);
                Header mHeader = new BasicHeader(HTTP.CONTENT_TYPE, "application/json");
                input.setContentType(mHeader);
                postRequest.setEntity(input);
                postRequest.setHeader("User-Agent", "android");
                HttpResponse response = httpClient.execute(postRequest);
                if (response != null) {
                    inputStreamReader = new InputStreamReader(response.getEntity().getContent());
                    bufferedReader = new BufferedReader(inputStreamReader);
                    // Like the form variant, only the first response line is parsed.
                    String result = bufferedReader.readLine();
                    json = new JSONObject(result);
                }
            }

        }
        catch (MalformedURLException e) {
            Utility.debugger("MalformedURLException");
            e.printStackTrace();
            throw (e);
        } catch (SocketTimeoutException e) {
            Utility.debugger("SocketTimeoutException");
            e.printStackTrace();
            throw (e);
        } catch (IOException e) {
            Utility.debugger("IOException");
            e.printStackTrace();
            throw (e);
        } catch (org.json.JSONException e) {
            Utility.debugger("JSONException");
            e.printStackTrace();
            throw (e);
        } catch (Exception e) {
            Utility.debugger("Exception");
            e.printStackTrace();
            // Catches runtime failures such as an invalid URL. This overload has no sneakyThrow
            // wrapper, so the rethrow compiles only through Java's precise rethrow, which limits
            // it to the declared checked types or unchecked exceptions.
            throw (e);
        } finally {
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        return json;
    }

    /**
     * The array is sent as the whole body, without a "data" wrapper.
     */
    public static JSONObject getJSONObject(String mURL, JSONArray params) throws IOException, JSONException {
        JSONObject json = null;
        // The client is created before the try, so a failure while constructing it escapes without
        // being logged.
        HttpClient httpClient = new DefaultHttpClient();
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            HttpPost postRequest = new HttpPost(mURL);

            // A null array throws NullPointerException here, and the final catch logs and rethrows
            // it.
            StringEntity input = new StringEntity(params.toString(), HTTP.UTF_8);
            Header mHeader = new BasicHeader(HTTP.CONTENT_TYPE, "application/json");
            input.setContentType(mHeader);
            postRequest.setEntity(input);
            postRequest.setHeader("User-Agent", "android");
            HttpResponse response = httpClient.execute(postRequest);
            if (response != null) {
                inputStreamReader = new InputStreamReader(response.getEntity().getContent());
                bufferedReader = new BufferedReader(inputStreamReader);
                String result = bufferedReader.readLine();

                json = new JSONObject(result);
            }

        }
        catch (MalformedURLException e) {
            Utility.debugger("jvs getJSONObject3 MalformedURLException message..." + e.toString());
            e.printStackTrace();
            throw (e);
        } catch (SocketTimeoutException e) {
            Utility.debugger("jvs getJSONObject3 SocketTimeoutException message..." + e.getMessage());
            Utility.debugger("jvs getJSONObject3 SocketTimeoutException string..." + e.toString());
            e.printStackTrace();
            throw (e);
        } catch (IOException e) {
            Utility.debugger("jvs getJSONObject3 IOException message..." + e.toString());
            e.printStackTrace();
            throw (e);
        } catch (org.json.JSONException e) {
            Utility.debugger("jvs getJSONObject JSONException message..." + e.toString());
            e.printStackTrace();
            throw (e);
        } catch (Exception e) {
            Utility.debugger("jvs getJSONObject2 Exception message..." + e.toString());
            e.printStackTrace();
            throw (e);
        } finally {
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            httpClient.getConnectionManager().shutdown();
        }
        return json;

    }

    /**
     * Returns an empty string on any protocol or I/O error. BasicResponseHandler throws for status
     * codes of 300 and above, so those also give "".
     */
    public static String get(Context context, String url) {

        // No timeouts are set here, so the client's default parameters apply.
        HttpClient httpclient = new DefaultHttpClient();
        String body = "";
        HttpGet get = new HttpGet(url);

        try {
            // For a 2xx response the handler returns the body as a string; a 2xx response with no
            // entity gives null rather than "".
            body = httpclient.execute(get, new BasicResponseHandler());
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return body;
    }

    /**
     * Line breaks are dropped: "a\nb" becomes "ab". The stream is closed whether or not reading
     * throws.
     */
    public static String convertInputStreamToString(InputStream is) throws IOException {

        // No charset is given, so bytes are decoded with the platform default.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));

        String line = "";
        String result = "";
        try {
            // readLine strips each terminator before the line is appended. Every += copies the
            // whole result so far, so the cost grows with the square of the line count.
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
        } finally {
            // Only the underlying stream is closed; the readers wrapping it hold nothing else that
            // needs closing.
            is.close();
        }

        return result;

    }

    /**
     * Only builds the report text. The date shown is the class-load time, not the time of the
     * error.
     */
    public static String errorMessaage(String exceptionMessage) {
        // The text has four lines. For example, with exceptionMessage "timeout" the last line
        // reads "Issue :timeout", and the other three come from Tags and startTime.
        String s = "App Name :" + Tags.APP_NAME + "\n" + "Seller ID :" + Tags.SUPPLIER_ID + "\n" + "Date Time :" + startTime + "\n" + "Issue :" + exceptionMessage;

        return s;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler
        // sees the catch block end in a throw.
        throw (T) thrown;
    }
}
