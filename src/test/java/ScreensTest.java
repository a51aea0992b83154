/*
 * Drives the plot, entry list and help screens of the running MIDlet through MidletHost, reached
 * by solving or by a command from the editor. Plots are checked by painting the canvas into an
 * offscreen image and counting pixels in the curve colour. Since the MIDlet and its stored entries
 * persist between tests, the list test finds entries by text rather than by position.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ScreensTest {
	static PlotCanvas plot(String text) {
		MidletHost.type(text, "Решить");
		return (PlotCanvas)MidletHost.waitFor(PlotCanvas.class);
	}

	/**
	 * Pixels of the canvas, drawn into an image, in the curve's colour.
	 */
	static int curvePixels(PlotCanvas canvas) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		Image image = Image.createImage(width, height);
		// Painting into the image's graphics makes the count independent of what the emulator has
		// drawn on screen.
		canvas.paint(image.getGraphics());
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, 0, 0, width, height);
		int count = 0;
		for (int i = 0; i < pixels.length; i++) {
			// Masks off alpha and counts pure blue pixels only, RGB 0x0000FF.
			if ((pixels[i] & 0xFFFFFF) == 0xFF) {
				count++;
			}
		}
		return count;
	}

	static int indexOf(List list, String text) {
		for (int i = 0; i < list.size(); i++) {
			if (list.getString(i).equals(text)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void plotDrawsBuiltInAndUserFunctions() {
		Calculator calculator = MidletHost.start();
		PlotCanvas canvas = plot("plot(-3,3,sin)");
		// A bound of half the width asks for a curve, not a handful of points, without depending
		// on how lines are drawn.
		assertTrue(curvePixels(canvas) > canvas.getWidth() / 2);
		assertSame(calculator.inputBox, MidletHost.press("Назад"));
		CalculatorTest.solveInPlace("twice(x)=2*x");
		// The four-argument form also gives a step, 0.1 here.
		assertTrue(curvePixels(plot("plot(0,1,0.1,twice)")) > 0);
	}

	@Test
	public void stopEndsThePlotInTheEditor() {
		Calculator calculator = MidletHost.start();
		// slow(n) recurses n times, so 20000 samples at step 0.01 up to 200 keep the plot running
		// long enough to press Стоп.
		CalculatorTest.solveInPlace("slow(n)=n<1?0:slow(n-1)+1");
		MidletHost.type("plot(0,200,0.01,slow)", "Решить");
		Form progress = (Form)MidletHost.waitFor(PlotForm.class);
		assertEquals("Прогресс", progress.get(0).getLabel());
		assertSame(calculator.inputBox, MidletHost.press("Стоп"));
		// Long enough for the plot to end had it gone on.
		MidletHost.sleep(1000);
		assertSame(calculator.inputBox, MidletHost.current());
	}

	@Test
	public void plotErrorsShowTheirAlert() {
		Alert alert = (Alert)MidletHost.enter("plot(0,1,5,sin)", "Решить");
		assertEquals("Неверный интервал", alert.getString());
		alert = (Alert)MidletHost.enter("plot(0,1,hypot)", "Решить");
		assertEquals("Ошибка выполнения", alert.getTitle());
		assertEquals("Последний параметр функции plot должен быть функцией с одним аргументом", alert.getString());
	}

	@Test
	public void entryListSelectsInsertsAndDeletesEntries() throws Exception {
		Calculator calculator = MidletHost.start();
		MidletHost.type("half(x)=x/2", "Новый");
		MidletHost.type("3+3", "Новый");
		List list = (List)MidletHost.press("Список");
		assertEquals(calculator.entries.size(), list.size());
		assertNotNull(list.getImage(indexOf(list, "3+3")));
		list.setSelectedIndex(indexOf(list, "half(x)=x/2"), true);
		assertEquals("half()", ((TextBox)MidletHost.press("Вставить")).getString());
		list = (List)MidletHost.press("Список");
		list.setSelectedIndex(indexOf(list, "3+3"), true);
		assertEquals("Это не функция", ((Alert)MidletHost.press("Вставить")).getString());
		// enter goes through start, which brings back the editor after the alert so Список is
		// fired from it; the text is typed unchanged.
		list = (List)MidletHost.enter(calculator.inputBox.getString(), "Список");
		list.setSelectedIndex(indexOf(list, "3+3"), true);
		assertEquals("3+3", ((TextBox)MidletHost.press(List.SELECT_COMMAND)).getString());
		list = (List)MidletHost.press("Список");
		list.setSelectedIndex(indexOf(list, "3+3"), true);
		MidletHost.fire("Удалить");
		// The same List object no longer holds the item, so deletion updates the shown list in
		// place.
		assertEquals(-1, indexOf(list, "3+3"));
		assertFalse(MidletHost.stored().contains("3+3"));
	}

	@Test
	public void helpShowsPagesAndInsertsTemplates() {
		Calculator calculator = MidletHost.start();
		List categories = (List)MidletHost.enter("2*", "Помощь");
		assertEquals(11, categories.size());
		List basic = (List)MidletHost.press(Calculator.selectCommand);
		assertEquals("x+y", basic.getString(0));
		Form page = (Form)MidletHost.press(Calculator.selectCommand);
		assertEquals("Сложение", ((StringItem)page.get(0)).getText());
		assertSame(basic, MidletHost.press("Назад"));
		basic.setSelectedIndex(5, true);
		MidletHost.press("Вставить");
		// The template goes after the existing text 2*.
		assertEquals("2*()", calculator.inputBox.getString());
	}
}
