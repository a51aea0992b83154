/*
 * Tests the parser and evaluator without any screen: text is parsed, evaluated against one symbol
 * table and shown through RealNumber.toString. JUnit makes a new instance per test, so each test
 * starts with an empty table, and what define stores stays for the value calls after it.
 * assertError expects an EvaluationException carrying exactly the given message.
 */
import java.util.Hashtable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ExpressionParserTest {
	private Hashtable functions = new Hashtable();

	private String value(String text) {
		return new ExpressionParser(text).parse().evaluate(functions).toString();
	}

	private void define(String text) {
		new ExpressionParser(text).parse().evaluate(functions);
	}

	private void assertError(String message, String text) {
		try {
			value(text);
			// fail throws an AssertionError, which the catch below does not take, so text that
			// evaluates fails the test.
			fail(text);
		} catch (EvaluationException x) {
			assertEquals(message, x.getMessage());
		}
	}

	@Test
	public void powerIsRightAssociativeAndTakesTheSignedBase() {
		// Right to left: 3^2 = 9 first, then 2^9 = 512; left to right would give 64.
		assertEquals("512", value("2^3^2"));
		// Negation binds tighter than ^, so this is (-2)^2.
		assertEquals("4", value("-2^2"));
	}

	@Test
	public void comparisonsGiveOneOrZero() {
		assertEquals("1", value("1<2"));
		assertEquals("0", value("2<1"));
		assertEquals("1", value("2>1"));
		assertEquals("1", value("1<2<3"));
		// Comparisons chain pairwise: this needs both 1<1 and 1<3, and 1<1 fails; read as (1<1)<3
		// it would be 0<3, giving 1.
		assertEquals("0", value("1<1<3"));
		assertEquals("1", value("3>2>1"));
		assertEquals("0", value("3>3>1"));
	}

	@Test
	public void userFunctionsBranchOnComparisons() {
		define("f(x)=x<0?x:0, g(n)=n<1?1:n*g(n-1)");
		assertEquals("-2", value("f(-2)"));
		assertEquals("0", value("f(2)"));
		assertEquals("120", value("g(5)"));
	}

	@Test
	public void conditionalEvaluatesOnlyTheChosenBranch() {
		// undefined names nothing, so evaluating it would raise an error; the result shows that
		// branch is skipped.
		assertEquals("2", value("1?2:undefined"));
		assertEquals("3", value("0?undefined:3"));
	}

	@Test
	public void argumentsAreRestoredAfterARecursiveCall() {
		// n is read after the call returns, so it must be this call's n again: 0+1+2+3.
		define("sum(n)=n<1?0:sum(n-1)+n");
		assertEquals("6", value("sum(3)"));
	}

	@Test
	public void everyBuiltInComputesItsFunction() {
		// Each expected text is the value rounded to 15 significant digits with trailing zeros
		// stripped, so sqrt(2) shows 1.4142135623731.
		String[][] cases = {
			{"sin(1)", "0.841470984807897"}, {"cos(1)", "0.54030230586814"},
			{"tan(1)", "1.5574077246549"}, {"cotan(1)", "0.642092615934331"},
			{"asin(0.5)", "0.523598775598299"}, {"acos(0.5)", "1.0471975511966"},
			{"atan(2)", "1.10714871779409"}, {"exp(2)", "7.38905609893065"},
			{"ln(10)", "2.30258509299405"}, {"logTwo(32)", "5"}, {"logTen(0.01)", "-2"},
			{"ceil(1.2)", "2"}, {"floor(-1.2)", "-2"}, {"[-3.7]", "-3"}, {"{2.25}", "0.25"},
			{"|-4|", "4"}, {"sqrt(2)", "1.4142135623731"}, {"cbrt(-8)", "-2"},
			{"fact(5)", "120"}, {"gamma(0.5)", "1.77245385090552"},
			{"erfc(1)", "0.157299207050285"}, {"inverfc(0.5)", "0.47693627620447"},
			{"sinh(1)", "1.1752011936438"}, {"cosh(1)", "1.54308063481524"},
			{"tanh(1)", "0.761594155955765"}, {"asinh(1)", "0.881373587019543"},
			{"acosh(2)", "1.31695789692482"}, {"atanh(0.5)", "0.549306144334055"},
			{"PI", "3.14159265358979"}, {"e", "2.71828182845905"},
		};
		for (int i = 0; i < cases.length; i++) {
			assertEquals(cases[i][0], cases[i][1], value(cases[i][0]));
		}
	}

	@Test
	public void parseErrorsNameTheirCause() {
		assertError("Синтаксическая ошибка", "2+");
		assertError("')' требуется", "(1");
		assertError("']' требуется", "[1");
		assertError("':' требуется", "1?2");
		assertError("Ошибка: '0'", "1 2");
		assertError("Определение может быть только переменной или функции", "1=2");
		assertError("Неверный параметр функции", "f(1)=2");
		assertError("Функция sin имеет один параметр", "sin(1,2)");
		assertError("Функция plot имеет три параметра", "plot(1,2)");
		assertError("Последний параметр функции plot должет быть функцией", "plot(1,2,3)");
	}

	@Test
	public void evaluationErrorsNameTheirCause() {
		define("k=1");
		assertError("Функция q не определена", "q(1)");
		assertError("k не функция", "k(1)");
		assertError("Функция q не определена", "plot(0,1,q)");
		// A name as plot's last argument passes parsing, unlike the literal 3 rejected above; only
		// at evaluation is k found to be a variable.
		assertError("Последний параметр функции plot должен быть функцией", "plot(0,1,k)");
	}
}
