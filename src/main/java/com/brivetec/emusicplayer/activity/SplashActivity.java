/*
 * Shows an animated logo, then downloads the video list CSV into the app's files directory on a
 * background task and opens NavagationDashboardActivity when the task ends. Only when the stored
 * about-us value is empty does onCreate start anything; otherwise it just shows the animation. On
 * API 23 and above, with no saved permission flag, it first asks for storage write permission, and
 * onRequestPermissionsResult then starts the download. Without a network a toast is shown, no
 * download starts, and the splash stays on screen.
 */
package com.brivetec.emusicplayer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brivetec.emusicplayer.utils.SharedPrefsUtils;
import com.awdhesh.utils.ConnectivityUtils;
import com.awdhesh.utils.StringUtils;
import com.brivetec.emusicplayer.R;
import com.brivetec.emusicplayer.constants.AppConstants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class SplashActivity extends AppCompatActivity {
    private static final int WRITE_REQUEST_CODE = 0;
    private static final int READ_REQUEST_CODE = 1;
    private static final String TAG = "SplashActivity";
    ProgressBar mprogressBar;
    private ProgressDialog pDialog;
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Log.d(TAG,"Inside");
        Animation myanim = AnimationUtils.loadAnimation(this,R.anim.anim_down);

        ImageView iv = (ImageView) findViewById(R.id.imageView);

        iv.setAnimation(myanim);
        String aboutUs= SharedPrefsUtils.getSharedPrefString(SplashActivity.this,AppConstants.PARAM_aboutUs,AppConstants.PARAM_aboutUs,"");
if(StringUtils.isNullOrEmpty(aboutUs)) {
    String permission = SharedPrefsUtils.getSharedPrefString(SplashActivity.this, AppConstants.PARAM_PERMISSION, AppConstants.PARAM_PERMISSION, "");
    // The check is strictly above LOLLIPOP. For example, API 22 with no saved flag skips the
    // request and downloads directly, while API 23 or higher asks for permission first. At API 21
    // and below, the permission flag is never read.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
        if (StringUtils.isNullOrEmpty(permission)) {
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PERMISSIONS, WRITE_REQUEST_CODE);
            } else {
                if (ConnectivityUtils.isNetworkEnabled(SplashActivity.this)) {
                    // The second argument is passed to the task, but doInBackground only reads the
                    // URL at index 0.
                    new DownloadFileFromURL().execute("https://downloads.example/videolistmaster.csv", "videolistmaster");
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (ConnectivityUtils.isNetworkEnabled(SplashActivity.this)) {
                new DownloadFileFromURL().execute("https://downloads.example/videolistmaster.csv", "videolistmaster");
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

            }
        }
    } else {
        if (ConnectivityUtils.isNetworkEnabled(SplashActivity.this)) {
            new DownloadFileFromURL().execute("https://downloads.example/videolistmaster.csv", "videolistmaster");
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();

        }
    }
}

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case WRITE_REQUEST_CODE:
                // Saving "1" means later launches skip the prompt; a refusal, or a prompt cancelled
                // with no answer, clears the flag and closes the app.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SharedPrefsUtils.setSharedPrefString(SplashActivity.this, AppConstants.PARAM_PERMISSION, AppConstants.PARAM_PERMISSION, "1");
                    if (ConnectivityUtils.isNetworkEnabled(SplashActivity.this)) {
                        new DownloadFileFromURL().execute("https://downloads.example/videolistmaster.csv", "videolistmaster");
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    SharedPrefsUtils.setSharedPrefString(SplashActivity.this, AppConstants.PARAM_PERMISSION, AppConstants.PARAM_PERMISSION, "");
                    finish();
                }
                break;
            case READ_REQUEST_CODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the copy off the main thread; onPostExecute then continues on the main thread whether
     * or not the copy succeeded.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // An existing directory is deleted and recreated. File.delete only removes an
                // empty directory, so with the CSV already inside it stays put and the file is
                // overwritten below.
                File dataDirectory = new File(getFilesDir() + "/MyApp/Datafiles");
                if (dataDirectory.isDirectory()) {
                    dataDirectory.delete();
                    dataDirectory.mkdirs();
                } else {
                    dataDirectory.mkdirs();
                }

                // Output stream to write file
                OutputStream output = new FileOutputStream(getFilesDir() + "/MyApp/Datafiles/videolistmaster" + ".csv");
                byte data[] = new byte[1024];

                // read returns the number of bytes filled, up to 1024, and -1 at end of stream, so
                // only the filled part of the buffer is written each time.
                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                // Any network or file error is logged and the method still returns null, so the
                // dashboard opens and AddCategory reads whatever file is already on disk.
                Log.e("Error: ", "" + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(String file_url) {
            counter++;
            // Starting the dashboard and then calling finish removes the splash from the back
            // stack, so Back from the dashboard does not return here.
            Intent intent = new Intent(SplashActivity.this, NavagationDashboardActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
