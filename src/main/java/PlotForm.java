/*
 * Samples a plotted function over a range on a background thread behind a progress gauge, then
 * hands the results to PlotCanvas. The constructor evaluates start, end and step against
 * calculator.functions, sizes the sample array and starts the worker; run fills samples in order,
 * and the stop command clears running so the worker leaves its loop without plotting.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;

public final class PlotForm extends Form implements Runnable, CommandListener {
  private Calculator       calculator;
  private Thread           worker;
  private volatile boolean running;
  private Closure          sampler;
  private int              index;
  private int              lastPercent;
  private StringItem       progressLabel;
  private Gauge            progressGauge;
  private RealNumber[]     samples;
  private RealNumber       start;
  private RealNumber       end;
  private RealNumber       step;
  private RealNumber       current;

  /**
   * One less than the width of an empty canvas, so an omitted step gives about one sample per
   * pixel column.
   */
  private static RealNumber lastPixel = new RealNumber(new EmptyCanvas().getWidth() - 1);

  PlotForm(Calculator owner, PlotNode plot) {
    super("Plot");
    calculator = owner;
    start = plot.start.evaluate(calculator.functions);
    end = plot.end.evaluate(calculator.functions);
    if (plot.step == null) {
      step = end.subtract(start).divide(lastPixel);
    }
    else {
      step = plot.step.evaluate(calculator.functions);
    }
    sampler = plot.function;
    // Inclusive count, truncated: start 0, end 1 and step 0.25 give 5, while step 2 gives 1 and is
    // rejected.
    int n = (int)end.subtract(start).divide(step).toDouble() + 1;
    if (n < 2) {
      calculator.showAlert(AlertType.ERROR, "Ошибка", "Неверный интервал");
    }
    else {
      samples = new RealNumber[n];
      index = 0;
      current = start;
      progressGauge = new Gauge("Прогресс", false, n, 0);
      progressLabel = new StringItem("Выполнено:", "0%");
      append(progressGauge);
      append(progressLabel);
      setCommandListener(this);
      addCommand(Calculator.stopCommand);
      Display.getDisplay(calculator).setCurrent(this);
      // Set before the thread starts; being volatile, a stop from the command handler is seen by
      // the loop.
      running = true;
      worker = new Thread(this);
      worker.start();
    }
  }

  public final void run() {
    int total = samples.length;
    try {
      while (running && index < total) {
        // The sample point goes straight into the closure's first value slot before each
        // evaluation.
        sampler.values[0] = current;
        samples[index] = sampler.evaluate(calculator.functions);
        // The gauge and label change only when the whole percent does: with 200 samples, every
        // second sample.
        int pct = (index * 100) / total;
        if (pct != lastPercent) {
          progressGauge.setValue(index);
          lastPercent = pct;
          progressLabel.setText(Integer.toString(pct) + '%');
        }
        // x advances by repeated addition of step from start.
        current = current.add(step);
        index += 1;
      }
    } catch (EvaluationException ex) {
      calculator.showAlert(AlertType.ERROR, "Ошибка", ex.getMessage());
      return;
    }
    // After Stop, no canvas replaces the input box.
    if (running && index == total) {
      new PlotCanvas(calculator, start, end, samples);
    }
  }

  public final void commandAction(Command command, Displayable display) {
    if (command == Calculator.stopCommand) {
      running = false;
      Display.getDisplay(calculator).setCurrent(calculator.inputBox);
    }
  }
}
