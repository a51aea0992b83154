import java.util.Hashtable;

final class ChainComparisonNode implements Expression { 
	Expression first;
	Expression second;
	Expression third;

	/**
	 * Strict on both sides: 1<2<3 gives ONE, 1<1<3 gives ZERO. third is evaluated only if the first
	 * test passes.
	 */
	public final RealNumber evaluate(Hashtable symbolTable) { 
		RealNumber middle = second.evaluate(symbolTable);
		if (middle.isGreaterThan(first.evaluate(symbolTable)) 
			&& middle.isLessThan(third.evaluate(symbolTable))) 
		{
			return RealNumber.ONE;
		}
		return RealNumber.ZERO;
	}
}
