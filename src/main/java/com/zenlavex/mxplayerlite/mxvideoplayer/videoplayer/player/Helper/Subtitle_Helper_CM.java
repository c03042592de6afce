/*
 * Lets the user pick a subtitle file and attach it to playback. subtitlesDialog shows a dialog and
 * opens a system file picker with request code 10. The chosen path must be stored with
 * setFilesubtitle before updateUIDialog or the Done button can use it. On Done, a vtt file is
 * added to the VideoView as a subtitle source. An srt file is added to the held MediaPlayer as a
 * timed-text track, and its cues are posted onto a TextView through the shared Handler.
 * setMediaPlayer must be called whenever the player changes, because call_Srt_Subtitles works on
 * the stored player.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.TimedText;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Subtitle_Helper_CM{

    /**
     * Static, so it is shared by every instance and replaced each time the constructor runs.
     */
    static Activity activity;
    public Dialog dialog;
    private MediaPlayer mediaPlayer;
    /**
     * Handler() binds to the Looper of the thread that constructs the helper, so posted cue
     * updates run on that thread.
     */
    public Handler handler = new Handler();
    String filesubtitle;

    public Subtitle_Helper_CM(Activity activity, MediaPlayer mediaPlayer){
        this.activity=activity;
        this.mediaPlayer=mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer){
        this.mediaPlayer=mediaPlayer;
    }

    public void showdialog(){
        dialog=new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_videoplayer_subtitledialog_cm);
        dialog.show();
    }

    public void setFilesubtitle(String fileSubtitle){
        filesubtitle=fileSubtitle;
    }

    public String getFileSubtitle(){
        return filesubtitle;
    }

    /**
     * Returns null when no file exists at the path or when opening it throws, so callers get
     * either an open stream or null.
     */
    public InputStream getSubtitleSource(String subtitlePath) {
        File f = new File(subtitlePath);
        if (!f.exists())
            return null;
        FileInputStream sourceSubtitle = null;
        try {
            sourceSubtitle = new FileInputStream(f);
        }catch (Exception e){

        }
        return sourceSubtitle;
    }

    /*
     * shows the selected subtitle file in the dialog, or a message if its extension is not supported
     */

    public void updateUIDialog() {
        try {
            // Takes the text after the last dot, so "/sdcard/movie.en.srt" gives "srt". With no
            // dot, lastIndexOf returns -1 and the whole path becomes ext. A null path throws into
            // the empty catch.
            String ext=getFileSubtitle().substring(getFileSubtitle().lastIndexOf(".")+1);
            // The dialog is only updated on KitKat or later, which matches the Done handler doing
            // nothing below that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ext != null)
            {
                if (ext.equals("vtt") || ext.equals("srt")) {
                    ((TextView) dialog.findViewById(R.id.textView_subtitlefile)).setText("File Selected : "+getFileSubtitle());
                    dialog.findViewById(R.id.textView_done).setVisibility(View.VISIBLE);
                    // Only vtt shows the row that holds the caption settings button.
                    if(ext.equals("vtt"))
                        dialog.findViewById(R.id.linearsetting).setVisibility(View.VISIBLE);

                } else if (ext.equals("srt")) {

                } else {
                    ((TextView) dialog.findViewById(R.id.textView_subtitlefile)).setText("File Selected : Not Supported ,only select srt/vtt extention subtitle files");
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Opens the dialog first and then a picker that accepts any MIME type. Request code 10
     * identifies the picker result in the activity's onActivityResult.
     */
    public void subtitlesDialog( final VideoView videoView, final TextView textView){
        showdialog();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        activity.startActivityForResult(intent,10);

        /**
         *  click listeners of views in Subtitle dialog
         */

        dialog.findViewById(R.id.buttonsettingcaption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Settings.ACTION_CAPTIONING_SETTINGS));
            }
        });

        dialog.findViewById(R.id.textView_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.textView_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The extension is recomputed at click time from the stored path, so a file
                    // chosen after the dialog opened is the one used.
                    String ext=getFileSubtitle().substring(getFileSubtitle().lastIndexOf(".")+1);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                    {

                    }else
                    {
                        if (ext.equals("vtt"))
                        {
                            videoView.addSubtitleSource(getSubtitleSource(getFileSubtitle()),
                                    MediaFormat.createSubtitleFormat("text/vtt",
                                            Locale.ENGLISH.getLanguage()));
                            // The TextView is hidden for vtt because VideoView draws those cues
                            // itself. For srt, the text is drawn into the TextView instead.
                            textView.setVisibility(View.GONE);
                        }else if (ext.equals("srt")) {
                            textView.setVisibility(View.VISIBLE);
                            call_Srt_Subtitles(textView);
                        } else
                        {
                            Toast.makeText(activity, "Only srt/vtt files supported", Toast.LENGTH_SHORT).show();
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception e){

                }
                // Dismisses the dialog even when the try block threw or the extension was
                // unsupported.
                dialog.dismiss();
            }
        });
    }

    /**
     * Registers the srt file with the MediaPlayer, selects a timed-text track, and installs a
     * listener that copies each cue into the TextView. A read failure shows a toast and returns
     * before any track is selected.
     */
    public void call_Srt_Subtitles(final TextView textView){
        VideoPlayer_Extras_Subtitles_Srtfiles videoPlayer_extras_subtitles_srtfiles=new VideoPlayer_Extras_Subtitles_Srtfiles();
        try {
            mediaPlayer.addTimedTextSource(getFileSubtitle(),
                    MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP);

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Subtitle file could not be read", Toast.LENGTH_SHORT).show();
            return;
        }
        // Takes the first track whose type is timed text. A result of -1 means none was found, and
        // no track is selected.
        int textTrackIndex = videoPlayer_extras_subtitles_srtfiles.findTrackIndexFor(
                MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, mediaPlayer.getTrackInfo());
        if (textTrackIndex >= 0) {
            mediaPlayer.selectTrack(textTrackIndex);
        }

        mediaPlayer.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayer mp, final TimedText text) {
                // Null cues are skipped. Otherwise the text is applied through the handler, so the
                // view is touched on the handler's thread.
                if (text != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            String ptext=text.getText();
                            textView.setText(""+ptext);
                        }
                    });

                }
            }
        });

    }

    public static class VideoPlayer_Extras_Subtitles_Srtfiles {
        /**
         * Linear scan that returns the first matching index, or -1 for an empty array or no match.
         */
        public int findTrackIndexFor(int mediaTrackType, MediaPlayer.TrackInfo[] trackInfo) {
            int index = -1;
            for (int i = 0; i < trackInfo.length; ++i) {
                if (trackInfo[i].getTrackType() == mediaTrackType) {
                    return i;
                }
            }
            return index;
        }
    }
}
