import static org.junit.Assert.*;

import org.junit.Test;

public class LoseTest
{
    @Test
    public void emptyEnergyShowsTheLostScreenAndOkReturnsToTheMenu() throws Exception
    {
        Phone.menu();
        Phone.newGame(0, "Ann");
        Phone.waitFor(() -> BoxingCanvas.screenState == 4);
        Phone.canvas.playerEnergy = 0;
        Phone.waitFor(() -> BoxingCanvas.screenState == 71);
        assertTrue(Phone.screenText().contains("Ok"));
        Phone.key(Phone.LEFT_SOFT);
        assertEquals(1, BoxingCanvas.screenState);
    }
}
