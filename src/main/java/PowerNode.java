final class PowerNode extends Operation {
	/**
	 * Java always evaluates left before right; both read the same symbol table.
	 */
	public final RealNumber evaluate(java.util.Hashtable symbolTable) {
		return RealNumber.power(left.evaluate(symbolTable), 
			right.evaluate(symbolTable));
	}
}
