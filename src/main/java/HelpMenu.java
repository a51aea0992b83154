/*
 * Builds the calculator's help browser from MIDP lcdui screens: a top-level implicit list of
 * eleven categories, one list per category, and a text form. Each category list is filled with the
 * names from its FunctionDef array, so position i in a list matches element i in that array. A
 * single commandAction serves every screen. Select on the top list opens a category, and select on
 * a category entry opens a form with its description. Insert adds the entry's template to the end
 * of the calculator's inputBox, and back moves up from form to category list to top list to
 * inputBox. The constructor shows the top list at once, so creating a HelpMenu is enough to open
 * help.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class HelpMenu implements CommandListener {
    
    /**
     * Owning calculator, passed to Display.getDisplay for every screen switch and read for its
     * inputBox, which is where back from the top list and every insert land.
     */
    private Calculator calculator; 
    
    /**
     * Top-level category list; the order of its appended entries, 0 to 10, must match the case
     * numbers in commandAction's switch.
     */
    private List mainList; 
    
    /**
     * Each category list below holds only display names; its selected index is used directly as an
     * index into the FunctionDef array filled into it, so list and array must keep the same order
     * and length.
     */
    private List basicList; 
    
    private List declarationList; 
    
    private List roundingList; 
    
    private List comparisonList;
    
    private List rootList; 
    
    private List trigonometryList;
    
    private List expLogList;
    
    private List angleList;

    private List statisticsList;
    
    private List miscList;
    
    private List figureAreaList;    
    
    /**
     * Replaced by a new Form on every showHelpForm call; back handling compares screens by
     * identity, so this must always be the form currently shown.
     */
    private Form helpForm; 
    
    /**
     * Screen that was current when the help form opened, normally the category list whose entry
     * was selected; back from the form returns to it.
     */
    private Displayable previousDisplayable; 
    
    /**
     * Each entry supplies the list label (name), the help text shown on the form (description) and
     * the text appended to the input (template). These field initialisers run before the constructor
     * body, so the arrays are ready when the lists are filled.
     */
    private FunctionDef [] basicItems =
    {
        new FunctionDef(this, "x+y", "Сложение", "+" ),
        new FunctionDef(this, "x-y", "Вычитание", "-" ),
        new FunctionDef(this, "x/y", "Деление", "/" ),
        new FunctionDef(this, "x*y", "Умножение", "*" ),
        new FunctionDef(this, "x^y", "Степень", "^" ), 
        new FunctionDef(this, "( )", "Скобки", "()" ),
        new FunctionDef(this, "|x|", "Модуль числа", "||" ) 
    };
    
    
    /**
     * The trailing comma after the last initializer is legal Java and adds no element, so this
     * array has four entries, matching the four list rows.
     */
    private FunctionDef [] roundingItems = 
    {
        new FunctionDef(this, "[x]", "Округление x до целого", "[]" ),
        new FunctionDef(this, "{x}", "Дробная часть x", "{}" ),
        new FunctionDef(this, "floor(x)", "Округление до меньшего", "floor()" ),
        new FunctionDef(this, "ceil(x)", "Округление до большего", "ceil()" ),
    };
    
    
    /**
     * These templates carry no name; the user types the name first. For example, input "f" plus
     * the "()=" template becomes "f()=", and input "a" plus ",=" becomes "a,=".
     */
    private FunctionDef [] declarationItems = 
    {
        new FunctionDef(this, "x=... : переменная", "Объявление переменной", "=" ),
        new FunctionDef(this, "a,b,... : последовательность", "Объявление последовательности", ",="),
        new FunctionDef(this, "f(x)=... : функция", "Объявление функции", "()=" ),
    };
    
    
    /**
     * The last description embeds newline characters, which go into the help form's text
     * unchanged.
     */
    private FunctionDef [] comparisonItems = 
    {
        new FunctionDef(this, "x<y", "Меньше чем", "<" ),
        new FunctionDef(this, "x>y", "Больше чем", ">" ),
        new FunctionDef(this, "a<x<b", "Между", "<<" ),
        new FunctionDef(this, "c?x:y", "Разветвление. \nПример: функция\nf(x)=x<0?x:0\nесли x<0 возвращает x, если нет - то 0.", "?:" )
    };
    
    
    /**
     * Twenty-one entries; templates for functions with several arguments keep the commas, as
     * "hypot(,)" does, leaving empty slots for the user to fill.
     */
    private FunctionDef [] trigonometryItems = 
    {
        new FunctionDef(this, "sin(x)", "Синус", "sin()" ),
        new FunctionDef(this, "cos(x)", "Косинус", "cos()" ),
        new FunctionDef(this, "tan(x)", "Тангенс", "tan()" ),
        new FunctionDef(this, "asin(x)", "Арксинус", "asin()" ),
        new FunctionDef(this, "acos(x)", "Арккосинус", "acos()" ),
        new FunctionDef(this, "atan(x)", "Арктангенс", "atan()" ),
        new FunctionDef(this, "sec(x)", "Секанс", "sec()" ),
        new FunctionDef(this, "cosec(x)", "Косеканс", "cosec()" ),
        new FunctionDef(this, "asec(x)", "Арксеканс", "asec()" ),
        new FunctionDef(this, "acosec(x)", "Арккосеканс", "acosec()" ),
        new FunctionDef(this, "hypot(a,b)", "Гипотенуза по двум катетам", "hypot(,)" ),
        new FunctionDef(this, "sinh(x)", "Синус гиперболлический", "sinh()" ),
        new FunctionDef(this, "cosh(x)", "Косинус гиперболлический", "cosh()" ),
        new FunctionDef(this, "tanh(x)", "Тангенс гиперболлический", "tanh()" ),
        new FunctionDef(this, "asinh(x)", "Арксинус гиперболлический", "asinh()" ),
        new FunctionDef(this, "acosh(x)", "Арккосинус гиперболлический", "acosh()" ),
        new FunctionDef(this, "atanh(x)", "Арктангенс гиперболлический", "atanh()" ),
        new FunctionDef(this, "sech(x)", "Секанс", "sech()" ),
        new FunctionDef(this, "cosech(x)", "Косеканс", "cosech()" ),
        new FunctionDef(this, "asech(x)", "Арксеканс", "asech()" ),
        new FunctionDef(this, "acosech(x)", "Арккосеканс", "acosech()" ),
    };
    
    
    /**
     * The two-argument entry inserts "log(,)", so both the value and the base slot are left empty.
     */
    private FunctionDef [] expLogItems = 
    {
        new FunctionDef(this, "exp(x)", "Экспонента (e^x)", "exp()" ),
        new FunctionDef(this, "ln(x)", "Натуральный логармфм", "ln()" ),
        new FunctionDef(this, "logTwo(x)", "Логармфм с основанием 2", "logTwo()" ), 
        new FunctionDef(this, "logTen(x)", "Логармфм с основанием 10", "logTen()" ),
        new FunctionDef(this, "log(x,y)", "Логармфм с основанием y", "log(,)" )
    };
    
    
    /**
     * Templates here keep the mixed case of their labels and are inserted verbatim.
     */
    private FunctionDef [] angleItems = 
    {
        new FunctionDef(this, "RadToDeg(x)", "Перевод из радианов в градусы", "RadToDeg()" ),
        new FunctionDef(this, "DegToRad(x)", "Перевод из градусов в радианы", "DegToRad()" )
    };
    
    
    /**
     * The label and the inserted text need not match; only the third argument reaches the input,
     * so selecting "Fact(x)" inserts "fact()".
     */
    private FunctionDef [] statisticsItems =
    {
        new FunctionDef(this, "Fact(x)", "Факториал x (число перестановок из x элементов)", "fact()" ),
        new FunctionDef(this, "Amn(N, M)", "Число размещений из N элементов по M", "Amn(,)" ),
        new FunctionDef(this, "Cmn(N, M)", "Число сочетаний из N элементов по M", "Cmn(,)" ),
    };
    
    
    /**
     * The entry "nroot(x,n)" inserts "nroot(,)", giving slots for the radicand and then the
     * degree.
     */
    private FunctionDef [] rootItems =
    {
        new FunctionDef(this, "sqrt(x)", "Квадратный корень из x", "sqrt()" ),
        new FunctionDef(this, "cbrt(x)", "Кубический корень из x", "cbrt()" ),
        new FunctionDef(this, "nroot(x,n)", "N-ный корень из x", "nroot(,)" ) , 
        new FunctionDef(this, "rsqrt(x)", "Обратный квадратный корень из x", "rsqrt()" ),
    };
    
    
    /**
     * "plot(,,)" leaves three slots, for the lower bound, upper bound and function, in the label's
     * order.
     */
    private FunctionDef [] miscItems = 
    {
        new FunctionDef(this, "plot(from,till,f)", "Построение графика y=f(x), где from<y<till", "plot(,,)" ),
        new FunctionDef(this, "precent(x, y)", "Вычисляет X % от Y", "precent(,)" ),
        new FunctionDef(this, "scalbn(x, y)", "scalbn(x,y)=x*2^y", "scalbn(,)" ),
        new FunctionDef(this, "mod(x, y)", "остаток от деления x на у", "mod(,)" )
    };
    
    
    /**
     * Templates range from one to three argument slots, matching the parameter counts shown in
     * each label.
     */
    private FunctionDef [] figureAreaItems = 
    {
        new FunctionDef(this, "SCrc(r)", "Площадь круга по радиусу", "SCrc()" ),
        new FunctionDef(this, "SHex(t)", "Площадь правильного шестиугольника по его стороне", "SHex()" ),
        new FunctionDef(this, "SSct(r,a)", "Площадь сектора по радиусу круга и градусу сектора", "SSct(,)" ),
        new FunctionDef(this, "SRing(rb,r)", "Площадь кольца по двум радиусам (rb - больший, r - меньший)", "SRing(,)" ),
        new FunctionDef(this, "STri(a,b,c)", "Площадь треугольника по трем сторонам", "STri(,,)" ),
        new FunctionDef(this, "STrz(a,b,v)", "Площадь трапеции по двум основанием и высоте", "STrz(,,)" ) 
    };

    /**
     * Creates every screen up front, fills each category list from its array, then attaches the
     * same three commands and this listener to all of them, so no screen is built later except the
     * help form.
     */
    HelpMenu(Calculator calculator) 
    {
        this.calculator = calculator; 
        
        mainList = new List("Помощь", List.IMPLICIT);
        // The top list is made current before its entries are appended; the appends still go into
        // the same List object that is on screen.
        Display.getDisplay(this.calculator).setCurrent(mainList);
        // Append order fixes the indices: "Основные" is 0 and "Площади фигур" is 10, as the switch
        // in commandAction expects.
        mainList.append("Основные", null);
        mainList.append("Объявления", null);
        mainList.append("Округление", null);
        mainList.append("Сравнение", null);
        mainList.append("Корни", null);
        mainList.append("Тригонометрия", null);
        mainList.append("Экспоненты и логарифмы", null);
        mainList.append("Перевод углов", null);
        mainList.append("Статистика", null);
        mainList.append("Разное", null);
        mainList.append("Площади фигур", null);
        
        basicList = new List("Основные", List.IMPLICIT);
        // Appending names in array order is what lets commandAction use getSelectedIndex directly
        // as an array index.
        for( int i = 0; i < basicItems.length; i++ ) 
        {
            basicList.append(basicItems[i].name, null);
        }
        
        declarationList = new List("Объявления", List.IMPLICIT);
        for( int i = 0; i < declarationItems.length; i++ ) 
        {
            declarationList.append(declarationItems[i].name, null);
        }
        
        roundingList = new List("Округление", List.IMPLICIT);
        for( int i = 0; i < roundingItems.length; i++ ) 
        {
            roundingList.append(roundingItems[i].name, null);
        }
        
        comparisonList = new List("Сравнение", List.IMPLICIT);
        for( int i = 0; i < comparisonItems.length; i++ ) 
        {
            comparisonList.append(comparisonItems[i].name, null);
        }
        
        rootList = new List("Корни", List.IMPLICIT);
        for( int i = 0; i < rootItems.length; i++ ) 
        {
            rootList.append(rootItems[i].name, null);
        }
        
        trigonometryList = new List("Тригонометрия", List.IMPLICIT);
        for( int i = 0; i < trigonometryItems.length; i++ ) 
        {
            trigonometryList.append(trigonometryItems[i].name, null);
        }
        
        expLogList = new List("Экспоненты и логарифмы", List.IMPLICIT);
        for( int i = 0; i < expLogItems.length; i++ ) 
        {
            expLogList.append(expLogItems[i].name, null);
        }          
        
        angleList = new List("Перевод углов", List.IMPLICIT);
        for( int i = 0; i < angleItems.length; i++ ) 
        {
            angleList.append(angleItems[i].name, null);
        }
        
        statisticsList = new List("Статистика", List.IMPLICIT);
        for( int i = 0; i < statisticsItems.length; i++ ) 
        {
            statisticsList.append(statisticsItems[i].name, null);
        }        
        
        miscList = new List("Разное", List.IMPLICIT);
        for( int i = 0; i < miscItems.length; i++ ) 
        {
            miscList.append(miscItems[i].name, null);
        }
        
        figureAreaList = new List("Площади фигур", List.IMPLICIT);
        for( int i = 0; i < figureAreaItems.length; i++ ) 
        {
            figureAreaList.append(figureAreaItems[i].name, null);
        }
        
        // setSelectCommand makes activating an item on this implicit list fire
        // Calculator.selectCommand instead of List.SELECT_COMMAND, which is why commandAction
        // tests for selectCommand; back and insert are added as ordinary commands.
        mainList.addCommand(Calculator.backCommand);
        mainList.setSelectCommand(Calculator.selectCommand);
        mainList.addCommand(Calculator.insertCommand);
        mainList.setCommandListener(this);
        
        
        // Every category list gets the same three commands and listener, so a single set of
        // branches in commandAction handles them all, told apart only by screen identity.
        basicList.addCommand(Calculator.backCommand);
        basicList.setSelectCommand(Calculator.selectCommand);
        basicList.addCommand(Calculator.insertCommand);
        basicList.setCommandListener(this);
        
        declarationList.addCommand(Calculator.backCommand);
        declarationList.setSelectCommand(Calculator.selectCommand);
        declarationList.addCommand(Calculator.insertCommand);
        declarationList.setCommandListener(this);        
        
        roundingList.addCommand(Calculator.backCommand);
        roundingList.setSelectCommand(Calculator.selectCommand);
        roundingList.addCommand(Calculator.insertCommand);
        roundingList.setCommandListener(this);
        
         comparisonList.addCommand(Calculator.backCommand);
        comparisonList.setSelectCommand(Calculator.selectCommand);
        comparisonList.addCommand(Calculator.insertCommand);
        comparisonList.setCommandListener(this);
        
        rootList.addCommand(Calculator.backCommand);
        rootList.setSelectCommand(Calculator.selectCommand);
        rootList.addCommand(Calculator.insertCommand);
        rootList.setCommandListener(this);
        
         trigonometryList.addCommand(Calculator.backCommand);
        trigonometryList.setSelectCommand(Calculator.selectCommand);
        trigonometryList.addCommand(Calculator.insertCommand);
        trigonometryList.setCommandListener(this);
                
        expLogList.addCommand(Calculator.backCommand);
        expLogList.setSelectCommand(Calculator.selectCommand);
        expLogList.addCommand(Calculator.insertCommand);
        expLogList.setCommandListener(this);
        
        angleList.addCommand(Calculator.backCommand);
        angleList.setSelectCommand(Calculator.selectCommand);
        angleList.addCommand(Calculator.insertCommand);
        angleList.setCommandListener(this);
        
        statisticsList.addCommand(Calculator.backCommand);
        statisticsList.setSelectCommand(Calculator.selectCommand);
        statisticsList.addCommand(Calculator.insertCommand);
        statisticsList.setCommandListener(this);
        
        miscList.addCommand(Calculator.backCommand);
        miscList.setSelectCommand(Calculator.selectCommand);
        miscList.addCommand(Calculator.insertCommand);
        miscList.setCommandListener(this);
        
        figureAreaList.addCommand(Calculator.backCommand);
        figureAreaList.setSelectCommand(Calculator.selectCommand);
        figureAreaList.addCommand(Calculator.insertCommand);
        figureAreaList.setCommandListener(this);
    }

    /**
     * Dispatches first on which command fired, compared by reference with the shared Calculator
     * commands, then on which screen fired it, also by reference.
     */
    public final void commandAction(Command c, Displayable d) 
    {
        if( c == Calculator.selectCommand ) 
        {
            if( d == mainList ) 
            {
                   // The switch has no default case, so an index outside 0 to 10 leaves the screen
                   // unchanged.
                   switch(mainList.getSelectedIndex()) 
                {
                    case 0: 
                    {
                        Display.getDisplay(calculator).setCurrent(basicList);
                        break;
                    }
                    case 1: 
                    {
                        Display.getDisplay(calculator).setCurrent(declarationList);
                        break;
                    }
                    case 2: 
                    {
                        Display.getDisplay(calculator).setCurrent(roundingList);
                        break;
                    }
                    case 3: 
                    {
                        Display.getDisplay(calculator).setCurrent(comparisonList);
                        break;
                    }
                    
                    case 4: 
                    {
                        Display.getDisplay(calculator).setCurrent(rootList);
                        break;
                    }
                    
                    case 5: 
                    {
                        Display.getDisplay(calculator).setCurrent(trigonometryList);
                        break;
                    }
                    case 6: 
                    {
                        Display.getDisplay(calculator).setCurrent(expLogList);
                        break;
                    }
                    case 7: 
                    {
                        Display.getDisplay(calculator).setCurrent(angleList);
                        break;
                    }
                    case 8: 
                    {
                        Display.getDisplay(calculator).setCurrent(statisticsList);
                        break;
                    }
                    case 9: 
                    {
                        Display.getDisplay(calculator).setCurrent(miscList);
                        break;
                    }
                    case 10: 
                    {
                        Display.getDisplay(calculator).setCurrent(figureAreaList);
                        break;
                    }
                    
                }
            } 
            
            else if ( d == basicList ) 
            {
                // The list and basicItems were filled in the same loop, so a selected row i always
                // has a matching element with a description.
                int i = basicList.getSelectedIndex();
                showHelpForm(basicItems[i].description);
            }
                
           
            else if ( d == declarationList ) 
            {
                int i = declarationList.getSelectedIndex();
                showHelpForm(declarationItems[i].description);
            }       
            
            else if ( d == roundingList ) 
            {
                int i = roundingList.getSelectedIndex();
                showHelpForm(roundingItems[i].description);
            } 
            
            else if ( d == comparisonList ) 
            {
                int i = comparisonList.getSelectedIndex();
                showHelpForm(comparisonItems[i].description);
            } 
            
            else if ( d == rootList ) 
            {
                int i = rootList.getSelectedIndex();
                showHelpForm(rootItems[i].description);
            } 
            
            else if ( d == trigonometryList ) 
            {
                int i = trigonometryList.getSelectedIndex();
                showHelpForm(trigonometryItems[i].description);
            }
            
            else if ( d == expLogList ) 
            {
                int i = expLogList.getSelectedIndex();
                showHelpForm(expLogItems[i].description);
            }
            
            else if ( d == angleList ) 
            {
                int i = angleList.getSelectedIndex();
                showHelpForm(angleItems[i].description);
            }
            
            else if ( d == statisticsList ) 
            {
                int i = statisticsList.getSelectedIndex();
                showHelpForm(statisticsItems[i].description);
            }
            
            else if ( d == miscList ) 
            {
                int i = miscList.getSelectedIndex();
                showHelpForm(miscItems[i].description);
            }         
            
            else if ( d == figureAreaList ) 
            {
                int i = figureAreaList.getSelectedIndex();
                showHelpForm(figureAreaItems[i].description);
            }
              
            
        } 
        else if( c == Calculator.backCommand ) 
        {
            // Back moves up one level: the top list returns to inputBox, the help form returns to
            // the screen saved when it opened, and any category list falls through to the top
            // list.
            if( d == mainList ) 
            {
                Display.getDisplay(calculator).setCurrent(calculator.inputBox);
            } 
            
            else if ( d == helpForm ) 
            {
                // Uses the screen saved in showHelpForm rather than a fixed list, so the form
                // returns to whichever category it was opened from.
                Display.getDisplay(calculator).setCurrent(previousDisplayable);
            }
            
            else 
            {
                // The help form is handled above, so only category lists reach this branch.
                Display.getDisplay(calculator).setCurrent(mainList);
            }
        } 
        else if( c == Calculator.insertCommand ) 
        {
            // Insert appends the entry's template to the input, not its name. For example, with the
            // input "2*", inserting "hypot(a,b)" gives "2*hypot(,)".
            if ( d == basicList ) 
            {
                // Insert also reaches this method from the top list, but no branch here matches
                // mainList, so nothing happens there.
                int i = basicList.getSelectedIndex();
                appendToInput( basicItems[i].template );
            }
            
            else if ( d == declarationList ) 
            {
                int i = declarationList.getSelectedIndex();
                appendToInput( declarationItems[i].template );
            } 
            
            else if ( d == roundingList ) 
            {
                int i = roundingList.getSelectedIndex();
                appendToInput( roundingItems[i].template );
            }
            
            else if ( d == comparisonList ) 
            {
                int i = comparisonList.getSelectedIndex();
                appendToInput( comparisonItems[i].template );
            }
            
            else if ( d == rootList ) 
            {
                int i = rootList.getSelectedIndex();
                appendToInput( rootItems[i].template );
            } 
            
            else if ( d == trigonometryList ) 
            {
                int i = trigonometryList.getSelectedIndex();
                appendToInput( trigonometryItems[i].template );
            }
            
            else if ( d == expLogList ) 
            {
                int i = expLogList.getSelectedIndex();
                appendToInput( expLogItems[i].template );
            }
            
            else if ( d == angleList ) 
            {
                int i = angleList.getSelectedIndex();
                appendToInput( angleItems[i].template );
            }
            
            else if ( d == statisticsList ) 
            {
                int i = statisticsList.getSelectedIndex();
                appendToInput( statisticsItems[i].template );
            }
            
            else if ( d == miscList ) 
            {
                int i = miscList.getSelectedIndex();
                appendToInput( miscItems[i].template );
            } 
            
            else if ( d == figureAreaList ) 
            {
                int i = figureAreaList.getSelectedIndex();
                appendToInput( figureAreaItems[i].template );
            }
        }
        
        
    }
    
    /**
     * Saves the current screen, builds a fresh form holding the text with only a back command, and
     * shows it. A new form on each call keeps the old description from staying on it.
     */
    private void showHelpForm (String text) 
    {
        // Must be read before setCurrent below; afterwards the display could report the form
        // itself, and back would then return to the form.
        previousDisplayable = Display.getDisplay(calculator).getCurrent();
        helpForm = new Form("Помощь");
        helpForm.append(text);
        helpForm.addCommand(Calculator.backCommand);
        helpForm.setCommandListener(this);
        Display.getDisplay(calculator).setCurrent(helpForm);
    }    
    
    /**
     * Always adds text at the end of the input, whatever the cursor position, and shows inputBox
     * first, so an insert leaves help. For example, input "2+" and template "sqrt()" give
     * "2+sqrt()".
     */
    private void appendToInput(String text) 
    {
        Display.getDisplay(calculator).setCurrent(calculator.inputBox);
        calculator.inputBox.setString( calculator.inputBox.getString() + text );
    }
}
