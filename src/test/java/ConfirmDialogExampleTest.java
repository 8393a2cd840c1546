/*
 * Runs the ConfirmDialogExample MIDlet headless with in-memory record stores and answers No on its
 * dialog. It then checks that the example's titled screen comes back with "Button chosen: 1" as
 * its first item.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.app.Headless;

public class ConfirmDialogExampleTest
{
    @Test
    public void theChosenButtonIsWrittenOnTheScreenTheDialogBringsBack() throws Exception
    {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "ConfirmDialogExample"});
        // The example's own Form has a title, so a current Form without one means the dialog is
        // showing.
        Phone.waitFor(() -> Phone.current() instanceof Form && ((Form) Phone.current()).getTitle() == null);
        Phone.command("No");
        Phone.waitFor(() -> "ConfirmDialog example".equals(Phone.current().getTitle()));
        Form screen = (Form) Phone.current();
        assertEquals("Button chosen: 1", ((StringItem) screen.get(0)).getText());
    }
}
