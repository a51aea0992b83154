/*
 * Contract for types that receive a Hashtable of variables through bind.
 */
import java.util.Hashtable;

interface Bindable {
  void bind(Hashtable variables);
}
