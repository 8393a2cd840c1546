/*
 * Stores a best time of 15500 under the name Dee, then checks that the best-time screen, state -2,
 * shows it with the hall tune playing and that the right soft key backs out to the menu.
 */
import static org.junit.Assert.*;

import java.util.List;

import com.nokia.mid.sound.Sound;

import org.junit.Test;

public class BestTimeTest
{
    @Test
    public void showsTheStoredNameAndTimeWithTheHallTune()
    {
        Phone.menu();
        RecordStoreManager.initialScore = 15500;
        BoxingCanvas.playerName = "Dee";
        BoxingCanvas.recordStore.saveScore();
        // a new game reloads the record; backing out of it leaves the menu as it was
        Phone.choose(0);
        Phone.key(Phone.RIGHT_SOFT);
        Phone.choose(3);
        assertEquals(-2, BoxingCanvas.screenState);
        List<String> text = Phone.screenText();
        // 15500 reads as 2 : 35 because the stored time counts 6000 per minute and 100 per second:
        // 2*6000 + 35*100.
        assertTrue(text.toString(), text.contains("Name  Dee") && text.contains("Time  2 : 35"));
        Phone.waitFor(() -> SoundManager.hallSound.getState() == Sound.SOUND_PLAYING);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(1, BoxingCanvas.screenState);
    }
}
