final class NegateNode extends UnaryNode {
	NegateNode(Expression operand) {
		this.operand = operand;
	}
	
	/**
	 * The operand is evaluated first, then negated.
	 */
	public final RealNumber evaluate(java.util.Hashtable symbolTable) {
		return operand.evaluate(symbolTable).negate();
	}
}
