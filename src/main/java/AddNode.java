/*
 * Evaluates both operands against the same symbol table and returns their sum.
 */
import java.util.Hashtable;

final class AddNode extends Operation { 
	public final RealNumber evaluate(Hashtable symbolTable) { 
		return left.evaluate(symbolTable).add(right.evaluate(symbolTable));
	}
}
