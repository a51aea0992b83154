/*
 * Returns the RealNumber given at construction and ignores the symbol table.
 */
import java.util.Hashtable;

final class ConstantNode implements Expression { 
	private RealNumber value;

	public final RealNumber evaluate(Hashtable symbolTable) { 
		return value;
	}

	ConstantNode(RealNumber value) {  
		this.value = value;
	}
}
