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
public final class fl1 {
    // index of the sound last played; the first touch moves it to 0
    public int i = -1;
    // looping
    public boolean j;
    // the activity, or the application context of the audio helper
    public Object k;
    // the MediaPlayer
    public Object l;
    // the raw sound ids
    public Object m;
    public Object pendingAction;

    public fl1(Activity activity, Integer soundId) {
        List<Integer> sounds = new ArrayList<>();
        sounds.add(soundId);
        this.j = true;
        this.k = activity;
        this.l = new MediaPlayer();
        this.m = sounds;
    }

    public fl1(Context context) {
        this.k = context;
        // the volume keys then set the stream that the sound plays on
        this.pendingAction = (ActivityAction) activity -> activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public static String b(Context context, int id) {
        return context.getString(id);
    }
}
