final class SingleValueLookup extends UnaryNode {
	SingleValueLookup(Expression operand) {
		this.operand = operand;
	}
	
	/**
	 * The operand is evaluated against the region first, then the unary step is applied.
	 */
	public final RealNumber evaluate(java.util.Hashtable _region) {
		return operand.evaluate(_region).negate();
	}
}
