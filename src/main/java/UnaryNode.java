/*
 * Base for single-operand nodes; subclasses define how evaluate uses operand.
 */
import java.util.Hashtable;

abstract class UnaryNode implements Expression { 
	Expression operand;
	public abstract RealNumber evaluate(Hashtable symbolTable); 
}
