/*
 * Draws precomputed samples spread evenly from start to end: axes with arrowheads, range labels,
 * and the samples joined as a polyline that breaks at undefined values. The constructor makes the
 * canvas current at once, and the back command returns to the calculator's input box. paint
 * derives both axis positions and the vertical scale from the smallest and largest defined sample.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PlotCanvas extends Canvas implements CommandListener {
  private Calculator  calculator;
  private RealNumber[] samples;
  private RealNumber start;
  private RealNumber end;

  PlotCanvas(Calculator owner, RealNumber start, RealNumber end, RealNumber[] values) {
    calculator = owner;
    this.start = start;
    this.end = end;
    samples = values;
    setCommandListener(this);
    addCommand(Calculator.backCommand);
    Display.getDisplay(calculator).setCurrent(this);
  }

  protected final void paint(Graphics g) {
    int width = getWidth();
    int height = getHeight();
    g.setColor(0xFFFFFF); // white
    g.fillRect(0, 0, width, height);
    int x0 = 1;
    int y0 = height - 2;
    // The vertical axis sits at the left edge unless zero lies strictly inside the range; then it
    // uses the fraction -start/(end-start), 0.25 for start -2 and end 6, passed through
    // scale(width).
    if (start.isLessThan(RealNumber.ZERO) && end.isGreaterThan(RealNumber.ZERO)) {
      x0 = (int)start.negate().divide(end.subtract(start)).scale(width).toDouble();
    }
    int i;
    RealNumber max = RealNumber.ZERO;
    RealNumber min = RealNumber.ZERO;
    // min and max start from the first defined sample; if none is defined both stay ZERO and, with
    // i at samples.length, the second loop does not run.
    for (i = 0; i < samples.length; i++) {
      if (!samples[i].isUndefined()) {
	max = min = samples[i];
	break;
      }
    }
    for (i += 1; i < samples.length; i++) {
      if (!samples[i].isUndefined()) {
	if (samples[i].isGreaterThan(max)) {
	  max = samples[i];
	}
	if (samples[i].isLessThan(min)) {
	  min = samples[i];
	}
      }
    }
    // For a range straddling zero, y0 uses max/(max-min), 0.75 for max 3 and min -1, scaled to
    // height - 1, matching the row where the polyline puts value 0. A flat range centres the axis;
    // otherwise it stays near the bottom.
    if (min.isLessThan(RealNumber.ZERO) && (max.isGreaterThan(RealNumber.ZERO) || max.isEqualTo(RealNumber.ZERO))) {
      y0 = (int)max.divide(max.subtract(min)).scale(height - 1).toDouble();
    }
    else if (min.isEqualTo(max)) {
      y0 = height / 2;
    }
    g.setColor(0xFF00);  //lime
    g.setStrokeStyle(Graphics.SOLID);
    // Vertical axis with a small arrowhead at the top, then the horizontal axis with one at the
    // right edge.
    g.drawLine(x0, 0, x0, height - 1);
    g.drawLine(x0, 0, x0 - 1, 3);
    g.drawLine(x0, 0, x0 + 1, 3);
    g.drawLine(1, y0, width, y0);
    g.drawLine(width, y0, width - 3, y0 - 1);
    g.drawLine(width, y0, width - 3, y0 + 1);
    Font systemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    int fontHeight = systemFont.getHeight();
    g.setColor(0);
    if (y0 >= height - 8 && x0 <= 8) {
      // scales overlap
    }
    else {
      // start and end are written at the two ends of the horizontal axis, just above it.
      g.drawString(start.toText(), 0, y0 - 2, Graphics.BOTTOM|Graphics.LEFT);
      g.drawString(end.toText(), width - 1, y0 - 2, Graphics.BOTTOM|Graphics.RIGHT);
    }
    int y = 0;
    // A flat result has no vertical scale, so one line is drawn a quarter of the height below the
    // centred axis for a negative value, above it otherwise, and labelled with that value.
    if (min.isEqualTo(max)) {
      g.drawString("0", x0 + 2, y0 + 2, Graphics.BOTTOM|Graphics.LEFT);
      if (min.isLessThan(RealNumber.ZERO)) {
	y = height * 3 / 4;
      }
      else {
	y = height / 4;
      }
      g.drawString(max.toText(), x0 + 2, y - 2, Graphics.BOTTOM|Graphics.LEFT);
      // 0xFF is blue in 0xRRGGBB.
      g.setColor(0xFF);
      g.drawLine(0, y, width, y);
    }
    else {
      g.drawString(max.toText(), x0 + 3, 0, Graphics.TOP|Graphics.LEFT);
      g.drawString(min.toText(), x0 + 3, height - 2, Graphics.BOTTOM|Graphics.LEFT);
      g.setColor(0xFF);

      // Pixels per unit of value; max exceeds min in this branch, so the divisor is nonzero.
      RealNumber yscale = new RealNumber(height - 1).divide(max.subtract(min));
      int x;
      int prevX = 0;
      int prevY = 0;
      boolean startSegment = true;
      for (i = 0; i < samples.length; i++) {
	// An undefined sample ends the segment; the next defined one starts anew without a connecting
	// line.
	if (samples[i].isUndefined()) {
	  startSegment = true;
	}
	else {
	  // 5 samples on a width of 101 land at x 0, 25, 50, 75 and 100; PlotForm creates this canvas
	  // only with at least 2 samples.
	  x = i * (width - 1) / (samples.length - 1);
	  // Row 0 is the top, so values are flipped: min maps to height - 1 and max to 0.
	  y = height - 1 - (int)samples[i].subtract(min).multiply(yscale).toDouble();
	  if (!startSegment) {
	    g.drawLine(prevX, prevY, x, y);
	  }
	  prevX = x;
	  prevY = y;
	  startSegment = false;
	}
      }
    }
  }

  public final void commandAction(Command command, Displayable display) {
    if (command == Calculator.backCommand) {
      Display.getDisplay(calculator).setCurrent(calculator.inputBox);
    }
  }
}
