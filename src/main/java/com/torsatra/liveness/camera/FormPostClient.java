/*
 * Posts a form-encoded body over HTTP or HTTPS and turns the JSON reply into an HttpResult, and
 * also builds request ids and MD5 hex strings. request picks the transport by URL prefix and logs
 * both ends. postPlain and postHttps share the same steps: write the UTF-8 body, read the reply
 * from the input or error stream depending on the status, URL-decode it, parse it, then copy
 * errcode and errmsg. Every failure becomes code "8999". The timeout is the only static state, so
 * separate calls share nothing else.
 */
package com.torsatra.liveness.camera;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends form-encoded POST bodies and copies the "errcode" and "errmsg" entries of the reply into
 * an HttpResult.
 */
public final class FormPostClient {
    /**
     * Used as both the connect and the read timeout, so a single call can wait roughly twice this
     * long before it fails.
     */
    private static int timeoutMillis = 9000;


    /**
     * The path is chosen by prefix only: anything starting with "https" uses HttpsURLConnection,
     * and everything else uses the plain path. A null serverUrl throws here, outside any try block.
     */
    public static HttpResult request(String body, String serverUrl) {
        // Never null at the log line below, because both post methods create their HttpResult
        // before their try block.
        HttpResult httpRresult;


        // The full request body is logged, but Logger prints only while its flag is on.
        Logger.logError("HTTP-MSG-REQUEST:"+body);

        if (serverUrl.startsWith("https")) {

            httpRresult = FormPostClient.postHttps(serverUrl, body);
        } else {

            httpRresult = FormPostClient.postPlain(serverUrl, body);
        }


        // A failed call logs "8999 : 通讯异常".
        Logger.logError("HTTP-MSG-RESPONSE:" + httpRresult.getCode() + " : " + httpRresult.getMessage());
        return httpRresult;
    }

    /**
     * Returns a 17-digit timestamp followed by 8 random digits, 25 characters in all.
     */
    public static String generateRequestId() {


        // (Math.random() * 9 + 1) lies in [1, 10), so scaling and truncating gives
        // 10000000..99999999, always exactly 8 digits.
        int random = (int) ((Math.random() * 9 + 1) * 10000000);

        // A new formatter is made on every call, in the local time zone. Two ids made in the same
        // millisecond differ only in their random digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String nowStr = sdf.format(new Date());
        String time = nowStr + random;

        return time;

    }


    /**
     * Returns 32 uppercase hex characters, or "" for null input. getBytes() uses the default
     * charset, so non-ASCII input depends on it.
     */
    public static String md5(String encryStr) {
        if (encryStr == null) {
            return "";
        }

        String encrypedStr = "";

        try {
            // A missing algorithm falls into the catch below, which returns "".
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");

            byte[] digestedBytes = msgDigest.digest(encryStr.getBytes());
            for (int j = 0; j < digestedBytes.length; j++) {
                byte digestedByte = digestedBytes[j];
                // Masking with 255 maps a negative byte to 0..255, so -1 becomes "ff". A single
                // hex digit gets a leading zero, keeping every byte at two characters.
                String byteHex = Integer.toHexString(digestedByte & 255);
                if (byteHex.length() == 1) {
                    byteHex = "0" + byteHex;
                }

                // A 16-byte digest gives 32 characters.
                encrypedStr = encrypedStr + byteHex;
            }

            // For example, "ff" becomes "FF".
            encrypedStr = encrypedStr.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            encrypedStr = "";
        }

        return encrypedStr;
    }

    /**
     * Any exception, whether from connecting, reading, decoding or reading the reply, becomes code
     * "8999" with the same fixed message.
     */
    private static HttpResult postPlain(String serverUrl, String body) {
        OutputStream outputStream = null;
        BufferedReader bufferReader = null;

        HttpResult httpResult = new HttpResult();

        try {
            // A malformed URL or a failed open throws here and ends as "8999".
            HttpURLConnection urlConnection = (HttpURLConnection) (new URL(serverUrl)).openConnection();
            urlConnection.setRequestMethod("POST");  // 设置请求方式为POST方式
            urlConnection.setConnectTimeout(timeoutMillis);  // 设置连接超时
            urlConnection.setReadTimeout(timeoutMillis);//设置读取超时
            // setDoOutput must be true before getOutputStream can send the body.
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            // Redirects are not followed, so a 3xx status falls into the non-200 branch below.
            urlConnection.setInstanceFollowRedirects(false);
            // The header states UTF-8, which matches the encoding of the body written just below.
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            outputStream = urlConnection.getOutputStream();
            outputStream.write(body.getBytes("UTF-8"));
            outputStream.flush();
            // Closed here on the normal path. The finally block closes it again, which covers a
            // failure during write; the second close is harmless.
            outputStream.close();
            String responseString = "";
            // getResponseCode waits for the server, so the read timeout applies here.
            int statusCode = urlConnection.getResponseCode();

            BufferedReader tempInputStrem;
            String responseBuff;
            Logger.logError("HTTP-STATUS-CODE:" + statusCode);


            // Only exactly 200 reads the input stream. Every other status, including other 2xx
            // codes, reads getErrorStream, and if that stream is null the resulting exception ends
            // as "8999".
            if (statusCode == 200) {

                tempInputStrem = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));

                while ((responseBuff = tempInputStrem.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line reply is joined with no
                    // separator.
                    responseString = responseString + responseBuff;
                }

                tempInputStrem.close();
                // Kept only so the finally block can close it again; it is already closed at this
                // point.
                bufferReader = tempInputStrem;
            }

            if (statusCode != 200) {

                tempInputStrem = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream(), "UTF-8"));

                while ((responseBuff = tempInputStrem.readLine()) != null) {
                    responseString = responseString + responseBuff;
                }

                tempInputStrem.close();
                bufferReader = tempInputStrem;
            }

            // The whole reply is URL-decoded before use: '+' becomes a space, and a malformed '%'
            // sequence throws into the "8999" path.
            responseString = URLDecoder.decode(responseString, "UTF-8");
            Logger.logError("HTTP-RSP-MSG:"+responseString);

            // If getJson gives no object, the next call throws and the catch sets "8999". With
            // fastjson, a missing key gives null rather than an error.
            httpResult.setJson(responseString);
            com.alibaba.fastjson.JSONObject json = httpResult.getJson();
            // The code and message are read from the keys "errcode" and "errmsg".
            httpResult.setCode(json.getString("errcode"));
            httpResult.setMessage(json.getString("errmsg"));
        } catch (Exception e) {
            e.printStackTrace();
            // This replaces anything set before the failure, so callers see only "8999" and the
            // fixed message.
            httpResult.setCode("8999");
            httpResult.setMessage("通讯异常");
        } finally {
            // Closing an already closed stream does nothing, and any error from it is swallowed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                    ;
                }
            }

            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (Exception ignored) {
                    ;
                }
            }

        }

        return httpResult;
    }


    /**
     * Same steps as postPlain, but over HttpsURLConnection. If the cast fails, that exception also
     * ends as "8999".
     */
    private static HttpResult postHttps(String serverUrl, String body) {
        OutputStream outputStream = null;
        BufferedReader bufferReader = null;

        HttpResult httpResult = new HttpResult();

        try {
            // No socket factory or hostname verifier is set, so the connection's default TLS
            // settings apply.
            HttpsURLConnection urlConnection = (HttpsURLConnection) (new URL(serverUrl)).openConnection();
            urlConnection.setRequestMethod("POST");  // 设置请求方式为POST方式
            urlConnection.setConnectTimeout(timeoutMillis);  // 设置连接超时
            urlConnection.setReadTimeout(timeoutMillis);//设置读取超时
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            outputStream = urlConnection.getOutputStream();
            outputStream.write(body.getBytes("UTF-8"));
            outputStream.flush();
            outputStream.close();
            String responseString = "";
            int statusCode = urlConnection.getResponseCode();

            BufferedReader tempInputStrem;
            String responseBuff;
            Logger.logError("HTTP-STATUS-CODE:" + statusCode);


            // Same split as postPlain: exactly 200 reads the input stream, and anything else reads
            // the error stream.
            if (statusCode == 200) {

                tempInputStrem = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));

                while ((responseBuff = tempInputStrem.readLine()) != null) {
                    responseString = responseString + responseBuff;
                }

                tempInputStrem.close();
                bufferReader = tempInputStrem;

            }

            if (statusCode != 200) {

                tempInputStrem = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream(), "UTF-8"));

                while ((responseBuff = tempInputStrem.readLine()) != null) {
                    responseString = responseString + responseBuff;
                }

                tempInputStrem.close();
                bufferReader = tempInputStrem;
            }

            // As in postPlain, '+' becomes a space and a bad '%' sequence ends as "8999".
            responseString = URLDecoder.decode(responseString, "UTF-8");
            Logger.logError("HTTP-RSP-MSG:"+responseString);

            httpResult.setJson(responseString);
            com.alibaba.fastjson.JSONObject json = httpResult.getJson();
            httpResult.setCode(json.getString("errcode"));
            httpResult.setMessage(json.getString("errmsg"));


        } catch (Exception e) {
            e.printStackTrace();
            // Every exception, TLS failures included, ends as this one code.
            httpResult.setCode("8999");
            httpResult.setMessage("通讯异常");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                    ;
                }
            }

            if (bufferReader != null) {
                try {
                    bufferReader.close();
                } catch (Exception ignored) {
                    ;
                }
            }

        }

        return httpResult;
    }


}
