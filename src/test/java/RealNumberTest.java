/*
 * Checks RealNumber on its own: how values show as text, which results count as undefined,
 * truncation of the integer part and the error for a malformed token. number parses in radix 10,
 * the path decimal tokens take.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RealNumberTest {
	static RealNumber number(String text) {
		return new RealNumber(text, 10);
	}

	@Test
	public void shownTextIsRoundedToTheDigitsADoubleHolds() {
		assertEquals("14", number("14").toString());
		// The sum is 0.30000000000000004 as a double; rounding to 15 digits gives 0.3.
		assertEquals("0.3", number("0.1").add(number("0.2")).toString());
		assertEquals("0.333333333333333", RealNumber.ONE.divide(new RealNumber(3)).toString());
		assertEquals("0.0015", number("1.5e-3").toString());
		assertEquals("1E+20", number("1e20").toString());
		assertEquals("-3.14", RealNumber.PI.negate().toText());
	}

	@Test
	public void valuesWithNoFiniteResultAreUndefined() {
		RealNumber[] undefined = {
			RealNumber.ZERO.divide(RealNumber.ZERO),
			RealNumber.ONE.divide(RealNumber.ZERO),
			RealNumber.sqrt(RealNumber.ONE.negate()),
		};
		for (int i = 0; i < undefined.length; i++) {
			assertTrue(undefined[i].isUndefined());
			assertEquals("не определено", undefined[i].toString());
			assertEquals("не определено", undefined[i].toText());
		}
		assertFalse(RealNumber.ONE.isUndefined());
	}

	@Test
	public void integerPartTruncatesTowardZero() {
		RealNumber x = number("3.7").negate();
		assertEquals("-3", RealNumber.integerPart(x).toString());
		// -3.7 minus -3 is -0.7000000000000002 as a double, shown as -0.7 after rounding.
		assertEquals("-0.7", RealNumber.fractionalPart(x).toString());
		assertEquals("-4", RealNumber.floor(x).toString());
	}

	@Test(expected = EvaluationException.class)
	public void malformedNumberIsAParseError() {
		number("2e");
	}
}
