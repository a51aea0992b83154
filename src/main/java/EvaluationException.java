/**
 * Extends Error, so catch (Exception) blocks never catch it; its messages reach alerts.
 */
public final class EvaluationException extends Error { 
	EvaluationException(String message) { 
		super(message);
	}
}
