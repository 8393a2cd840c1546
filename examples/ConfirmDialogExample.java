import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Example of the ConfirmDialog library: a plain screen, a Yes/No dialog over it, and the chosen
 * button (0 Yes, 1 No) written on the screen that the dialog brings back.
 */
public class ConfirmDialogExample extends MIDlet implements DialogListener {
    private Form screen;

    public void startApp() {
        Display display = Display.getDisplay(this);
        screen = new Form("ConfirmDialog example");
        display.setCurrent(screen);

        final ConfirmDialog dialog = new ConfirmDialog(display, "Ready for the next round?");
        dialog.setListener(this);
        // Shown once the screen above is current, so that the dialog brings that screen back.
        display.callSerially(new Runnable() {
            public void run() {
                dialog.show();
            }
        });
    }

    public void onDialogResult(BaseScreen source, int buttonID) {
        screen.append("Button chosen: " + buttonID);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
