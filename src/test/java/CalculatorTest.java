import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class CalculatorTest {
	static String resultOf(String text) {
		Form result = (Form)MidletHost.enter(text, "Решить");
		assertEquals("Результат", result.getTitle());
		return ((StringItem)result.get(0)).getText();
	}

	@Test
	public void startShowsEditorWithLastStoredEntry() {
		MidletHost.start().inputBox.setString("7*6");
		Calculator calculator = MidletHost.restart();
		TextBox editor = (TextBox)MidletHost.current();
		assertSame(calculator.inputBox, editor);
		assertEquals("Калькулятор", editor.getTitle());
		assertEquals("7*6", editor.getString());
	}

	@Test
	public void solveShowsLastPartWithItsValue() {
		Calculator calculator = MidletHost.start();
		assertEquals("x*2=10", resultOf("x=5,x*2"));
		assertSame(calculator.inputBox, MidletHost.press("Готово"));
	}
}
