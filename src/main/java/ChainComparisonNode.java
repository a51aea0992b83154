import java.util.Hashtable;

final class ChainComparisonNode implements Expression { 
	Expression from;
	Expression to;
	Expression thru;

	/**
	 * Strict on both sides: 1<2<3 gives ONE, 1<1<3 gives ZERO. thru is evaluated only if the first
	 * test passes.
	 */
	public final RealNumber evaluate(Hashtable symbolTable) { 
		RealNumber middle = to.evaluate(symbolTable);
		if (middle.greaterThan(from.evaluate(symbolTable)) 
			&& middle.lessThan(thru.evaluate(symbolTable))) 
		{
			return RealNumber.ONE;
		}
		return RealNumber.ZERO;
	}
}
