/*
 * Stand-in for the phone's own Nokia UI API class, which no registry serves. The speaker is the
 * device's, so this makes no noise: it keeps its state only, playing after play and stopped at
 * creation and after stop.
 */
package com.nokia.mid.sound;

public class Sound
{
    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;
    private static final int SOUND_STOPPED = 1;

    private int state = SOUND_STOPPED;

    public Sound(byte[] data, int type)
    {
    }

    public int getState()
    {
        return state;
    }

    public void play(int loops)
    {
        state = SOUND_PLAYING;
    }

    public void stop()
    {
        state = SOUND_STOPPED;
    }
}
