import java.util.Hashtable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ExpressionParserTest {
	private Hashtable functions = new Hashtable();

	private String value(String text) {
		return new ExpressionParser(text).parse().evaluate(functions).toString();
	}

	@Test
	public void powerIsRightAssociativeAndTakesTheSignedBase() {
		assertEquals("512", value("2^3^2"));
		assertEquals("4", value("-2^2"));
	}

	@Test
	public void comparisonsGiveOneOrZero() {
		assertEquals("1", value("1<2"));
		assertEquals("0", value("2<1"));
		assertEquals("1", value("2>1"));
		assertEquals("1", value("1<2<3"));
		assertEquals("0", value("1<1<3"));
		assertEquals("1", value("3>2>1"));
		assertEquals("0", value("3>3>1"));
	}

	@Test
	public void userFunctionsBranchOnComparisons() {
		new ExpressionParser("f(x)=x<0?x:0, g(n)=n<1?1:n*g(n-1)").parse().evaluate(functions);
		assertEquals("-2", value("f(-2)"));
		assertEquals("0", value("f(2)"));
		assertEquals("120", value("g(5)"));
	}
}
