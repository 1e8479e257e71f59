/*
 * Uploads form fields and bitmaps as a multipart/form-data POST on its own thread. run opens the
 * connection, writes each JSON entry as a text part and each bitmap through writeImagePart.
 * readResponse then ends the body with the closing boundary and reads a 200 reply, which run
 * passes, or null, to the UploadListener. The PrintWriter and the raw OutputStream write to the
 * same connection stream, so the writer is flushed before raw bytes go out. The progress dialog
 * and its shown flag are static, so all uploads share them.
 */
package com.welrivo.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.StringResources;
import com.welrivo.UI.widget.dialog.LoadingDialog;

public final class MultipartUploadTask extends Thread implements DialogInterface.OnCancelListener {
    private HttpURLConnection connection;
    private OutputStream outputStream;
    private PrintWriter printWriter;
    private OutputStreamWriter outputStreamWriter;
    private byte[] buffer = null;
    private String boundary;
    private String encoding = "UTF-8";
    private String fieldName = "imageContent";
    private String url;
    protected static LoadingDialog progressDialog;
    protected static boolean dialogShowing = false;
    private JSONObject params;
    private Vector bitmaps;
    private final UploadListener callback;
    final Activity activity;

    public MultipartUploadTask(String url, UploadListener callback, Activity activity,
            JSONObject params, Vector bitmaps) {
        this(url, callback, activity, params, bitmaps, "imageContent");
    }

    private MultipartUploadTask(String url, UploadListener callback, Activity activity,
            JSONObject params, Vector bitmaps, String imageName) {
        this.url = url;
        this.fieldName = imageName;
        this.callback = callback;
        this.activity = activity;
        this.params = params;
        this.bitmaps = bitmaps;
        // The boundary must not occur in the content. The current time in milliseconds, e.g. 123,
        // gives ===123===, which also goes into the Content-Type header.
        boundary = "===" + System.currentTimeMillis() + "===";
    }

    /**
     * Writes one file part: the headers through the writer, then the bytes straight to
     * outputStream in buffer-sized chunks, then the CRLF that ends the part. buffer must already
     * exist, which run ensures before any image is written. counter 0 names the file photo0.png.
     */
    private void writeImagePart(ByteArrayInputStream stream, int counter) throws IOException {
        printWriter.append("--" + this.boundary).append("\r\n");
        printWriter.append("Content-Disposition: form-data; name=\"" + fieldName + "[]\"; filename=\"photo"+counter+".png\"")
                .append("\r\n");
        printWriter.append("Content-Type: image/png").append("\r\n");
        printWriter.append("Content-Transfer-Encoding: binary").append("\r\n");
        printWriter.append("\r\n");
        printWriter.flush();
        int bytesRead = -1;
        while ((bytesRead = stream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
            System.out.print(bytesRead + ".");
        }
        System.out.println();
        outputStream.flush();
        stream.close();
        printWriter.append("\r\n");
        printWriter.flush();
    }

    /**
     * Dismisses the dialog only if it is showing, but always clears the flag so
     * ShowProgressRunnable can build a new dialog.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        dialogShowing = false;
    }

    /**
     * The closing --boundary-- line and close() finish the request body, and getResponseCode then
     * sends it and waits for the reply. Only a 200 status yields text, read in the platform
     * default charset; any other status returns null without disconnecting.
     */
    private String readResponse() throws IOException {
        String response = null;
        StringBuffer buffer = new StringBuffer();
        printWriter.append("\r\n").flush();
        printWriter.append("--" + boundary + "--").append("\r\n");
        printWriter.close();
        System.out.println("..... finish");
        if (progressDialog != null) {
            progressDialog.setMessage(activity.getString(StringResources.please_wait));
        }
        int status = connection.getResponseCode();
        System.out.println("..... finish11111");
        if (status == HttpURLConnection.HTTP_OK) {
            System.out.println("..... finish222222222");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            connection.disconnect();
            response = buffer.toString();
            System.out.println("..... finish3333333");
        } else {
            System.out.println("EEEERRROOOOR : " + status);
        }
        return response;
    }

    public final void showProgressDialog() {
        if (activity != null) {
            activity.runOnUiThread(new ShowProgressRunnable(this));
        }
    }

    public final void onCancel(DialogInterface dialog) {
    }

    /**
     * IOExceptions while writing are only printed, so readResponse still runs on whatever was
     * written. The callback then gets the response, or null on a non-200 status or on any
     * exception from readResponse, and it runs on this thread.
     */
    public final void run() {
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // The read timeout of 3000000 ms is 50 minutes; the connect timeout is 20 seconds.
            connection.setReadTimeout(3000000);
            connection.setConnectTimeout(20000);
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            connection.setRequestProperty("Accept-Type", "application/json");
            connection.setRequestMethod("POST");
            outputStream = connection.getOutputStream();
            outputStreamWriter = new OutputStreamWriter(outputStream, encoding);
            printWriter = new PrintWriter(outputStreamWriter, true);
            // params must be non-null: a NullPointerException here is not caught and ends the
            // thread without a callback. Each value is sent through toString, and a key whose get
            // throws JSONException is skipped.
            Iterator keys = params.keys();
            for (; keys.hasNext() ; ) {
                String key = (String) keys.next();
                try {
                    String value = params.get(key).toString();
                    printWriter.append("--" + boundary).append("\r\n");
                    printWriter.append("Content-Disposition: form-data; name=\"" + key + "\"").append("\r\n");
                    printWriter.append("Content-Type: text/plain; charset=" + encoding)
                            .append("\r\n");
                    printWriter.append("\r\n");
                    printWriter.append(value).append("\r\n");
                    printWriter.flush();
                } catch (JSONException ex) {
                    continue;
                }
            }
            int counter = 0;
            ByteArrayOutputStream baos;
            byte[] imageContent;
            // The 4096-byte copy buffer is made only when there are images, the only case in which
            // writeImagePart needs it.
            if (bitmaps != null && bitmaps.size() > 0) {
                buffer = new byte[4096];
                if (progressDialog != null) {
                    progressDialog.setMessage(activity.getString(StringResources.sent_message));
                }
            }
            if (bitmaps != null) {
                for (Enumeration en = bitmaps.elements(); en.hasMoreElements();) {
                    Bitmap bitmap = (Bitmap) en.nextElement();
                    baos = new ByteArrayOutputStream();
                    // Each bitmap is compressed at quality 100 into memory, so the whole encoded
                    // image is held in memory before streaming.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    imageContent = baos.toByteArray();
                    ByteArrayInputStream input = new ByteArrayInputStream(imageContent);
                    writeImagePart(input, counter);
                    counter++;
                }
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        try {
            String response = readResponse();
            this.callback.onUploadComplete(response);
        } catch (Exception ex) {
            // Also a failed connect, which leaves the writer unset.
            ex.printStackTrace();
            this.callback.onUploadComplete(null);
        }
    }
}
