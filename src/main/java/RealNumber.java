/*
 * Wraps a double and provides the arithmetic, comparisons, and elementary and special functions
 * that evaluation uses, each operation building a new instance. Math serves most functions, and
 * Apache Commons Math supplies the inverse hyperbolics, erfc, its inverse and gamma. NaN or an
 * infinity is not an error but an undefined value, carried through later operations until format
 * turns it into a word; toString and toText differ only in significant digits.
 */
import java.math.BigDecimal;
import java.math.MathContext;

import org.apache.commons.math3.special.Erf;
import org.apache.commons.math3.special.Gamma;
import org.apache.commons.math3.util.FastMath;

/**
 * Immutable real value that every node evaluates to. A value with no finite result (0/0, sqrt(-1),
 * 1/0) is undefined; it passes through the arithmetic and shows as a word.
 */
public final class RealNumber {
	static final RealNumber ZERO = new RealNumber(0);
	static final RealNumber ONE = new RealNumber(1);
	static final RealNumber PI = new RealNumber(Math.PI);
	static final RealNumber E = new RealNumber(Math.E);

	/**
	 * The only state; being final, it makes instances immutable and lets the constants above be
	 * shared.
	 */
	private final double value;

	private RealNumber(double value) {
		this.value = value;
	}

	RealNumber(int value) {
		this.value = value;
	}

	/**
	 * Takes a number token such as 12, 12., 12.5 or 1.5e-3; a malformed one, such as 2e, is a
	 * parse error.
	 */
	RealNumber(String text, int radix) {
		try {
			// Radix 10 goes through parseDouble, so fractions and exponents are accepted; any
			// other radix takes a whole number only, widened from long to double, e.g. ("ff", 16)
			// gives 255.
			value = radix == 10 ? Double.parseDouble(text) : Long.parseLong(text, radix);
		} catch (NumberFormatException x) {
			throw new EvaluationException("Неверное число: " + text);
		}
	}

	final RealNumber add(RealNumber other) {
		return new RealNumber(value + other.value);
	}

	final RealNumber subtract(RealNumber other) {
		return new RealNumber(value - other.value);
	}

	final RealNumber multiply(RealNumber other) {
		return new RealNumber(value * other.value);
	}

	final RealNumber divide(RealNumber other) {
		// Dividing doubles by zero does not throw: 1/0 gives infinity and 0/0 gives NaN, both then
		// undefined.
		return new RealNumber(value / other.value);
	}

	final RealNumber negate() {
		return new RealNumber(-value);
	}

	final RealNumber scale(int factor) {
		return new RealNumber(value * factor);
	}

	final double toDouble() {
		return value;
	}

	final boolean isGreaterThan(RealNumber other) {
		// With a NaN operand each comparison here is false, so an undefined value is not even
		// equal to itself.
		return value > other.value;
	}

	final boolean isLessThan(RealNumber other) {
		return value < other.value;
	}

	final boolean isEqualTo(RealNumber other) {
		return value == other.value;
	}

	final boolean isUndefined() {
		// Both infinities count, so 1/0 and ln(0), which is negative infinity, are undefined as
		// well as NaN.
		return Double.isNaN(value) || Double.isInfinite(value);
	}

	/**
	 * The power a^b.
	 */
	static RealNumber power(RealNumber a, RealNumber b) {
		// A negative base with a non-integer exponent gives NaN, so (-8)^(1/3) is undefined while
		// cbrt(-8) gives -2.
		return new RealNumber(Math.pow(a.value, b.value));
	}

	static RealNumber sin(RealNumber x) { return new RealNumber(Math.sin(x.value)); }
	static RealNumber cos(RealNumber x) { return new RealNumber(Math.cos(x.value)); }
	static RealNumber tan(RealNumber x) { return new RealNumber(Math.tan(x.value)); }
	/**
	 * At x = 0 tan is 0 and the division gives infinity, so cotan(0) is undefined.
	 */
	static RealNumber cotan(RealNumber x) { return new RealNumber(1 / Math.tan(x.value)); }
	static RealNumber asin(RealNumber x) { return new RealNumber(Math.asin(x.value)); }
	static RealNumber acos(RealNumber x) { return new RealNumber(Math.acos(x.value)); }
	static RealNumber atan(RealNumber x) { return new RealNumber(Math.atan(x.value)); }
	static RealNumber sinh(RealNumber x) { return new RealNumber(Math.sinh(x.value)); }
	static RealNumber cosh(RealNumber x) { return new RealNumber(Math.cosh(x.value)); }
	static RealNumber tanh(RealNumber x) { return new RealNumber(Math.tanh(x.value)); }
	static RealNumber asinh(RealNumber x) { return new RealNumber(FastMath.asinh(x.value)); }
	static RealNumber acosh(RealNumber x) { return new RealNumber(FastMath.acosh(x.value)); }
	static RealNumber atanh(RealNumber x) { return new RealNumber(FastMath.atanh(x.value)); }
	static RealNumber exp(RealNumber x) { return new RealNumber(Math.exp(x.value)); }
	static RealNumber ln(RealNumber x) { return new RealNumber(Math.log(x.value)); }
	static RealNumber log2(RealNumber x) { return new RealNumber(Math.log(x.value) / Math.log(2)); }
	static RealNumber log10(RealNumber x) { return new RealNumber(Math.log10(x.value)); }
	static RealNumber sqrt(RealNumber x) { return new RealNumber(Math.sqrt(x.value)); }
	static RealNumber cbrt(RealNumber x) { return new RealNumber(Math.cbrt(x.value)); }
	static RealNumber abs(RealNumber x) { return new RealNumber(Math.abs(x.value)); }
	static RealNumber ceil(RealNumber x) { return new RealNumber(Math.ceil(x.value)); }
	static RealNumber floor(RealNumber x) { return new RealNumber(Math.floor(x.value)); }
	static RealNumber erfc(RealNumber x) { return new RealNumber(Erf.erfc(x.value)); }
	static RealNumber inverfc(RealNumber x) { return new RealNumber(Erf.erfcInv(x.value)); }
	static RealNumber gamma(RealNumber x) { return new RealNumber(Gamma.gamma(x.value)); }

	/**
	 * gamma(x+1), so fact(5) = 120.
	 */
	static RealNumber factorial(RealNumber x) {
		return new RealNumber(Gamma.gamma(x.value + 1));
	}

	/**
	 * Truncates toward zero: [-3.7] = -3.
	 */
	static RealNumber integerPart(RealNumber x) {
		// Floor alone would give -4 for -3.7, so negative values round up instead.
		return new RealNumber(x.value < 0 ? Math.ceil(x.value) : Math.floor(x.value));
	}

	static RealNumber fractionalPart(RealNumber x) {
		// Keeps the sign of x: for -3.7 it is -3.7 - (-3) = -0.7.
		return x.subtract(integerPart(x));
	}

	/**
	 * The result form's text: rounded to the 15 digits a double holds, so 0.1+0.2 gives 0.3 and
	 * whole values show no fraction.
	 */
	public final String toString() {
		return format(15);
	}

	/**
	 * The short form of the plot's axis labels.
	 */
	final String toText() {
		return format(3);
	}

	private String format(int digits) {
		if (isUndefined()) {
			return "не определено";
		}
		// new BigDecimal(double) keeps the exact binary value, e.g. 0.30000000000000004 for
		// 0.1+0.2; rounding to the given significant digits and stripping zeros then leaves 0.3.
		BigDecimal rounded = new BigDecimal(value).round(new MathContext(digits)).stripTrailingZeros();
		double magnitude = Math.abs(value);
		// Scientific notation only for values too large or too small to write out plainly.
		if (magnitude == 0 || (magnitude >= 1e-6 && magnitude < 1e15)) {
			// toPlainString drops the exponent that stripTrailingZeros can leave on whole numbers,
			// so 100 shows as 100 rather than 1E+2; zero is tested apart since the range check
			// would exclude it.
			return rounded.toPlainString();
		}
		return rounded.toString();
	}
}
