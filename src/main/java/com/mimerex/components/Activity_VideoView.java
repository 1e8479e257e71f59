/*
 * Full-screen activity that plays the video whose address arrives as the "link" intent extra. When
 * extras exist, onCreate shows a cancelable loading dialog, attaches a MediaController anchored to
 * the VideoView, sets the URI and hands a VideoPreparedListener this activity. Pressing back
 * pauses playback before the activity closes.
 */
package com.mimerex.components;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mimerex.R;

public class Activity_VideoView extends Activity
{
    ProgressDialog progressDialog;
    String link = "";

    VideoView videoView;

    @Override
    public void onBackPressed() {
        // videoView is only looked up when the intent has extras, so it can still be null here.
        if (null != videoView)
        {
            videoView.pause();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.videoview_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // A missing "link" key leaves link null, which Uri.parse rejects with an exception
            // that the catch below logs; focus and the prepared listener are still set up
            // afterwards.
            link = extras.getString("link");
            videoView = (VideoView) findViewById(R.id.VideoView);

            this.progressDialog = new ProgressDialog(Activity_VideoView.this);
            progressDialog.setTitle("");
            progressDialog.setMessage(getString(R.string.in_load_video));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();

            try
            {
                MediaController mediacontroller = new MediaController(this);
                // Anchoring to the VideoView places the playback controls over it.
                mediacontroller.setAnchorView(videoView);

                Uri video = Uri.parse(link);

                videoView.setMediaController(mediacontroller);
                videoView.setVideoURI(video);
            }
            catch (Exception e)
            {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            videoView.requestFocus();

            videoView.setOnPreparedListener(new VideoPreparedListener(this));
        }
    }

}
