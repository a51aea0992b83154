/**
 * Holds a function's name, body text and parameter text.
 */
public final class FunctionDef
{
	String name;
	String body;
	String parameters;

	public FunctionDef(HelpMenu parent, String name, String body, String parameters)
	{
		this.name = name;
		this.body = body;
		this.parameters = parameters;
	}
}
