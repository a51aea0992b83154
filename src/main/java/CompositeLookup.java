final class CompositeLookup extends Operation {
	/**
	 * Java always evaluates left before right; both read the same region table.
	 */
	public final RealNumber evaluate(java.util.Hashtable _region) {
		return RealNumber.combine(left.evaluate(_region), 
			right.evaluate(_region));
	}
}
