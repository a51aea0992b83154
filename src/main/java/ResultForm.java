/*
 * Shows the solved text's label and its result as one line, then returns to the editor on Done or
 * ends the app on Exit.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public final class ResultForm extends Form implements CommandListener
{
	private Calculator owner;

	ResultForm(Calculator owner, String expression, String result)
	{
		super("Результат", createItems(expression, result));
		this.owner = owner;
		setCommandListener(this);
		addCommand(Calculator.doneCommand);
		addCommand(Calculator.exitCommand);
        Display.getDisplay(owner).setCurrent(this);
	}

	/**
	 * Keeps the text after the last comma, then the part before the last '='; "x=2+3" becomes the
	 * label "x", shown as x= followed by the result.
	 */
	private static Item[] createItems(String expression, String result)
	{

		Item[] items = new Item[1];
		String text = result;

		String expr = expression;
		// A comma-separated entry is labelled only by its last part.
		int index = expr.lastIndexOf(',');
		if (index >= 0) { 
			expr = expr.substring(index + 1);
		}
		index = expr.lastIndexOf('=');
		if (index >= 0) { 
			expr = expr.substring(0, index);
		}

		items[0] = new StringItem(null, expr + '=' + text );
		return items;
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == Calculator.exitCommand) {
			owner.exitApp();
		} else { 
			Display.getDisplay(owner).setCurrent(owner.inputBox);
		} 
	}
}
