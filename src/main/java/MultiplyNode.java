/*
 * Evaluates both operands and returns left multiplied by right.
 */
import java.util.Hashtable;

final class MultiplyNode extends Operation { 
	public final RealNumber evaluate(Hashtable symbolTable) { 
		return left.evaluate(symbolTable).multiply(right.evaluate(symbolTable));
	}
}
