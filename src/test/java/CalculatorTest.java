/*
 * Drives the whole calculator MIDlet through MidletHost: each test types into the editor, fires a
 * command by its label and checks the screen that follows, with its title and text. MidletHost
 * keeps one running MIDlet and its in-memory record store between steps, so definitions made
 * earlier stay callable later.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CalculatorTest {
	static String resultOf(String text) {
		Form result = (Form)MidletHost.enter(text, "Решить");
		assertEquals("Результат", result.getTitle());
		return ((StringItem)result.get(0)).getText();
	}

	/**
	 * Solves text that shows no screen, and checks that the editor stays.
	 */
	static void solveInPlace(String text) {
		MidletHost.type(text, "Решить");
		// Gives the solve time to finish before the editor is checked.
		MidletHost.sleep(200);
		assertSame(MidletHost.start().inputBox, MidletHost.current());
	}

	@Test
	public void startShowsEditorWithLastStoredEntry() {
		MidletHost.start().inputBox.setString("7*6");
		// Restart exits through Выход, which stores the editor text, then starts again; the new
		// editor shows that stored entry.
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

	@Test
	public void variablesAndFunctionsAreDefinedAndCalled() {
		assertEquals("y=4", resultOf("y=4"));
		solveInPlace("sq(x)=x*x");
		assertEquals("sq(y)+1=17", resultOf("sq(y)+1"));
		// Only the text after the last comma shows.
		assertEquals("4)=5", resultOf("hypot(3,4)"));
		// The result of mod is not negative here: -1 mod 3 gives 2.
		assertEquals("3)=2", resultOf("mod(-1,3)"));
	}

	@Test
	public void errorsShowTheirAlertAndReturnToTheEditor() {
		Calculator calculator = MidletHost.start();
		Alert alert = (Alert)MidletHost.enter("2+", "Решить");
		assertEquals("Ошибка компиляции", alert.getTitle());
		assertEquals("Синтаксическая ошибка", alert.getString());
		assertSame(calculator.inputBox, MidletHost.press(Alert.DISMISS_COMMAND));
		alert = (Alert)MidletHost.enter("zz+1", "Решить");
		assertEquals("Ошибка выполнения", alert.getTitle());
		assertEquals("Значение zz не определено", alert.getString());
		// Blank text is neither an error nor a result, so no screen replaces the editor.
		solveInPlace("  ");
	}

	@Test
	public void entriesAreStoredAndLoadedAtTheNextStart() throws Exception {
		TextBox editor = MidletHost.start().inputBox;
		MidletHost.type("cube(x)=x^3", "Новый");
		assertEquals("", editor.getString());
		// An entry that fails to parse is still stored by Новый.
		MidletHost.type("2+", "Новый");
		MidletHost.type("9", "Удалить");
		assertEquals("", editor.getString());
		assertTrue(MidletHost.stored().contains("cube(x)=x^3"));
		Calculator calculator = MidletHost.restart();
		for (int i = 0; i < calculator.entries.size(); i++) {
			TextRecord entry = (TextRecord)calculator.entries.elementAt(i);
			// Status tells the entries apart: the one that fails to parse, 2+, has 2 and every
			// other one has 1.
			assertEquals(entry.text, entry.text.equals("2+") ? 2 : 1, entry.status);
		}
		// cube was defined before the restart, so stored definitions are defined again when
		// loaded.
		assertEquals("cube(2)=8", resultOf("cube(2)"));
	}

	@Test
	public void exitSavesTheEntryAndEndsTheMidlet() throws Exception {
		Calculator calculator = MidletHost.start();
		MidletHost.type("4/2", "Выход");
		// A null context means the emulator no longer runs the MIDlet.
		assertNull(MIDletBridge.getMIDletContext(calculator));
		MidletHost.start();
		assertTrue(MidletHost.stored().contains("4/2"));
	}
}
