/*
 * A MIDlet calculator: a text box edits the current entry, and Solve parses it, evaluates it
 * against the shared functions table and shows a result screen, a plot screen or an error alert.
 * At construction, stored entries are parsed to set their status and bind their definitions, and
 * then the built-ins are bound. The list screen calls back into the entry methods. Editor text is
 * saved before listing, creating an entry, solving or exiting.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

/**
 * Single-screen editor whose entries are stored in the "CALCULATOR" record store; a TextRecord's
 * recordId is 0 until it is stored.
 */
public class Calculator extends MIDlet implements CommandListener {
    /**
     * Main editing screen; the list and result screens return to it.
     */
    TextBox          inputBox;
    static Command   exitCommand =   new Command("Выход", Command.BACK, 4);
    static Command   stopCommand = new Command("Стоп", Command.BACK, 1);
    static Command   backCommand =   new Command("Назад", Command.BACK, 4);
    static Command   doneCommand =   new Command("Готово", Command.ITEM, 1);
    private static Command   solveCommand =   new Command("Решить", Command.ITEM, 1);
    static Command   deleteCommand = new Command("Удалить", Command.ITEM, 2);
    private static Command listCommand = new Command("Список", Command.ITEM, 2);
    static Command   editCommand =   new Command("Ред.", Command.ITEM, 1);
    static Command   newCommand =   new Command("Новый", Command.ITEM, 3);
    static Command   insertCommand = new Command("Вставить", Command.ITEM, 2);
    private static Command helpCommand =   new Command("Помощь", Command.ITEM, 2);
    static Command   selectCommand =   new Command("Выбор", Command.ITEM, 1);
     
    /**
     * Stays null if opening fails; save and delete calls then throw inside their try blocks and
     * are ignored.
     */
    private RecordStore recordStore;
    
	/**
	 * Shared symbol table: definitions bound from any entry stay visible to every later solve, and
	 * a new binding replaces an older one with the same name.
	 */
	Hashtable functions = new Hashtable();
	/**
	 * Positions here match row indices in the list screen.
	 */
	Vector entries = new Vector();
    private TextRecord currentEntry;

	
	private void loadEntries()
	{
		try {
			recordStore = RecordStore.openRecordStore("CALCULATOR", true);
			// Walks every ID below the next unassigned one; deleted IDs throw
			// InvalidRecordIDException, leave bytes null and are skipped, e.g. ID 3 when records
			// 1, 2, 4 exist.
			for (int i = 1, n = recordStore.getNextRecordID(); i < n; i++) {
				byte[] bytes = null;
				try {
					bytes = recordStore.getRecord(i);
				}
				catch (InvalidRecordIDException ex) { /*NOP*/ }

				if (bytes != null) {
					TextRecord entry = new TextRecord(i, bytes);
					try {
						ExpressionParser parser = new ExpressionParser(entry.text);
						// Loading only parses and binds definitions; other expressions are not
						// evaluated, yet they still get status 1.
						Expression expr = parser.parse();
						if (expr instanceof Bindable) {
							((Bindable)expr).bind(functions);
						}
						// status 1: compiled successfully
						entry.status = 1;
					} catch (EvaluationException x) {
						// status 2: compilation error
						entry.status = 2;
					}
					entries.addElement(entry);
				}
			}
		}
		catch (Exception e) { /* NOP */ }
	}
	
	public Calculator() { 
        loadEntries();
		// An empty store still yields one blank, unsaved entry, so currentEntry is never null.
		if (entries.size() == 0) { 
			currentEntry = new TextRecord("");
            entries.addElement(currentEntry);
		} else { 
			currentEntry = (TextRecord)entries.lastElement();
		}

		// Built-ins are bound after the stored entries, so a stored definition with the same name
		// is replaced.
		putFunction("hypot(a,b)=sqrt(a^2+b^2)");
		putFunction("sec(x)=1/cos(x)");
		putFunction("cosec(x)=1/sin(x)");
		putFunction("sech(x)=1/cosh(x)");
		putFunction("cosech(x)=1/sinh(x)");
		putFunction("asec(x)=acos(1/x)");
		putFunction("acosec(x)=asin(1/x)");
		putFunction("asech(x)=acosh(1/x)");
		putFunction("acosech(x)=asinh(1/x)");
		
		putFunction("log(x,y)=logTwo(x)/logTwo(y)");
		putFunction("lowPow(a,b)=floor(log(a,b))");
		putFunction("precent(x,y)=x/100*y");
		putFunction("nroot(x,y)=x^(1/y)");
		putFunction("scalbn(x,y)=x*2^y");
		putFunction("rsqrt(x)=1/sqrt(x)");
		// With floor rounding down, mod(7,3)=7-2*3=1 and mod(-7,3)=-7-(-3)*3=2, so the result
		// takes the sign of y.
		putFunction("mod(x,y)=x-floor(x/y)*y");
		
		putFunction("degtorad(x)=pi/180*x");
		putFunction("radtodeg(x)=180/pi*x");
		putFunction("SCrc(r)=r*r*pi");
		putFunction("SHex(t)=3*sqrt(3)/2*t^2");
		putFunction("SSct(r,a)=pi*r^2*a/360");
		putFunction("SRing(rb,r)=pi*(rb^2-r^2)");
		putFunction("STri(a,b,c)=sqrt((a+b+c)/2*((a+b+c)/2-a)*((a+b+c)/2-b)*((a+b+c)/2-c))");
		putFunction("STrz(a,b,v)=(a+b)/2*v");
		
		putFunction("Amn(N,M)=Fact(N)/(Fact(N-M))");
		putFunction("Cmn(N,M)=Fact(N)/(Fact(N-M))/Fact(M)");
		inputBox = new TextBox("Калькулятор", currentEntry.text, 2048, TextField.ANY);
        inputBox.addCommand(exitCommand);
        inputBox.addCommand(solveCommand);
        inputBox.addCommand(helpCommand);
        inputBox.addCommand(newCommand);
        inputBox.addCommand(listCommand);
        inputBox.addCommand(deleteCommand);
	}
	
    /**
     * Parses a definition and binds it into functions; an Exception is printed and ignored, while
     * EvaluationException, being an Error, is not caught here.
     */
    public void putFunction(String functionDef) { 
		try { 
			ExpressionParser parser = new ExpressionParser(functionDef);
			Expression expr = parser.parse();
			if (expr instanceof Bindable) {
				((Bindable)expr).bind(functions);
			}
		} catch (Exception x) { 
			x.printStackTrace();
		} 
	} 
		
    /**
     * Saves first, while the store is still open, then closes it.
     */
    protected void destroyApp(boolean unconditional) {
		saveCurrentEntry();		 
        if (recordStore != null) {
            try {
                recordStore.closeRecordStore();
                recordStore = null;
            } catch (Exception e) {}
        }
		inputBox = null;
    }

    protected void pauseApp() {
    }

    protected void startApp() {
        Display.getDisplay(this).setCurrent(inputBox);
		inputBox.setCommandListener(this);
    }

	/**
	 * Deletes the saved record if there is one, then makes the last entry current, or a new blank
	 * entry, so entries is never empty.
	 */
	final void deleteEntry(int index)
    {
		TextRecord entry = (TextRecord)entries.elementAt(index);
		if (entry.recordId != 0) { 
			try { 
				recordStore.deleteRecord(entry.recordId);
			} catch(Exception x) {}
		}
		entries.removeElementAt(index);
		if (entries.size() != 0) { 
			currentEntry = (TextRecord)entries.lastElement();
		} else { 
			entries.addElement(currentEntry = new TextRecord(""));
		}
		inputBox.setString(currentEntry.text);
    }

	final void selectEntry(int index)
    {
		currentEntry = (TextRecord)entries.elementAt(index);
		inputBox.setString(currentEntry.text);
	}
	
    /**
     * The first save adds a record and keeps its ID in recordId, so later saves overwrite that same
     * record; store errors are ignored.
     */
    private void saveCurrentEntry() 
    {
        currentEntry.text = inputBox.getString();
        byte[] bytes = currentEntry.toUtf8Bytes();
        try {
            if (currentEntry.recordId == 0) {
                currentEntry.recordId = recordStore.addRecord(bytes, 0, bytes.length);
            } else {
                recordStore.setRecord(currentEntry.recordId, bytes, 0, bytes.length);
            }
        } catch (Exception e) {}
    }

	final void showAlert(AlertType type, String title, String message)
	{
		Alert alert = new Alert(title, message, null, type);
		alert.setTimeout(Alert.FOREVER);
		Display.getDisplay(this).setCurrent(alert, inputBox);
	}

	final void newEntry() 
	{ 
		// Not stored until saveCurrentEntry runs, since recordId stays 0.
		currentEntry = new TextRecord("");
		entries.addElement(currentEntry);
		inputBox.setString("");
	}

	final void insertText(String text) { 
		inputBox.insert(text, inputBox.getCaretPosition());
	}

	final void exitApp() 
	{
        destroyApp(true);
        notifyDestroyed();
	}
	
    public void commandAction(Command c, Displayable d) 
	{ 
		if (c == exitCommand) { 
			exitApp();
			return;
		} 
		if (c == listCommand) { 
			saveCurrentEntry();		 
			new FunctionListForm(this);
		} else if (c == helpCommand) {
			new HelpMenu(this);
		} 
		else if (c == deleteCommand) {
			// Only clears the text; the record stays and is overwritten with empty text on the
			// next save.
			currentEntry.text = "";
			inputBox.setString("");
		} 
		else if (c == newCommand) {
			saveCurrentEntry();		
			newEntry();
		} 
		else if (c == solveCommand) {
			saveCurrentEntry();		
			String text = currentEntry.text;
			if (text.trim().length() != 0) { 
				try { 
					ExpressionParser parser = new ExpressionParser(text);
					Expression expr = parser.parse();
					// Status 1 means parsed; it stays 1 even if evaluation then fails.
					currentEntry.status = 1;
					try { 
						RealNumber result = expr.evaluate(functions);
						// Definitions return null from evaluate, so they show nothing; plot nodes
						// also return null but open a plot screen.
						if (!(expr instanceof PlotNode)) {
							if (result != null) {
								new ResultForm(this, text, result.toString());
							}
						} else {
							// PlotForm shows itself, or the alert for a bad interval.
							new PlotForm(this, (PlotNode)expr);
						}
					} catch (EvaluationException x) { 
						// Evaluation errors are caught here, so the outer catch sees only parse
						// errors.
						showAlert(AlertType.ERROR, "Ошибка выполнения", x.getMessage());
						return;
					} 
				} catch (EvaluationException x) { 
					currentEntry.status = 2;
					showAlert(AlertType.ERROR, "Ошибка компиляции", x.getMessage());
					return;
				} 
			} 
		}
    } 
}
