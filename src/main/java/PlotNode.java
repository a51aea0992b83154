/*
 * Resolves functionName into the one-argument Closure kept in function and returns null; a
 * definition in the symbol table wins over a built-in of the same name.
 */
import java.util.Hashtable;

final class PlotNode implements Expression { 
	Expression start;
	Expression end;
	Expression step;
	String functionName; 
	Closure function;

	public final RealNumber evaluate(Hashtable symbolTable) { 
		Expression f = (Expression)symbolTable.get(functionName);
		if (f == null) { 
			// fall back to a built-in function wrapped into a one-argument closure
			Integer funCode = (Integer)ExpressionParser.functionCodes.get(functionName);
			if (funCode == null) {
				throw new EvaluationException("Функция " + functionName + " не определена");
			}
			// Built-ins get a fresh one-slot closure whose ParameterNode reads slot 0.
			function = new Closure();
			function.values = new RealNumber[1];
			function.body = new FunctionNode(funCode, new ParameterNode(0, function));
		} else if (f instanceof Closure) { 
			function = (Closure)f;
			if (function.values.length != 1) { 
				throw new EvaluationException("Последний параметр функции plot должен быть функцией с одним аргументом");
			}
		} else { 
			throw new EvaluationException("Последний параметр функции plot должен быть функцией");
		}
		return null;
	}
}
