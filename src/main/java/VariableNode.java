/*
 * Evaluates whatever Expression is stored under the name on every read; an unknown name throws
 * EvaluationException.
 */
import java.util.Hashtable;

final class VariableNode implements Expression {
  String name;

  public final RealNumber evaluate(Hashtable variables) {
    Expression value = (Expression)variables.get(name);
    if (value == null) {
      throw new EvaluationException("Значение " + name + " не определено");
    }
    return value.evaluate(variables);
  }

  VariableNode(String name) {
    this.name = name;
  }
}
