/*
 * Shows every entry as a list row with a status icon, in the same order as owner.entries, so a row
 * index is an entry index. Commands act on the selected row by calling back into Calculator.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Lists all entries, each with an icon for its status.
 */
public final class FunctionListForm extends List implements CommandListener
{
	private Calculator owner;
	// indexed by entry status: 0 unknown, 1 compiled, 2 error
	private static Image[] icons = new Image[3];

	static {
		// If one image fails to load, it and the images after it stay null, and their rows show no
		// icon.
		try { 
			icons[0] = Image.createImage("/unknown.png");
			icons[1] = Image.createImage("/compiled.png");
			icons[2] = Image.createImage("/error.png");
		}
		catch (IOException e) {}
	}
	
    FunctionListForm(Calculator owner) 
	{
		super("Список", Choice.IMPLICIT);
		this.owner = owner;
        Vector entries = owner.entries;
        for (int i = 0, n = entries.size(); i < n; i++) {
            TextRecord rec = (TextRecord)entries.elementAt(i);
            // status indexes icons, so it must be 0, 1 or 2.
            append(rec.text, icons[rec.status]);
        } 
		setCommandListener(this);
		addCommand(Calculator.backCommand);
		addCommand(Calculator.editCommand);
		addCommand(Calculator.deleteCommand);
		addCommand(Calculator.newCommand);
		addCommand(Calculator.insertCommand);
        Display.getDisplay(owner).setCurrent(this);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == Calculator.backCommand) {
			Display.getDisplay(owner).setCurrent(owner.inputBox);
			return;
		}
		// This is -1 when nothing is selected, as in an empty list; then only Back does anything.
		int index = getSelectedIndex();
		if (index >= 0) {
			if (c == Calculator.deleteCommand) {
				// With one entry left, deleteEntry swaps in a blank entry, so the row is blanked
				// instead of removed to stay in step.
				if (owner.entries.size() == 1) {
					set(index, "", null);
				} else {
					delete(index);
				}
				owner.deleteEntry(index);
			} else if (c == Calculator.newCommand) {
				owner.newEntry();
				Display.getDisplay(owner).setCurrent(owner.inputBox);
			} else if (c == Calculator.insertCommand) {

				String orgText = ((TextRecord)owner.entries.elementAt(index)).text;
				int leftIndex = orgText.indexOf('(');
				// Needs a '(' and an '=' after it, as in a definition: "hypot(a,b)=..." inserts
				// "hypot()" at the caret, while "2*(3+4)" has no '=' and raises the alert.
				if (leftIndex >= 0 && orgText.indexOf('=') >= leftIndex) {
					StringBuffer text = new StringBuffer();
					text.append('(');
					if (orgText.charAt(leftIndex) != '=') {
						if (orgText.charAt(leftIndex) == ',') {
							text.append(',');
						}
					}
					text.append(')');
					owner.insertText(orgText.substring(0, leftIndex) + text);
					Display.getDisplay(owner).setCurrent(owner.inputBox);
				} else {
					owner.showAlert(AlertType.ERROR, "Calcualtor", "Это не функция");
				} 
			} else {
				owner.selectEntry(index);
				Display.getDisplay(owner).setCurrent(owner.inputBox);
			}
		}
	}
}
