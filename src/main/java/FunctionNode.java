/*
 * Evaluates a built-in one-argument function: the operand is evaluated first, then the FUNCTION_
 * code chosen by ExpressionParser selects the matching RealNumber static method. The parser builds
 * these nodes with codes from functionCodes or with FUNCTION_ABS, FUNCTION_INT and FUNCTION_FRAC
 * from the bracket forms, and each of those has a case here.
 */
import java.util.Hashtable;

final class FunctionNode implements Expression {
  /**
   * Evaluated before dispatch, so an operand error surfaces before an unknown code is reported.
   */
  private Expression operand;
  /**
   * One of the ExpressionParser FUNCTION_ constants, set only by the constructor.
   */
  private int        function;

  public final RealNumber evaluate(Hashtable variables) {
    RealNumber value = operand.evaluate(variables);
    switch (function) {
      case ExpressionParser.FUNCTION_SIN:
	return RealNumber.sin(value);
      case ExpressionParser.FUNCTION_COS:
	return RealNumber.cos(value);
      case ExpressionParser.FUNCTION_TAN:
	return RealNumber.tan(value);
      case ExpressionParser.FUNCTION_ASIN:
	return RealNumber.asin(value);
      case ExpressionParser.FUNCTION_ACOS:
	return RealNumber.acos(value);
      case ExpressionParser.FUNCTION_ATAN:
	return RealNumber.atan(value);
      case ExpressionParser.FUNCTION_EXP:
	return RealNumber.exp(value);
      case ExpressionParser.FUNCTION_LN:
	return RealNumber.ln(value);
      case ExpressionParser.FUNCTION_ABS:
	return RealNumber.abs(value);
      case ExpressionParser.FUNCTION_CEIL:
	return RealNumber.ceil(value);
      case ExpressionParser.FUNCTION_FLOOR:
	return RealNumber.floor(value);
      case ExpressionParser.FUNCTION_INT:
	return RealNumber.integerPart(value);
      case ExpressionParser.FUNCTION_FRAC:
	return RealNumber.fractionalPart(value);
      case ExpressionParser.FUNCTION_SQRT:
	return RealNumber.sqrt(value);
      case ExpressionParser.FUNCTION_COTAN:
	return RealNumber.cotan(value);
      case ExpressionParser.FUNCTION_CBRT:
	return RealNumber.cbrt(value);
      case ExpressionParser.FUNCTION_FACT:
	return RealNumber.factorial(value);
      case ExpressionParser.FUNCTION_LOG2:
	return RealNumber.log2(value);
      case ExpressionParser.FUNCTION_LOG10:
	return RealNumber.log10(value);
      case ExpressionParser.FUNCTION_ERFC:
	return RealNumber.erfc(value);
      case ExpressionParser.FUNCTION_INVERFC:
	return RealNumber.inverfc(value);
      case ExpressionParser.FUNCTION_SINH:
	return RealNumber.sinh(value);
      case ExpressionParser.FUNCTION_COSH:
	return RealNumber.cosh(value);
      case ExpressionParser.FUNCTION_TANH:
	return RealNumber.tanh(value);
      case ExpressionParser.FUNCTION_ASINH:
	return RealNumber.asinh(value);
      case ExpressionParser.FUNCTION_ACOSH:
	return RealNumber.acosh(value);
      case ExpressionParser.FUNCTION_ATANH:
	return RealNumber.atanh(value);
      case ExpressionParser.FUNCTION_GAMMA:
	return RealNumber.gamma(value);
      // Reached for a code without a case, such as 15, which no constant uses; the message carries
      // the raw number.
      default:
	throw new EvaluationException("Ошибка функции: " + function);
    }
  }

  FunctionNode(int function, Expression operand) {
    this.function = function;
    this.operand = operand;
  }
}
