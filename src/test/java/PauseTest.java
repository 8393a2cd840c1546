/*
 * Pauses a running fight with the right soft key and checks that the clock stands still. Continue,
 * row 0, then resumes the same fight: the opponent's energy is kept and the clock runs again.
 * Making another screen current must also lead to the pause menu.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class PauseTest
{
    @Test
    public void rightSoftKeyOrHidingPausesAndContinueResumesTheSameFight() throws Exception
    {
        Phone.menu();
        BoxingCanvas canvas = Phone.canvas;
        Phone.fight("Ann");
        Phone.waitFor(() -> canvas.seconds > 0);
        Phone.key(Phone.RIGHT_SOFT);
        assertEquals(6, BoxingCanvas.screenState);
        int seconds = canvas.seconds, energy = canvas.opponentEnergy, frame = canvas.frameCounter;
        // frameCounter keeps advancing while paused, so ten frames give the clock time to move if
        // it were running.
        Phone.waitFor(() -> canvas.frameCounter > frame + 10);
        assertEquals(seconds, canvas.seconds);
        Phone.choose(0);
        assertEquals(4, BoxingCanvas.screenState);
        assertEquals(energy, canvas.opponentEnergy);
        Phone.waitFor(() -> canvas.seconds > seconds);

        // an incoming call or any other screen hides the canvas
        Phone.midlet.display.setCurrent(new Form("Call"));
        // Hiding the canvas behind another Displayable must land in the pause menu, state 6, as
        // the right soft key does.
        Phone.waitFor(() -> BoxingCanvas.screenState == 6);
    }
}
