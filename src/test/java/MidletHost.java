import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/**
 * Runs the Calculator MIDlet in headless MicroEmulator, in the test JVM, and drives its screens
 * as a user does: a command goes to the listener of the screen that shows.
 */
final class MidletHost {
	private static Common emulator;
	private static Calculator calculator;

	/**
	 * The running Calculator showing its editor; it is started when none runs, by the same
	 * emulator after an exit, so the record store is kept.
	 */
	static Calculator start() {
		if (calculator == null || MIDletBridge.getMIDletContext(calculator) == null) {
			if (emulator == null) {
				Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Calculator"});
				emulator = (Common)MIDletBridge.getMicroEmulator();
			} else {
				emulator.initMIDlet(true);
			}
			calculator = (Calculator)MIDletBridge.getCurrentMIDlet();
			waitFor(calculator.inputBox);
		}
		// Showing a screen is queued, so a shown editor is not shown again: that would come after
		// the next screen, which an alert is at once.
		if (current() != calculator.inputBox) {
			Display.getDisplay(calculator).setCurrent(calculator.inputBox);
			waitFor(calculator.inputBox);
		}
		return calculator;
	}

	/**
	 * Ends the MIDlet with Выход from its editor and starts it again.
	 */
	static Calculator restart() {
		start();
		fire(Calculator.exitCommand);
		return start();
	}

	static Displayable current() {
		return Display.getDisplay(calculator).getCurrent();
	}

	/**
	 * Types the text into the editor and fires the command labelled so there.
	 */
	static void type(String text, String label) {
		start().inputBox.setString(text);
		fire(label);
	}

	/**
	 * Types the text into the editor and presses the command labelled so; returns the next screen.
	 */
	static Displayable enter(String text, String label) {
		start().inputBox.setString(text);
		return press(label);
	}

	/**
	 * Fires the command on the screen that shows.
	 */
	static void fire(Command command) {
		Displayable screen = current();
		((CommandListener)call(screen, "getCommandListener")).commandAction(command, screen);
	}

	/**
	 * Fires the command labelled so among those of the screen that shows.
	 */
	static void fire(String label) {
		Vector commands = (Vector)call(current(), "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			if (((Command)commands.elementAt(i)).getLabel().equals(label)) {
				fire((Command)commands.elementAt(i));
				return;
			}
		}
		fail("no command " + label + " on " + current());
	}

	private static Object call(Displayable screen, String name) {
		try {
			Method method = Displayable.class.getDeclaredMethod(name);
			method.setAccessible(true);
			return method.invoke(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Fires the command, or the one labelled so, and returns the screen that replaces the one that showed.
	 */
	static Displayable press(Object command) {
		Displayable before = current();
		if (command instanceof Command) {
			fire((Command)command);
		} else {
			fire((String)command);
		}
		for (int i = 0; i < 200 && current() == before; i++) {
			sleep(25);
		}
		// Lets a screen that the same command shows next replace this one.
		sleep(200);
		return current();
	}

	static Displayable waitFor(Object screen) {
		for (int i = 0; i < 400; i++) {
			Displayable shown = current();
			if (shown == screen || (screen instanceof Class && ((Class)screen).isInstance(shown))) {
				return shown;
			}
			sleep(25);
		}
		fail("not shown: " + screen + ", showing " + current());
		return null;
	}

	/**
	 * The texts in the "CALCULATOR" record store. The store is left open, since closing it here
	 * could close the MIDlet's own.
	 */
	static Vector stored() throws Exception {
		Vector texts = new Vector();
		RecordEnumeration records = RecordStore.openRecordStore("CALCULATOR", false).enumerateRecords(null, null, false);
		while (records.hasNextElement()) {
			texts.addElement(new String(records.nextRecord(), "UTF-8"));
		}
		return texts;
	}

	static void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
