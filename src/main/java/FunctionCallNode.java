/*
 * Calls a user function at evaluation time: the name must map to a Closure in the variables table,
 * and arguments are evaluated in the caller's context before being swapped into the closure's
 * values.
 */
import java.util.Hashtable;

final class FunctionCallNode implements Expression {
  String name;
  Expression[] arguments;

  public final RealNumber evaluate(Hashtable variables) {
    Expression value = (Expression)variables.get(name);
    if (value == null) {
      throw new EvaluationException("Функция " + name + " не определена");
    }
    if (!(value instanceof Closure)) {
      throw new EvaluationException(name + " не функция");
    }
    Closure function = (Closure)value;
    RealNumber[] args = new RealNumber[arguments.length];
    for (int i = 0; i < arguments.length; i++) {
      args[i] = arguments[i].evaluate(variables);
    }
    // Restoring the saved values keeps a caller's arguments intact when the function calls itself.
    RealNumber[] saveValues = function.values;
    function.values = args;
    RealNumber result = function.evaluate(variables);
    function.values = saveValues;
    return result;
  }
}
