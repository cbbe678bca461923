/*
 * Sends HTTP requests with Apache HttpClient and turns the response body into org.json values; it
 * also holds a short number formatter. Each request method builds a new DefaultHttpClient and
 * sends a GET or a form-encoded POST. It reads the whole body as UTF-8 text into a shared static
 * string, then parses that text as an array or an object. The status code is left in the static
 * field responserstring (or responserstring_time), which the caller reads after the call returns.
 * The request methods catch and print their exceptions instead of throwing them, and a failed
 * parse leaves a null result.
 */
package com.talnedor.chennai.service;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class json {
    /**
     * Status code of the last getjsontimemethod call, as text such as "200"; it is empty when that
     * call gets no response.
     */
    public static String responserstring_time;
    /**
     * Status code as text, written by getjsonmethodobject, getjsonmethodofarray and the POST
     * getjsonmethod. Each of those calls clears it to an empty string first, so it stays empty
     * when the request itself fails.
     */
    public static String responserstring;
    /**
     * Body stream of the latest request, shared by every request method except getjsontimemethod.
     */
    static InputStream inputstream;
    static JSONArray json;
    /**
     * Full body text of the latest request, with a newline after each line.
     */
    static String response;
    static JSONObject json_obj;
    static HttpResponse httpResponse;


    /**
     * The _time fields mirror the ones above and are used only by getjsontimemethod, so a timed
     * call does not overwrite another request's body, object or status.
     */
    static InputStream inputstream_time;
    static String response_time;
    static JSONObject obj;
    static JSONObject obj_time;
    static HttpResponse httpResponse_time;

    /**
     * GETs url and parses the body as a JSON array. Only a connection timeout of 70000 ms (70 s)
     * is set; there is no socket read timeout.
     */
    public static JSONArray getjsonmethod(String url) {

        HttpClient httpClient = null;
        HttpGet httpGet;
        HttpEntity httpEntity;
        HttpParams httpParameters;

        try {
            json_obj = null;
            // Cleared first so that a body that fails to parse returns null rather than the
            // previous call's array.
            json = null;
            response = "";
            httpClient = new DefaultHttpClient();
            httpGet = new HttpGet(url);
            httpParameters = new BasicHttpParams();
            int timeoutConnection = 70000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            httpGet.setParams(httpParameters);
            // Declared as a local, so this GET leaves the static httpResponse and responserstring
            // as they were; the caller gets no status code from this method.
            HttpResponse httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            inputstream = httpEntity.getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // readLine strips line ends, so each line is rejoined with "\n" and any non-empty text
            // ends in a newline. The 8 sets the reader's buffer size in chars.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputstream, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputstream.close();
            response = sb.toString();
            Log.e("tage", response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            json = new JSONArray(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
    /**
     * GETs url, parses the body as a JSON object and records the status code in responserstring.
     */
    public static JSONObject getjsonmethodobject(String url) {

        HttpClient httpClient = null;
        HttpGet httpGet;
        HttpEntity httpEntity;
        HttpParams httpParameters;

        try {
            json_obj = null;
            // Reset so that a failed execute leaves httpResponse null; the null check below then
            // skips everything, and null is returned with responserstring empty.
            httpResponse=null;
            responserstring="";
            response = "";
            httpClient = new DefaultHttpClient();
            httpGet = new HttpGet(url);
            httpParameters = new BasicHttpParams();
            int timeoutConnection = 70000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            httpGet.setParams(httpParameters);
            httpResponse = httpClient.execute(httpGet);
            httpEntity = httpResponse.getEntity();
            inputstream = httpEntity.getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (httpResponse != null) {
                int status_code = httpResponse.getStatusLine().getStatusCode();

                // A 500 response is neither read nor parsed, so json_obj stays null and
                // responserstring becomes "500". Any other code, such as 404, is still parsed when
                // its body is a JSON object.
                if (status_code != 500) {
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(
                                inputstream, "UTF-8"), 8);
                        StringBuilder sb = new StringBuilder();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line + "\n");
                        }
                        inputstream.close();
                        response = sb.toString();
                        Log.e("tage", response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        json_obj = new JSONObject(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    responserstring=status_code+"";
                } else {
                    responserstring=status_code+"";
                }
            }
        } catch (Exception e) {

        }



        return json_obj;
    }

    /**
     * POSTs signup_param as a form and parses the reply as a JSON array; the status goes to
     * responserstring, with the same 500 rule as getjsonmethodobject.
     */
    public static JSONArray getjsonmethodofarray(
            List<NameValuePair> signup_param, String url) {
        HttpClient httpClient = null;
        HttpEntity entity;
        HttpPost httpPost;
        HttpParams httpParameters;
        try {
            json = null;
            httpResponse=null;
            responserstring="";
            httpClient = new DefaultHttpClient();
            httpPost = new HttpPost(url);
            // No charset is passed here, unlike the POST getjsonmethod, which passes "UTF-8".
            httpPost.setEntity(new UrlEncodedFormEntity(signup_param));
            httpParameters = httpPost.getParams();
            // 600000 ms is ten minutes, used for both the connect and read timeouts; they are set
            // on the request's own params.
            int timeoutConnection = 600000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            int timeoutSocket = 600000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            httpResponse = httpClient.execute(httpPost);
            entity = httpResponse.getEntity();
            inputstream = entity.getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If execute threw, httpResponse is still null and this line throws. The empty catch
            // below swallows that, so null is returned with responserstring empty.
            int status_code = httpResponse.getStatusLine().getStatusCode();
            if(status_code!=500){
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            inputstream, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    inputstream.close();
                    response = sb.toString();
                    Log.e("tage", response);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    json = new JSONArray(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                responserstring=status_code+"";
            }else{
                responserstring=status_code+"";
            }
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * POSTs signup_param, form-encoded as UTF-8, and returns the reply only when its top-level
     * value is a JSON object; the status goes to responserstring.
     */
    public static JSONObject getjsonmethod(List<NameValuePair> signup_param, String url) {

        HttpPost httpPost;
        HttpParams httpParameters;
        HttpEntity entity;
        DefaultHttpClient httpClient;
        try {
            obj = null;
            httpResponse=null;
            responserstring="";
            response = "";
            httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(signup_param, "UTF-8"));
            httpParameters = new BasicHttpParams();
            // The 60 s connect and read timeouts are passed to the client constructor, so they
            // apply to whatever that client sends.
            int timeoutConnection = 60000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 60000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            httpClient = new DefaultHttpClient(httpParameters);
            httpResponse = (BasicHttpResponse) httpClient.execute(httpPost);
            entity = httpResponse.getEntity();
            inputstream = entity.getContent();

        } catch (Exception e) {
            e.printStackTrace();
            // A failed request returns null here, before any reading starts.
            return null;
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputstream, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputstream.close();
            response = sb.toString();
            Log.e("tage", response);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }

        try {

            try {
                String jsonstr = response.toString();
                // nextValue reads only the first value, to learn its type. For "[1,2]" it yields a
                // JSONArray, so obj is null while responserstring still gets the status, e.g.
                // "200"; an empty body makes it throw JSONException, with the same outcome. This
                // local json hides the static field.
                Object json = new JSONTokener(jsonstr).nextValue();
                if (json instanceof JSONObject) {
                    obj = new JSONObject(response);
                } else {
                    obj = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            responserstring=httpResponse.getStatusLine().getStatusCode()+"";
            return obj;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }
    /**
     * Follows the same steps as the POST getjsonmethod with 40 s timeouts, but writes only the
     * _time fields, so its status is read from responserstring_time.
     */
    public static JSONObject getjsontimemethod(List<NameValuePair> signup_param, String url) {

        HttpPost httpPost;
        HttpParams httpParameters;
        HttpEntity entity;
        DefaultHttpClient httpClient;
        try {
            obj_time = null;
            httpResponse_time=null;
            responserstring_time="";
            response_time = "";
            httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(signup_param, "UTF-8"));
            httpParameters = new BasicHttpParams();
            int timeoutConnection = 40000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
            int timeoutSocket = 40000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            httpClient = new DefaultHttpClient(httpParameters);
            httpResponse_time = (BasicHttpResponse) httpClient.execute(httpPost);
            entity = httpResponse_time.getEntity();
            inputstream_time = entity.getContent();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inputstream_time, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            inputstream_time.close();
            response_time = sb.toString();
            Log.e("tage", response_time);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return null;
            }
        }

        try {

            try {
                String jsonstr = response_time.toString();
                Object json = new JSONTokener(jsonstr).nextValue();
                if (json instanceof JSONObject) {
                    obj_time = new JSONObject(response_time);
                } else {
                    obj_time = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            responserstring_time=httpResponse_time.getStatusLine().getStatusCode()+"";
            return obj_time;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }
    /**
     * iteration indexes this array, one letter per factor of 1000.
     */
    private static char[] suffixes = { 'k', 'm', 'b', 't' };

    /**
     * Divides by 1000 and recurses with the next suffix while the result is still 1000 or more.
     * Trace 1234567 at iteration 0: d = 12345/10.0 = 1234.5, so it recurses with iteration 1;
     * there d = 12/10.0 = 1.2, which is neither round nor above 9.99, giving "1.2m". Callers start
     * at iteration 0. A value still at 1000 or more after 't' indexes past the array and throws.
     */
    public static String coolFormat(double n, int iteration) {


        // The long cast truncates to whole hundreds before dividing by 10.0, so d keeps one
        // decimal: 12345 gives 123/10.0 = 12.3.
        double d = ((long) n / 100) / 10.0;

        // When d is above 9.99, (int) d drops the decimal, so 12345 gives "12k". Below that, a
        // non-round d keeps it, so 1500 gives "1.5k", while 1000 gives "1k". An input of 999 gives
        // 0.9 and so "0.9k".
        boolean isRound = (d * 10) % 10 == 0;// true if the decimal part is
        // equal to 0 (then it's trimmed
        // anyway)

        return (d < 1000 ? ((d > 99.9) || isRound || (!isRound && d > 9.99) ? (int) d * 10 / 10
                : d + "")
                // this determines the class, i.e. 'k', 'm' etc
                + "" + suffixes[iteration]
                : coolFormat(d, iteration + 1));

    }
}
