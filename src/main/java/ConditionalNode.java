/*
 * Evaluates the condition first, then only the chosen branch; any value other than zero counts as
 * true.
 */
import java.util.Hashtable;

final class ConditionalNode implements Expression {
  Expression condition;
  Expression ifTrue;
  Expression ifFalse;

  public final RealNumber evaluate(Hashtable variables) {
    return condition.evaluate(variables).isEqualTo(RealNumber.ZERO)
      ? ifFalse.evaluate(variables)
			: ifTrue.evaluate(variables);
  }
}
