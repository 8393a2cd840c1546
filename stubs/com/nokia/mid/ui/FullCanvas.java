/*
 * Stand-in for the phone's own Nokia UI API class, which no registry serves. It holds only what
 * this game uses: a Canvas that covers the whole screen, so the soft keys reach keyPressed and
 * keyReleased (as -6 and -7) and no command bar is drawn.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
    protected FullCanvas()
    {
        setFullScreenMode(true);
    }
}
