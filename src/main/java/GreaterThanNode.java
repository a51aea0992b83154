/*
 * Returns ONE when left is greater than right, otherwise ZERO; both operands are evaluated.
 */
import java.util.Hashtable;

final class GreaterThanNode extends Operation { 
	public final RealNumber evaluate(Hashtable symbolTable) { 
		if (left.evaluate(symbolTable).isGreaterThan(right.evaluate(symbolTable))) {
			return RealNumber.ONE;
		}
		return RealNumber.ZERO;
	}
}
