/*
 * Turns an input string into a tree of Expression nodes by recursive descent, one precedence level
 * per method: comma lists, conditionals and definitions, comparisons, plus and minus, times and
 * divide, right-associative powers, then primaries. nextToken is the only lexer. After each
 * operand is parsed, currentToken holds the token that follows it, and each operand parse reads a
 * fresh token, so an operator left in currentToken is consumed by the next parsePrimary call.
 * Built-in names map through functionCodes to FunctionNode codes, while plot and other names
 * followed by parentheses become PlotNode and FunctionCallNode. While a function body is parsed,
 * parameterNames and userFunction are set so that its parameters become ParameterNode references.
 */
import java.util.Hashtable;
import java.util.Vector;

public final class ExpressionParser {
  /**
   * Built-in names, in lower case as nextToken yields them, mapped to boxed FUNCTION_ codes;
   * FUNCTION_ABS, FUNCTION_INT and FUNCTION_FRAC have no entry and come only from the |...|, [...]
   * and {...} forms.
   */
  static Hashtable functionCodes = new Hashtable();
  static {
    functionCodes.put("sin", new Integer(ExpressionParser.FUNCTION_SIN));
    functionCodes.put("cos", new Integer(ExpressionParser.FUNCTION_COS));
    functionCodes.put("tan", new Integer(ExpressionParser.FUNCTION_TAN));
    functionCodes.put("asin", new Integer(ExpressionParser.FUNCTION_ASIN));
    functionCodes.put("acos", new Integer(ExpressionParser.FUNCTION_ACOS));
    functionCodes.put("atan", new Integer(ExpressionParser.FUNCTION_ATAN));
    functionCodes.put("exp", new Integer(ExpressionParser.FUNCTION_EXP));
    functionCodes.put("sqrt", new Integer(ExpressionParser.FUNCTION_SQRT));
    functionCodes.put("ln", new Integer(ExpressionParser.FUNCTION_LN));
    functionCodes.put("ceil", new Integer(ExpressionParser.FUNCTION_CEIL));
    functionCodes.put("floor", new Integer(ExpressionParser.FUNCTION_FLOOR));
    functionCodes.put("cotan", new Integer(ExpressionParser.FUNCTION_COTAN));
    functionCodes.put("cbrt", new Integer(ExpressionParser.FUNCTION_CBRT));
    functionCodes.put("fact", new Integer(ExpressionParser.FUNCTION_FACT));
    functionCodes.put("logtwo", new Integer(ExpressionParser.FUNCTION_LOG2));
    functionCodes.put("logten", new Integer(ExpressionParser.FUNCTION_LOG10));
    functionCodes.put("erfc", new Integer(ExpressionParser.FUNCTION_ERFC));
    functionCodes.put("inverfc", new Integer(ExpressionParser.FUNCTION_INVERFC));
    functionCodes.put("sinh", new Integer(ExpressionParser.FUNCTION_SINH));
    functionCodes.put("cosh", new Integer(ExpressionParser.FUNCTION_COSH));
    functionCodes.put("tanh", new Integer(ExpressionParser.FUNCTION_TANH));
    functionCodes.put("asinh", new Integer(ExpressionParser.FUNCTION_ASINH));
    functionCodes.put("acosh", new Integer(ExpressionParser.FUNCTION_ACOSH));
    functionCodes.put("atanh", new Integer(ExpressionParser.FUNCTION_ATANH));
    functionCodes.put("gamma", new Integer(ExpressionParser.FUNCTION_GAMMA));
  }

  /**
   * Source text; position is the index of the next unread character in it, starting at 0.
   */
  private String   input;
  private String   lastName;
  private int      position;
  /**
   * Lookahead token: a character code, TOKEN_NUMBER, TOKEN_NAME or TOKEN_EOF, with lastName or
   * lastNumber holding the payload of the latter two.
   */
  private int      currentToken;
  private RealNumber   lastNumber;
  /**
   * State of the function body being parsed; userFunction is null outside a definition, and
   * parsePrimary tests it before reading parameterNames.
   */
  private String[] parameterNames;
  private Closure  userFunction;

  public ExpressionParser(String input) {
    this.input = input;
  }

  /**
   * A tree is returned only if the lookahead after it is end of input, so "1 2" fails on the
   * trailing number.
   */
  public final Expression parse() {
    Expression tree = parseList();
    if (currentToken != TOKEN_EOF) {
      // The token is cast to char, so a leftover number or name is shown as '0' or 'a'.
      throw new EvaluationException("Ошибка: '" + (char)currentToken + "'");
    }
    return tree;
  }

  /**
   * The comma is consumed when the next parsePrimary reads a fresh token. A single item is
   * returned unwrapped, so any SequenceNode built here has at least two items, and call arguments
   * reuse its items array.
   */
  private Expression parseList() {
    Expression tree = parseAssignment();
    if (currentToken == ',') {
      Vector v = new Vector();
      v.addElement(tree);
      do {
        v.addElement(parseAssignment());
      } while (currentToken == ',');
      Expression[] items = new Expression[v.size()];
      for (int i = 0; i < items.length; i++) {
        items[i] = (Expression)v.elementAt(i);
      }
      tree = new SequenceNode(items);
    }
    return tree;
  }

  /**
   * Ternary branches are parsed as comparisons, so a branch holding another '?' or '=' needs
   * parentheses; a?b:c?d:e loops and nests as (a?b:c)?d:e.
   */
  private Expression parseAssignment() {
    Expression left = parseComparison();
    while (currentToken == '?') {
      ConditionalNode node = new ConditionalNode();
      node.condition = left;
      node.ifTrue = parseComparison();
      if (currentToken != ':') {
        throw new EvaluationException("':' требуется");
      }
      node.ifFalse = parseComparison();
      left = node;
    }
    // Right-associative through recursion, so a=b=2 parses as a=(b=2). Only a bare name or a call
    // to an unknown name may stand on the left; sin(x) or pi parse to other nodes and reach the
    // final error.
    if (currentToken == '=') {
      if (left instanceof VariableNode) {
        AssignNode assignment = new AssignNode();
        assignment.name = ((VariableNode)left).name;
        assignment.body = parseAssignment();
        return assignment;
      }
      else if (left instanceof FunctionCallNode) {
        FunctionCallNode f = (FunctionCallNode)left;
        // Saves the enclosing definition state, restored once the body is parsed.
        Closure saveFunction = userFunction;
        String[] saveNames = parameterNames;
        // Each argument on the left must be a bare name: f(x,y)=x*y gives parameterNames {x, y},
        // while f(2)=1 is rejected.
        parameterNames = new String[f.arguments.length];
        for (int i = 0; i < parameterNames.length; i++) {
          if (f.arguments[i] instanceof VariableNode) {
            parameterNames[i] = ((VariableNode)f.arguments[i]).name;
          }
          else {
            throw new EvaluationException("Неверный параметр функции");
          }
        }
        // A fresh closure with one value slot per parameter; the body is parsed while it is
        // current, so parameter names in it resolve by index to this closure.
        userFunction = new Closure();
        userFunction.values = new RealNumber[parameterNames.length];
        userFunction.body = parseAssignment();
        FunctionDefinitionNode definition = new FunctionDefinitionNode();
        definition.name = f.name;
        definition.function = userFunction;
        userFunction = saveFunction;
        parameterNames = saveNames;
        return definition;
      }
      else {
        throw new EvaluationException("Определение может быть только переменной или функции");
      }
    }
    return left;
  }

  /**
   * Two of the same operator form a ChainComparisonNode kept in ascending order: a<b<c stores a,
   * b, c as first, second, third, while a>b>c stores c, b, a. A mixed pair such as a<b>c builds
   * only a<b and leaves '>' as lookahead, which parse reports.
   */
  private Expression parseComparison() {
    Expression left = parseAdditive();
    int token = currentToken;
    if (token == '>' || token == '<') {
      Expression right = parseAdditive();
      if (token == currentToken) {
        ChainComparisonNode node = new ChainComparisonNode();
        if (token == '<') {
          node.first = left;
          node.second = right;
          node.third = parseAdditive();
        }
        else {
          node.third = left;
          node.second = right;
          node.first = parseAdditive();
        }
        return node;
      }
      Operation binOp = token == '>' ? new GreaterThanNode() : new LessThanNode();
      binOp.left = left;
      binOp.right = right;
      left = binOp;
    }
    return left;
  }

  /**
   * Left-associative: 8-3-2 builds Subtract(Subtract(8,3),2), which is 3; token is refreshed from
   * the lookahead each right operand leaves.
   */
  private Expression parseAdditive() {
    Expression left = parseMultiplicative();
    int token = currentToken;
    while (token == '+' || token == '-') {
      Expression right = parseMultiplicative();
      Operation binOp = token != '+' ? new SubtractNode() : new AddNode();
      binOp.left = left;
      binOp.right = right;
      left = binOp;
      token = currentToken;
    }
    return left;
  }

  /**
   * Same left-associative loop one level tighter: 8/4*2 builds (8/4)*2.
   */
  private Expression parseMultiplicative() {
    Expression left = parsePower();
    int token = currentToken;
    while (token == '*' || token == '/') {
      Expression right = parsePower();
      Operation binOp = token != '*' ? new DivideNode() : new MultiplyNode();
      binOp.left = left;
      binOp.right = right;
      left = binOp;
      token = currentToken;
    }
    return left;
  }

  /**
   * Right-associative through recursion: 2^3^2 is 2^(3^2). A sign is taken in parsePrimary, so
   * -2^2 parses as (-2)^2.
   */
  private Expression parsePower() {
    Expression base = parsePrimary();
    if (currentToken == '^') {
      Expression exponent = parsePower();
      PowerNode power = new PowerNode();
      power.left = base;
      power.right = exponent;
      base = power;
    }
    return base;
  }

  /**
   * Cases that return directly have already advanced currentToken; all others fall through to the
   * final nextToken.
   */
  private Expression parsePrimary() {
    Expression operand;
    switch (nextToken()) {
      case TOKEN_NUMBER:
        operand = new ConstantNode(lastNumber);
        break;

      case TOKEN_NAME:
        // pi and e are matched before parameters and variables, so they cannot be used as
        // parameter or variable names.
        if (lastName.equals("pi")) {
          operand = new ConstantNode(RealNumber.PI);
        }
        else if (lastName.equals("e")) {
          operand = new ConstantNode(RealNumber.E);
        }
        else {
          // Inside a definition body, a parameter name becomes a ParameterNode by position, ahead
          // of any variable of the same name.
          if (userFunction != null) {
            for (int i = 0; i < parameterNames.length; i++) {
              if (parameterNames[i].equals(lastName)) {
                currentToken = nextToken();
                return new ParameterNode(i, userFunction);
              }
            }
          }
          // lastName is copied first because reading the lookahead overwrites it when the next
          // token is a name.
          String name = lastName;
          currentToken = nextToken();
          if (currentToken == '(') {
            // An empty list such as f() hits the syntax-error default case on ')'.
            Expression args = parseList();
            Expression[] list;
            if (currentToken != ')') {
              throw new EvaluationException("')' требуется");
            }
            if (args instanceof SequenceNode) {
              list = ((SequenceNode)args).items;
            }
            else {
              list = new Expression[1];
              list[0] = args;
            }
            // Accepts plot(start, end, f) or plot(start, end, step, f); the last item must be a
            // bare name, so the function is passed by name and not called here.
            if (name.equals("plot")) {
              if (list.length < 3) {
                throw new EvaluationException("Функция plot имеет три параметра");
              }
              PlotNode node = new PlotNode();
              node.start = list[0];
              node.end = list[1];
              Expression plotted;
              if (list.length == 4) {
                node.step = list[2];
                plotted = list[3];
              }
              else {
                plotted = list[2];
                node.step = null;
              }
              if (!(plotted instanceof VariableNode)) {
                throw new EvaluationException("Последний параметр функции plot должет быть функцией");
              }
              node.functionName = ((VariableNode)plotted).name;
              operand = node;
              break;
            }
            // Built-in names take exactly one argument; any other name becomes a call looked up at
            // evaluation time.
            Integer code = (Integer)functionCodes.get(name);
            if (code != null) {
              if (list.length != 1) {
                throw new EvaluationException("Функция " + name + " имеет один параметр");
              }
              operand = new FunctionNode(code.intValue(), list[0]);
              break;
            }
            FunctionCallNode call = new FunctionCallNode();
            call.name = name;
            call.arguments = list;
            operand = call;
            break;
          }
          // A name without '(' is a variable; the lookahead is already read, so the final
          // nextToken is skipped.
          return new VariableNode(name);
        }
        break;

      case '-':
        // Unary minus applies to the next primary only and can repeat, so --3 is
        // Negate(Negate(3)); unary plus is dropped.
        return new NegateNode(parsePrimary());

      case '+':
        return parsePrimary();

      case '(':
        operand = parseList();
        if (currentToken != ')') {
          throw new EvaluationException("')' требуется");
        }
        break;

      // [x], {x} and |x| wrap a full list in FUNCTION_INT, FUNCTION_FRAC and FUNCTION_ABS.
      case '[':
        operand = parseList();
        if (currentToken != ']') {
          throw new EvaluationException("']' требуется");
        }
        operand = new FunctionNode(FUNCTION_INT, operand);
        break;

      case '{':
        operand = parseList();
        if (currentToken != '}') {
          throw new EvaluationException("'}' требуется");
        }
        operand = new FunctionNode(FUNCTION_FRAC, operand);
        break;

      case '|':
        operand = parseList();
        if (currentToken != '|') {
          throw new EvaluationException("'|' требуется");
        }
        operand = new FunctionNode(FUNCTION_ABS, operand);
        break;

      default:
        throw new EvaluationException("Синтаксическая ошибка");
    }
    // Consumes the token after the operand, or after its closing bracket, as lookahead for the
    // operator loops.
    currentToken = nextToken();
    return operand;
  }

  /**
   * Moves position past the token returned: TOKEN_EOF at end, TOKEN_NAME or TOKEN_NUMBER with
   * lastName or lastNumber set, otherwise the character itself. Only spaces and newlines are
   * skipped.
   */
  private int nextToken() {
    int i = position;
    int n = input.length();
    char ch = 0;

    while (i < n && ((ch = input.charAt(i)) == ' ' || ch == '\n')) {
      i += 1;
    }
    position = i;
    if (i == n) {
      return TOKEN_EOF;
    }

    // Names are runs of ASCII letters and underscores, lower-cased so SIN matches sin; a digit
    // ends a name, so x2 reads as x then 2.
    if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '_') {
      do {
        i += 1;
      } while (i < n && (((ch = input.charAt(i)) >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '_'));
      lastName = input.substring(position, i).toLowerCase();
      position = i;
      return TOKEN_NAME;
    }

    // Digits, an optional fraction and an optional signed exponent, as in 1.5e-3; at end of input
    // ch keeps the last digit, so the '.' and 'e' tests fail.
    if (ch >= '0' && ch <= '9') {
      while (++i < n && ((ch = input.charAt(i)) >= '0') && (ch <= '9')) {}
      if (ch == '.') {
        while (++i < n && ((ch = input.charAt(i)) >= '0') && (ch <= '9')) {}
      }
      if (ch == 'e' || ch == 'E') {
        // step over an optional exponent sign
        if ((i+1 < n && (ch = input.charAt(i+1)) == '+') || ch == '-') {
          i += 1;
        }
        while (++i < n && ((ch = input.charAt(i)) >= '0') && (ch <= '9')) {}
      }
      lastNumber = new RealNumber(input.substring(position, i), 10);
      position = i;
      return TOKEN_NUMBER;
    }

    // TOKEN_NUMBER and TOKEN_NAME equal '0' and 'a', which cannot come back here because digits
    // and letters take the branches above.
    position = i + 1;
    return ch;
  }

  final static int TOKEN_EOF       =  -1;
  final static int TOKEN_NUMBER    = '0';
  final static int TOKEN_NAME      = 'a';

  final static int FUNCTION_SIN    = 0;
  final static int FUNCTION_COS    = 1;
  final static int FUNCTION_TAN    = 2;
  final static int FUNCTION_ASIN   = 3;
  final static int FUNCTION_ACOS   = 4;
  final static int FUNCTION_ATAN   = 5;
  final static int FUNCTION_EXP    = 6;
  final static int FUNCTION_LN     = 7;
  final static int FUNCTION_ABS    = 8;
  final static int FUNCTION_CEIL   = 9;
  final static int FUNCTION_FLOOR  = 10;
  final static int FUNCTION_INT    = 11;
  final static int FUNCTION_FRAC   = 12;
  final static int FUNCTION_SQRT   = 13;
  final static int FUNCTION_COTAN  = 14;
  final static int FUNCTION_CBRT   = 16;
  final static int FUNCTION_FACT   = 17;
  final static int FUNCTION_LOG2   = 18;
  final static int FUNCTION_LOG10  = 19;
  final static int FUNCTION_ERFC   = 20;
  final static int FUNCTION_INVERFC = 21;
  final static int FUNCTION_SINH    = 24;
  final static int FUNCTION_COSH    = 25;
  final static int FUNCTION_TANH    = 26;
  final static int FUNCTION_ASINH   = 27;
  final static int FUNCTION_ACOSH   = 28;
  final static int FUNCTION_ATANH   = 29;
  final static int FUNCTION_GAMMA   = 30;
}
