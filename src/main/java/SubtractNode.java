/*
 * Computes left minus right, evaluating the left operand first.
 */
import java.util.Hashtable;

final class SubtractNode extends Operation {
  public final RealNumber evaluate(Hashtable variables) {
    return left.evaluate(variables).subtract(right.evaluate(variables));
  }
}
