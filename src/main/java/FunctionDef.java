/**
 * Holds a function's name, body text and parameter text.
 */
public final class FunctionDef
{
	String name;
	String body;
	String parameters;

	public FunctionDef(HelpMenu parent, String name, String parameters, String body)
	{
		this.name = name;
		this.body = body;
		this.parameters = parameters;
	}
}
