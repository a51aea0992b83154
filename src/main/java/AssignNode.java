/*
 * Binds name to the body expression itself, not its value, then returns that body's value.
 */
import java.util.Hashtable;

final class AssignNode implements Bindable, Expression { 
	String name;
	Expression body;
	
	public final void bind(Hashtable symbolTable) { 
		symbolTable.put(name, body);
	}

	public final RealNumber evaluate(Hashtable symbolTable) { 
		bind(symbolTable);
		return body.evaluate(symbolTable);		
	}
}
