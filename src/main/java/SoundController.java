/*
 * Loads eight tone sounds from bundled resources into static fields shared by every instance and
 * plays them by name. Most play methods stop all sounds first so only one effect runs, while bell
 * and background start without stopping the others.
 */
import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;

public class SoundController {

    public static Sound bell, punch, power, bingo, shock, background, hall, hiscore;

    public int playCount = 0, stopCount = 0;

    public SoundController(MIDlet mIDlet) {
        // An exception from any load ends the sequence, leaving that field and every later one
        // null.
        try {
            // One 1000-byte scratch buffer is reused for every file, and loadSound copies each
            // read into its own array.
            byte[] tmpArr = new byte[1000];
            background = loadSound(mIDlet, "/bg.ott", tmpArr);
            bell = loadSound(mIDlet, "/bell.ott", tmpArr);
            punch = loadSound(mIDlet, "/punch.ott", tmpArr);
            shock = loadSound(mIDlet, "/shock.ott", tmpArr);
            bingo = loadSound(mIDlet, "/bingo.ott", tmpArr);
            power = loadSound(mIDlet, "/power.ott", tmpArr);
            hall = loadSound(mIDlet, "/hall.ott", tmpArr);
            hiscore = loadSound(mIDlet, "/hiscore.ott", tmpArr);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static Sound loadSound(MIDlet mIDlet, String soundfileURL,
            byte[] tmpArr) throws Exception {
        byte[] data = null;

        int len;
        DataInputStream dis = new DataInputStream(mIDlet.getClass()
                .getResourceAsStream(soundfileURL));
        // A single read fills at most the buffer length, and only len bytes are kept.
        len = dis.read(tmpArr);
        data = new byte[len];
        System.arraycopy(tmpArr, 0, data, 0, data.length);
        Sound b = new Sound(data, Sound.FORMAT_TONE);
        dis.close();

        return b;
    }

    public void stopAll() {

        background.stop();

        bell.stop();

        punch.stop();

        shock.stop();

        bingo.stop();

        power.stop();

        hall.stop();
        hiscore.stop();

    }

    public void playHall() {
        stopAll();
        play(hall);

    }
    public void playHiscore() {
        stopAll();
        play(hiscore);

    }

    
    public void playBell() {

        play(bell);

    }
    
    public void playBackground() {

        play(background);
        

    }

    public void playPower() {

        stopAll();
        play(power);

    }

    public void playShock() {

        stopAll();
        play(shock);

    }

    public void playPunch() {

        stopAll();
        play(punch);

    }

    public void playBingo() {

        stopAll();
        play(bingo);

    }

    public void play(Sound s) {

        // A sound that is already playing is left running instead of being restarted; play(1)
        // requests one loop.
        if (s.getState() != Sound.SOUND_PLAYING) {
             s.play(1);

        }

    }

}
