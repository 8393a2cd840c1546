/*
 * Checks that game sounds follow the sound setting. The background tune plays at the title. With
 * sound turned off, no punch, pickup or win sound plays; with it back on, each one does. The
 * losing tune plays at the end.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.nokia.mid.sound.Sound;

import org.junit.Test;

public class SoundTest
{
    /** The names of the SoundManager sounds that are playing. */
    private static List<String> playing() throws Exception
    {
        List<String> names = new ArrayList<String>();
        // getFields returns only public fields, and each one is cast to Sound. field.get(null)
        // reads it as a static field.
        for (Field field : SoundManager.class.getFields())
            if (((Sound) field.get(null)).getState() == Sound.SOUND_PLAYING)
                names.add(field.getName());
        return names;
    }

    private static void toggleSoundInSettings()
    {
        // Row 4 opens Settings, and the first left soft key toggles sound. Up then wraps to the
        // last row, Menu, whose left soft key returns to the main menu.
        Phone.choose(4);
        Phone.key(Phone.LEFT_SOFT);
        Phone.key(Phone.canvas.upKeyCode);
        Phone.key(Phone.LEFT_SOFT);
    }

    /** Fights through a punch, a pickup and a win, and gives the sounds playing after each. */
    private static List<List<String>> fightAndWin() throws Exception
    {
        List<List<String>> sounds = new ArrayList<List<String>>();
        Phone.fight("Ann");
        Phone.landPunch();
        sounds.add(playing());
        Phone.collectPickup();
        sounds.add(playing());
        // Setting this ends the fight as a win, state 72, as WinTest does.
        Phone.canvas.opponentEnergy = 216;
        Phone.waitFor(() -> BoxingCanvas.screenState == 72);
        int frame = Phone.canvas.frameCounter;
        // Waiting a few frames into the win screen gives its sound time to start.
        Phone.waitFor(() -> Phone.canvas.frameCounter > frame + 2);
        sounds.add(playing());
        Phone.key(Phone.LEFT_SOFT);
        // A win that sets a new best time opens the best-time screen, state -2, which needs the
        // right soft key to get back to the menu.
        if (BoxingCanvas.screenState == -2)
            Phone.key(Phone.RIGHT_SOFT);
        return sounds;
    }

    @Test
    public void gameEventsStartTheirSoundsOnlyWhenSoundIsOn() throws Exception
    {
        Phone.start();
        Phone.waitFor(() -> SoundManager.bgSound.getState() == Sound.SOUND_PLAYING);
        Phone.key(Phone.SELECT);
        // Leaving the title for the menu leaves no SoundManager sound playing, bgSound included.
        assertEquals(new ArrayList<String>(), playing());

        // Sound starts on, so this first toggle turns it off.
        toggleSoundInSettings();
        for (List<String> sounds : fightAndWin())
            assertTrue(sounds.toString(), sounds.isEmpty());

        toggleSoundInSettings();
        List<List<String>> sounds = fightAndWin();
        assertTrue(sounds.toString(), sounds.get(0).contains("punchSound"));
        assertTrue(sounds.toString(), sounds.get(1).contains("powerSound"));
        assertTrue(sounds.toString(), sounds.get(2).contains("gameWinSound"));

        // With sound back on, losing must start gameLooseSound.
        Phone.lose("Ann");
        Phone.waitFor(() -> SoundManager.gameLooseSound.getState() == Sound.SOUND_PLAYING);
    }
}
