/*
 * Evaluates every item in order and returns the last value; items must hold at least one element.
 */
import java.util.Hashtable;

final class SequenceNode implements Expression {
  Expression[] items;

  public final RealNumber evaluate(Hashtable variables) {
    RealNumber result = items[0].evaluate(variables);
    for (int i = 1; i < items.length; i++) {
      result = items[i].evaluate(variables);
    }
    return result;
  }

  SequenceNode(Expression[] items) {
    this.items = items;
  }
}
