/*
 * Returns ONE when left is less than right, otherwise ZERO.
 */
import java.util.Hashtable;

final class LessThanNode extends Operation { 
	public final RealNumber evaluate(Hashtable symbolTable) { 
		if (left.evaluate(symbolTable).isLessThan(right.evaluate(symbolTable)))  {
			return RealNumber.ONE;
		}
		return RealNumber.ZERO;
	}
}
