/*
 * Recording starts when the dialog is built, and stops on the positive button or on any dismissal.
 * The positive button hands the recorded file path and the id from the arguments to
 * callBack.getVoice; the negative button only dismisses.
 */
package com.pribevan.web;

import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;

import java.io.File;

/**
 * Voice message dialog of the JS bridge (zjrb_cp_start_voice): records while shown; "完成" hands the
 * file to the bridge, which answers the page with get_voice.
 */
public class AudioDialogFragment extends DialogFragment {
    /**
     * Not kept in the arguments, so it must be set again after the fragment is recreated.
     */
    private NewsJavaScriptObjectInterface callBack;
    private MediaRecorder recorder;
    private String path;

    public static AudioDialogFragment newInstance(String id) {
        AudioDialogFragment fragment = new AudioDialogFragment();
        Bundle args = new Bundle();
        // The id goes in the arguments, which the framework keeps across recreation.
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public AudioDialogFragment setCallBack(NewsJavaScriptObjectInterface callBack) {
        this.callBack = callBack;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        startRecord();
        return new AlertDialog.Builder(getActivity()).setMessage("正在录音…")
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopRecord();
                        // path is null when stopping failed and the file was deleted.
                        if (callBack != null && path != null) callBack.getVoice(getArguments().getString("id"), path);
                    }
                })
                .setNegativeButton("取消", null).create();
    }

    private void startRecord() {
        // Each dialog gets a new file in the cache directory, named by the current time.
        path = new File(getActivity().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // If setup fails, recorder stays null and stopRecord does nothing.
            recorder = null;
        }
    }

    private void stopRecord() {
        if (recorder == null) return;
        try {
            // stop throws when no valid audio was captured, for example right after start; the
            // partial file is then dropped.
            recorder.stop();
        } catch (Exception e) {
            new File(path).delete();
            path = null;
        }
        recorder.release();
        recorder = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This also runs after the positive button, where recorder is already null, so it returns
        // at once.
        stopRecord();
        super.onDismiss(dialog);
    }
}
