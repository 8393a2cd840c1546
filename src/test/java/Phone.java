import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game as the emulator does and works it as a player would: keys, commands, and the
 * text its paint draws. Each test class runs in a JVM of its own, so each gets a fresh MIDlet and
 * empty record stores.
 */
final class Phone
{
    static final int SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7, FIVE = 53;

    static KamaoMIDlet midlet;
    static BoxingCanvas canvas;

    /** Starts the MIDlet once and waits for the title screen. */
    static void start()
    {
        if (midlet != null)
            return;
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "KamaoMIDlet"});
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof KamaoMIDlet);
        midlet = (KamaoMIDlet) MIDletBridge.getCurrentMIDlet();
        canvas = midlet.gameCanvas;
        waitFor(() -> BoxingCanvas.screenState == 0);
    }

    /** Starts the game and leaves the title for the main menu. */
    static void menu()
    {
        start();
        if (BoxingCanvas.screenState == 0)
            key(SELECT);
    }

    static void key(int code)
    {
        canvas.keyPressed(code);
        canvas.keyReleased(code);
    }

    /** Moves down from the first row of a menu to the given row and selects it. */
    static void choose(int row)
    {
        for (int i = 0; i < row; i++)
            key(canvas.downKeyCode);
        key(SELECT);
    }

    static int menuSelection() throws Exception
    {
        Field field = BoxingCanvas.class.getDeclaredField("menuSelection");
        field.setAccessible(true);
        return field.getInt(null);
    }

    /** From the main menu: New game and the given opponent, up to the name form. */
    static void nameForm(int opponent)
    {
        choose(0);
        choose(opponent);
        waitFor(() -> current() instanceof Form);
    }

    /** From the main menu: New game, the given opponent, the name form and its Save. */
    static void newGame(int opponent, String name) throws Exception
    {
        nameForm(opponent);
        KamaoMIDlet.nameField.setString(name);
        command("Save");
    }

    /** Starts a fight and waits for the bell to end, so the round runs. */
    static void fight(String name) throws Exception
    {
        newGame(0, name);
        waitFor(() -> BoxingCanvas.screenState == 4 && canvas.roundActive);
    }

    /** Starts a fight and ends it by the player's energy, on the lost screen. */
    static void lose(String name) throws Exception
    {
        newGame(0, name);
        waitFor(() -> BoxingCanvas.screenState == 4);
        canvas.playerEnergy = 0;
        waitFor(() -> BoxingCanvas.screenState == 71);
    }

    /** Sets the opponent in the player's close punch window and punches until a punch lands. */
    static void landPunch()
    {
        int energy = canvas.opponentEnergy;
        waitFor(() -> {
            canvas.opponentX = canvas.playerX;
            canvas.opponentY = canvas.playerY - 10;
            key(FIVE);
            return canvas.opponentEnergy > energy;
        });
    }

    /**
     * Once the last pickup's bonus has run out, puts a pickup under the player, with the opponent
     * far off, until it is collected.
     */
    static void collectPickup()
    {
        waitFor(() -> !canvas.effectShown);
        canvas.playerX = 60;
        canvas.playerY = 100;
        canvas.opponentX = 100;
        canvas.opponentY = 20;
        waitFor(() -> {
            canvas.effectX = canvas.playerX - 8;
            canvas.effectY = canvas.playerY + 15;
            canvas.effectType = 1;
            return canvas.effectShown;
        });
    }

    /** The screen the running MIDlet shows. */
    static Displayable current()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /** Chooses the command with this label on the current screen, as the emulator does. */
    static void command(String label) throws Exception
    {
        Displayable current = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object item : (Vector<?>) commands.invoke(current))
        {
            Command command = (Command) item;
            if (command.getLabel().equals(label))
            {
                MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, current);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** The lines of a text resource, split at '~' as the game splits them. */
    static List<String> resourceLines(String name)
    {
        Scanner scanner = new Scanner(Phone.class.getResourceAsStream(name), "UTF-8");
        return Arrays.asList(scanner.useDelimiter("\\A").next().split("~"));
    }

    /** The strings one paint of the canvas draws; the rest of the drawing is dropped. */
    static List<String> screenText()
    {
        final List<String> texts = new ArrayList<String>();
        canvas.paint(new Graphics() {
            public void drawString(String text, int x, int y, int anchor)
            {
                texts.add(text);
            }

            public void drawImage(Image image, int x, int y, int anchor) {}

            public void setColor(int rgb) {}

            public void setFont(Font font) {}

            public void fillRect(int x, int y, int width, int height) {}

            public void drawRect(int x, int y, int width, int height) {}
        });
        return texts;
    }

    static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out, screen state " + BoxingCanvas.screenState);
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }
}
