/*
 * Holds the state of a sound player: a list of raw sound ids, an index into it, a looping flag,
 * the hosting context and a MediaPlayer. The activity constructor builds a looping list of one
 * sound and a fresh MediaPlayer. The context constructor leaves the player and the list unset and
 * stores only an action that sets the activity's volume stream.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import actions.ActivityAction;

/**
 * The sound player of the activity (a list of raw sounds played in turn), or, built on the
 * application context, the audio helper whose pending action runs once the sound stops.
 */
public final class SoundPlayer {
    // index of the sound last played; the first touch moves it to 0
    public int index = -1;
    public boolean looping;
    // the activity, or the application context of the audio helper
    public Context host;
    public MediaPlayer mediaPlayer;
    // the raw sound ids
    public List<Integer> sounds;
    public ActivityAction pendingAction;

    public SoundPlayer(Activity activity, Integer soundId) {
        List<Integer> sounds = new ArrayList<>();
        sounds.add(soundId);
        this.looping = true;
        this.host = activity;
        this.mediaPlayer = new MediaPlayer();
        this.sounds = sounds;
    }

    public SoundPlayer(Context context) {
        this.host = context;
        // the volume keys then set the stream that the sound plays on
        this.pendingAction = activity -> activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Returns the string resource with this id, looked up on the given context.
     */
    public static String b(Context context, int id) {
        return context.getString(id);
    }
}
