/*
 * Base class for screens that receive service results through IScreen. handleUiUpdate may be
 * called from any thread. It posts to the UI thread, runs the subclass's updateUi and then the
 * activity's updateUiDelegate, and drops the result when the fragment is not hosted by a live
 * BaseActivity. It also keeps one reusable progress dialog and offers MD5 hashing and toast
 * helpers.
 */
package com.brivetec.emusicplayer.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.awdhesh.utils.ToastUtils;
import com.brivetec.emusicplayer.activity.BaseActivity;
import com.brivetec.emusicplayer.widget.IScreen;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class BaseFragment extends Fragment implements IScreen {

    private ProgressDialog mProgressDialog;

    protected String hash, timeStamp;

    public BaseFragment() {
        super();
    }

    /**
     * Returns null when the host is not a BaseActivity or is finishing, so callers must check for
     * null.
     */
    protected BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity && !activity.isFinishing()) {
            return (BaseActivity) activity;
        } else {
            return null;
        }
    }

    @Override
    public final void handleUiUpdate(final boolean status, final int action, final Object serviceResponse) {
        final BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Checked again inside the runnable because the activity can start finishing
                // between posting and running.
                BaseActivity activity = getBaseActivity();
                if (activity == null) {
                    return;
                }
                // An exception from updateUi is logged rather than rethrown, so updateUiDelegate
                // still runs.
                try {
                    updateUi(status, action, serviceResponse);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "updateUi()", e);
                }
                activity.updateUiDelegate(status, action, serviceResponse);
            }
        });
    }


    @Override
    public abstract void updateUi(boolean status, int action, Object serviceResponse);

    public void showProgressDialog(String message) {
        // getActivity() must be non-null here; nothing is shown for a finishing activity.
        if (getActivity().isFinishing()) {
            return;
        }
        // The dialog is created once and reused; later calls only change the message and show it
        // if it is hidden.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Camera and search keys are consumed so they cannot act while the dialog is
                    // up; other keys pass through.
                    if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


    public void removeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Replaces the dialog reused by showProgressDialog and removeProgressDialog.
     */
    public void setProgressDialog(ProgressDialog mProgressDialog) {
        this.mProgressDialog = mProgressDialog;
    }

    public static final String md5(final String s) {
        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF gives 0 to 255, and short values are left-padded, e.g. byte
                // 0x0A gives "a" and then "0a"; 16 digest bytes give 32 hex characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Returned only when MD5 is unavailable.
        return "";
    }

    public void showToast(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }
}
