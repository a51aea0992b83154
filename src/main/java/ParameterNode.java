/*
 * Reads slot index of its owning Closure's values when evaluated, ignoring the symbol table.
 */
import java.util.Hashtable;

final class ParameterNode implements Expression { 
	private int index;
	private Closure owner;
    
	public final RealNumber evaluate(Hashtable symbolTable) { 
		return owner.values[index];
	}

	public ParameterNode(int index, Closure owner) { 
		this.index = index;
		this.owner = owner;
	}
}
