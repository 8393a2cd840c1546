/*
 * Loads ten tone-format sound resources into static Sound fields and plays them. Most play methods
 * call stopAll first, so the new sound plays alone; playBg and playBell do not, and they play over
 * whatever is already sounding. playSound ignores a request for a sound that is already playing
 * and otherwise plays it once. The constructor must run before any play or stop method, since
 * those call methods on the static fields.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public final class SoundManager {
    public static Sound bellSound;
    public static Sound punchSound;
    public static Sound powerSound;
    public static Sound bingoSound;
    public static Sound shockSound;
    public static Sound bgSound;
    public static Sound hallSound;
    public static Sound hiscoreSound;
    public static Sound gameWinSound;
    public static Sound gameLooseSound;


    /**
     * All loads share one 1000-byte buffer; each loadSound copies what it read into its own array,
     * so reusing the buffer is harmless. If any load throws, the remaining loads are skipped and
     * their fields stay null.
     */
    public SoundManager(MIDlet midlet) {
        try {
            // use the byte buffer for all sounds.
            byte[] buffer = new byte[1000];
            // load all the sounds...
            bellSound = loadSound(midlet, "/bell.ott", buffer);
            punchSound = loadSound(midlet, "/punch.ott", buffer);
            shockSound = loadSound(midlet, "/shock.ott", buffer);
            bingoSound = loadSound(midlet, "/bingo.ott", buffer);
            powerSound = loadSound(midlet, "/power.ott", buffer);
            bgSound = loadSound(midlet, "/bg.ott", buffer);
            hallSound = loadSound(midlet, "/hall.ott", buffer);
            hiscoreSound = loadSound(midlet, "/hiscore.ott", buffer);

            gameWinSound = loadSound(midlet, "/gameWin.ott", buffer);
            gameLooseSound = loadSound(midlet, "/gameLoose.ott", buffer);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static final Sound loadSound(MIDlet midlet, String resourceName, byte[] buffer)
            throws Exception {
        DataInputStream is = new DataInputStream(midlet.getClass().getResourceAsStream(resourceName));
        // One read fills at most 1000 bytes, and the new array is sized to the count returned, so
        // a 300-byte resource gives a 300-byte array. An empty resource makes read return -1, and
        // the negative array size throws.
        byte[] soundStuff = new byte[is.read(buffer)];
        System.arraycopy(buffer, 0, soundStuff, 0, soundStuff.length);
        Sound s = new Sound(soundStuff, Sound.FORMAT_TONE);
        is.close();
        return s;
    }

    /**
     * Every field must be non-null here, since stop is called on each one.
     */
    public final void stopAll() {
        bgSound.stop();
        bellSound.stop();
        punchSound.stop();
        shockSound.stop();
        bingoSound.stop();
        powerSound.stop();
        hallSound.stop();
        hiscoreSound.stop();

        gameLooseSound.stop();
        gameWinSound.stop();

    }

    public final void playBg() {
        playSound(bgSound);
    }
   
    public final void playHall() {
        stopAll();
        playSound(hallSound);
    }

    public final void playHiscore() {
        stopAll();
        playSound(hiscoreSound);
    }

    public final void playBell() {
        playSound(bellSound);
    }

    public final void playPower() {
        stopAll();
        playSound(powerSound);
    }

    public final void playShock() {
        stopAll();
        playSound(shockSound);
    }

    public final void playPunch() {
        stopAll();
        playSound(punchSound);
    }

    public final void playBingo() {
        stopAll();
        playSound(bingoSound);
    }

    public final void playGameWin() {
        stopAll();
        playSound(gameWinSound);
    }

    public final void playGameLoose() {
        stopAll();
        playSound(gameLooseSound);
    }

    public final void playSound(Sound s) {
        if (s.getState() == Sound.SOUND_PLAYING )
            return;
        // The argument 1 plays the tune once.
        s.play(1);
    }
}
