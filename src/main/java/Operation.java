/*
 * Base for binary nodes; subclasses combine the left and right operand values.
 */
import java.util.Hashtable;

abstract class Operation implements Expression { 
	Expression left;
	Expression right;

    public abstract RealNumber evaluate(Hashtable symbolTable); 
}
