import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import org.junit.Test;

public class FightTest
{
    private static void hold(int key, BooleanSupplier until)
    {
        Phone.canvas.keyPressed(key);
        Phone.waitFor(until);
        Phone.canvas.keyReleased(key);
    }

    /**
     * Keeps the player at x 60, y 100 and the opponent attacking dx px to his right on his row,
     * frame by frame for the given frames; tells whether the player lost energy on any of them.
     */
    private static boolean playerHitFrom(int dx, int frames)
    {
        BoxingCanvas canvas = Phone.canvas;
        int energy = canvas.playerEnergy;
        for (int i = 0; i < frames; i++)
        {
            canvas.playerX = 60;
            canvas.playerY = 100;
            canvas.opponentX = 60 + dx;
            canvas.opponentY = 100;
            canvas.opponentAttacking = true;
            int frame = canvas.frameCounter;
            Phone.waitFor(() -> canvas.frameCounter != frame);
            if (canvas.playerEnergy < energy)
                return true;
            energy = canvas.playerEnergy;
        }
        return false;
    }

    @Test
    public void keysMoveAndPunchOnceTheBellHasRungWhileTheClockCountsUp() throws Exception
    {
        Phone.menu();
        BoxingCanvas canvas = Phone.canvas;
        Phone.newGame(0, "Ann");
        Phone.waitFor(() -> BoxingCanvas.screenState == 4);
        int x = canvas.playerX, opponentX = canvas.opponentX, opponentY = canvas.opponentY;
        // a left key held through the bell moves the player only once the round runs
        canvas.keyPressed(canvas.leftKeyCode);
        Phone.waitFor(() -> canvas.roundStartTicks >= 50);
        assertFalse(canvas.roundActive);
        assertEquals(x, canvas.playerX);
        assertEquals(opponentX, canvas.opponentX);
        assertEquals(opponentY, canvas.opponentY);
        assertEquals(0, canvas.seconds);
        Phone.waitFor(() -> canvas.playerX < x);
        canvas.keyReleased(canvas.leftKeyCode);
        assertEquals(0, (x - canvas.playerX) % 5);

        int right = canvas.playerX;
        hold('6', () -> canvas.playerX > right);
        assertEquals(0, (canvas.playerX - right) % 5);
        int down = canvas.playerY;
        hold('8', () -> canvas.playerY > down);
        assertEquals(0, (canvas.playerY - down) % 5);
        // the wall stops the player at x 10 and shocks him
        canvas.playerX = 15;
        hold('4', () -> canvas.playerKnockdownTicks > 0);
        assertEquals(10, canvas.playerX);

        int score = canvas.score;
        Phone.landPunch();
        assertTrue(canvas.score > score);
        Phone.waitFor(() -> canvas.seconds > 0);

        int energy = canvas.playerEnergy;
        Phone.collectPickup();
        assertEquals(energy + 10, canvas.playerEnergy);

        // an attacking opponent hits the player only inside a punch window, not from 25 px off
        assertFalse(playerHitFrom(25, 40));
        assertTrue(playerHitFrom(0, 40));
    }
}
