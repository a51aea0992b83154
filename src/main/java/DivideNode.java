/*
 * Evaluates left, then right, and returns left divided by right.
 */
import java.util.Hashtable;

final class DivideNode extends Operation { 
	public final RealNumber evaluate(Hashtable symbolTable) { 
		return left.evaluate(symbolTable).divide(right.evaluate(symbolTable));
	}
}
