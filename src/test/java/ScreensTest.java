import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ScreensTest {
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
		assertEquals("2*()", calculator.inputBox.getString());
	}

	@Test
	public void badPlotIntervalShowsItsAlert() {
		Alert alert = (Alert)MidletHost.enter("plot(0,1,5,sin)", "Решить");
		assertEquals("Неверный интервал", alert.getString());
	}
}
