/*
 * Binds name to its Closure; evaluating re-binds it and returns null, so no result is shown.
 */
import java.util.Hashtable;

final class FunctionDefinitionNode implements Bindable, Expression { 
	String name;
	Closure function;
	
	public final void bind(Hashtable symbolTable) { 
		symbolTable.put(name, function);
	}

	public final RealNumber evaluate(Hashtable symbolTable) { 
		bind(symbolTable);
		return null;
	}
}
