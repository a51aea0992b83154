/*
 * Common contract of the parse-tree nodes: evaluate against a variables table, yielding a
 * RealNumber.
 */
import java.util.Hashtable;

interface Expression {
  RealNumber evaluate(Hashtable variables);
}
