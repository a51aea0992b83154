/**
 * Holds a help item's name, its description and the template it inserts.
 */
public final class FunctionDef
{
	String name;
	String template;
	String description;

	public FunctionDef(HelpMenu parent, String name, String description, String template)
	{
		this.name = name;
		this.template = template;
		this.description = description;
	}
}
