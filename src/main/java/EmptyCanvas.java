/*
 * Canvas subclass whose paint method is empty, so it draws nothing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class EmptyCanvas extends Canvas {
	protected final void paint(Graphics g) {}
}
