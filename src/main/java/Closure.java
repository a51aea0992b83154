/*
 * Holds the argument slots that ParameterNode reads; evaluation delegates to body.
 */
import java.util.Hashtable;

final class Closure implements Expression { 
	RealNumber[] values;
    Expression body;

	public final RealNumber evaluate(Hashtable symbolTable) { 
		return body.evaluate(symbolTable);
	}
}
